package app.api.model;

public class ResultResponse {

    @e.f.d.v.a_2
    @e.f.d.v.c_2("ResponseMsg")
    public String responseMsg;

    public String getResponseMsg() {
        return responseMsg;
    }

    @e.f.d.v.a_2
    @e.f.d.v.c_2("Result")
    public String result;

}
