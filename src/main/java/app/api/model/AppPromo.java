/*
 * Gson target for one entry of the ReportData list in DialogueResponse. Each field is bound to a
 * JSON key through SerializedName, so Java fields can be renamed freely, but the annotation
 * strings must match the server keys. Every value, including must and type, arrives as a String.
 * id has no getter and is read through its public field.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class AppPromo {

    @SerializedName("id")
    public String id;
    @SerializedName("icon_app")
    public String iconApp;
    @SerializedName("name")
    public String appName;
    @SerializedName("packag")
    public String packageName;
    @SerializedName("des")
    public String description;
    @SerializedName("must")
    public String required;
    @SerializedName("type")
    public String type;
    @SerializedName("what")
    public String whatsNew;
    @SerializedName("newversionname")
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
