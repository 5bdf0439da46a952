/*
 * Gson target for getDialogue: a ResponseMsg string plus a ReportData list of AppPromo entries.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DialogueResponse {
    @SerializedName("ResponseMsg")
    public String responseMsg;
    @SerializedName("ReportData")
    public ArrayList<AppPromo> reportData;

    public ArrayList<AppPromo> getReportData() {
        return reportData;
    }
}
