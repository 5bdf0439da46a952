package app.api.model;

import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;

import i.x;

import java.util.concurrent.TimeUnit;

import l.m;

public class ApiClient {

    public static m retrofit;

    public static ApiService getApiService() {

        i.i0.a_2 logging = new i.i0.a_2();
        logging.a(i.i0.a_2.a_3.BODY);

        m.b_2 builder = new m.b_2()
                .a(PPP_MoreAppActivity.appUrl)
                .a(l.p.a.a_2.a());

        x.b_2 okHttpClient = new x.b_2();
        okHttpClient.b(60, TimeUnit.SECONDS);
        okHttpClient.a(60, TimeUnit.SECONDS);
        okHttpClient.a(logging);
        builder.a(okHttpClient.a());

        retrofit = builder.a();

        return retrofit.a(ApiService.class);
    }

}
