/*
 * Gson target for sendPreq, with ResponseMsg and Result strings. Expose only takes effect under a
 * Gson instance configured to require it.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultResponse {

    @Expose
    @SerializedName("ResponseMsg")
    public String responseMsg;

    public String getResponseMsg() {
        return responseMsg;
    }

    @Expose
    @SerializedName("Result")
    public String result;

}
