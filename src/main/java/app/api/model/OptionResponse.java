/*
 * Gson target for getOptions, carrying a ReportData list of VideoConfig entries.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OptionResponse {

    @SerializedName("ReportData")
    public ArrayList<VideoConfig> reportData;

}
