package app.api.model;

import java.util.ArrayList;

public class VideoListResponse {

    @e.f.d.v.c_2("ResponseMsg")
    public String responseMsg;

    public String resultCode;

    public ArrayList<VideoItem> getReportData() {
        return reportData;
    }

    @e.f.d.v.c_2("ReportData")
    public ArrayList<VideoItem> reportData;

}
