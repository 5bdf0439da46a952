/*
 * Plain data holder with no validation: fields are filled one at a time through the setters, and
 * AppAdapter reads the name, logo URL and link back through the getters, so any field left unset
 * is null.
 */
package app.ads.moreapps.common.core;

// One app of the start and exit screens' grids: id, name, logo URL and store link.
public class AppItem {

    public int appId;
    public String appName;
    public String logoUrl;
    public String appLink;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAppLink() {
        return appLink;
    }
}
