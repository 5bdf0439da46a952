/*
 * Gson target for ApiService.getConfig, holding the ads_type and video_url strings, a ReportData
 * list of Category objects and a ResponseMsg string. Any key absent from the JSON leaves its field
 * null.
 */
package app.api.model;

import app.lyrical.video.core.api.Category;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigResponse {

    @SerializedName("ads_type")
    public String adsType;

    @SerializedName("video_url")
    public String videoUrl;

    public ArrayList<Category> getReportData() {
        return reportData;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAdsType() {
        return adsType;
    }

    @SerializedName("ReportData")
    public ArrayList<Category> reportData;

    @SerializedName("ResponseMsg")
    public String responseMsg;

}
