package app.api.model;

import java.util.ArrayList;

public class OptionResponse {

    @e.f.d.v.c_2("ReportData")
    public ArrayList<VideoConfig> reportData;

}
