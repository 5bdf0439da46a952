/*
 * Builds a Retrofit implementation of ApiService on every call. It uses an OkHttp client with
 * 60-second connect and read timeouts, a logging interceptor at body level, and Gson conversion.
 * The base URL is read from a static field of another class at the moment of the call.
 */
package app.api.model;

import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;

    public static ApiService getApiService() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(PPP_MoreAppActivity.appUrl)
                .addConverterFactory(GsonConverterFactory.create());

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.readTimeout(60, TimeUnit.SECONDS);
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.addInterceptor(logging);
        builder.client(okHttpClient.build());

        // Each call overwrites this shared static field, so it only ever holds the most recently
        // built instance.
        retrofit = builder.build();

        return retrofit.create(ApiService.class);
    }

}
