package app.api.model;

public class AppPromo {

    @e.f.d.v.c_2("id")
    public String id;
    @e.f.d.v.c_2("icon_app")
    public String iconApp;
    @e.f.d.v.c_2("name")
    public String appName;
    @e.f.d.v.c_2("packag")
    public String packageName;
    @e.f.d.v.c_2("des")
    public String description;
    @e.f.d.v.c_2("must")
    public String required;
    @e.f.d.v.c_2("type")
    public String type;
    @e.f.d.v.c_2("what")
    public String whatsNew;
    @e.f.d.v.c_2("newversionname")
    public String newVersionName;

    public String getDescription() {
        return description;
    }

    public String getIconApp() {
        return iconApp;
    }

    public String getRequired() {
        return required;
    }

    public String getAppName() {
        return appName;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public String getWhatsNew() {
        return whatsNew;
    }
}
