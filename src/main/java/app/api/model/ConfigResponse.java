package app.api.model;

import java.util.ArrayList;

public class ConfigResponse {

    @e.f.d.v.c_2("ads_type")
    public String adsType;

    @e.f.d.v.c_2("video_url")
    public String videoUrl;

    public ArrayList<ConfigItem> getReportData() {
        return reportData;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAdsType() {
        return adsType;
    }

    @e.f.d.v.c_2("ReportData")
    public ArrayList<ConfigItem> reportData;

    @e.f.d.v.c_2("ResponseMsg")
    public String responseMsg;

}
