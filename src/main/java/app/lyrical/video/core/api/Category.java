/*
 * Gson fills id and name from the JSON keys named in the annotations; a missing key leaves that
 * field null.
 */
package app.lyrical.video.core.api;

import com.google.gson.annotations.SerializedName;

// One category of the catalogue (the config's ReportData): its id and name.
public class Category {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
