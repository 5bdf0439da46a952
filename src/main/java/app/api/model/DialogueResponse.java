package app.api.model;

import java.util.ArrayList;

public class DialogueResponse {
    @e.f.d.v.c_2("ResponseMsg")
    public String responseMsg;
    @e.f.d.v.c_2("ReportData")
    public ArrayList<AppPromo> reportData;

    public ArrayList<AppPromo> getReportData() {
        return reportData;
    }
}
