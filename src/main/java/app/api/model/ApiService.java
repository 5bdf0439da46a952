/*
 * Declares the Retrofit endpoints, whose relative paths resolve against the base URL set in
 * ApiClient. GET calls take no arguments. POST calls send a Gson JsonObject as a JSON body, with
 * JSON Accept and Content-Type headers. Each method returns a Call that the caller must execute or
 * enqueue.
 */
package app.api.model;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    @GET("api.php")
    Call<ConfigResponse> getConfig();

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("videonew.php")
    Call<VideoListResponse> getVideos(@Body JsonObject body);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("ooption.php")
    Call<OptionResponse> getOptions(@Body JsonObject body);

    @GET("mydialogue.php")
    Call<DialogueResponse> getDialogue();

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("preq.php")
    Call<ResultResponse> sendPreq(@Body JsonObject body);
}
