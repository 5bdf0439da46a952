/*
 * Gson target for getVideos. resultCode has no SerializedName, so it binds only to a JSON key
 * spelled exactly resultCode.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {

    @SerializedName("ResponseMsg")
    public String responseMsg;

    public String resultCode;

    public ArrayList<VideoItem> getReportData() {
        return reportData;
    }

    @SerializedName("ReportData")
    public ArrayList<VideoItem> reportData;

}
