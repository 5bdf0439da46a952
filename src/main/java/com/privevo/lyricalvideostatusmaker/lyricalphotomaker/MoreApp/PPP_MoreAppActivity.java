/*
 * Loads a config reply that fills the static ad unit fields and two app lists, and shows the APPS
 * list in a grid while a loading dialog covers the screen. onCreate shows the dialog and registers
 * a Firebase listener. Each data event stores app_url and posts a request through one shared
 * Volley queue. Its reply sets the ad fields, refills appList and the static backAppList, calls
 * setupAds and rebuilds the grid. The start button gets its listener only in setupAds, so it does
 * nothing until a fetch ends in success, a parse failure or a network error. onDestroy removes the
 * listener and stops the queue.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.PPP_MainActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.ads.moreapps.common.core.AdManager;
import app.ads.moreapps.common.core.AppAdapter;
import app.ads.moreapps.common.core.AppItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPP_MoreAppActivity extends Activity {
    public RecyclerView appsGrid;
    /**
     * Each reply clears and refills this list, and the grid gets a new adapter built on it.
     */
    public List<AppItem> appList = new ArrayList<>();
    public ImageView startButton;
    /**
     * Static so PPP_ExitActivity can read it after this activity is gone. Each fetch replaces its
     * contents with that reply's APPS_BACK apps.
     */
    public static List<AppItem> backAppList = new ArrayList<AppItem>();

    public CardView rateButtonOne, rateButtonTwo;
    /**
     * The query string ends with "&" so onCreate can append the debug parameter directly.
     */
    public String appsUrl = "https://config-host.example/mnvjkB/api/get_common.php?app_id=14&";

    // Firebase database path
    public String remoteConfigKey = "Video_Status";

    // Ads
    public static String appStatus, appLink;
    /**
     * These static fields keep their last values across activity instances. A failed or partial
     * fetch leaves unreached fields as they were: empty strings at first, or null for
     * googleVersion, appStatus and appLink.
     */
    public static String googleAppId = "";
    public static String googleIdOne = "";
    public static String googleIdTwo = "";
    public static String googleIdThree = "";
    public static String googleIdFour = "";
    public static String googleIdFive = "";
    public static String googleBanner = "";
    public static String googleVersion;
    public static String googleNative = "";
    public static String facebookIdOne = "";
    public static String facebookIdTwo = "";
    public static String facebookIdThree = "";
    public static String facebookIdFour = "";
    public static String facebookIdFive = "";
    public static String facebookBanner = "";
    public static String facebookNative = "";
    public static String appnextIdOne = "";
    public static String appnextIdTwo = "";
    public static String appUrl = "";

    public Dialog loadingDialog;
    /**
     * Kept so onDestroy can remove the same listener it registered.
     */
    public ValueEventListener remoteConfigListener;
    /**
     * Created on the first fetch and reused by later fetches of this instance.
     */
    public RequestQueue requestQueue;

    // ==================== LIFECYCLE ====================

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);

        // Debug check
        boolean isDebug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        // A debuggable build appends "debug=true&", any other build "debug=false&". Because the
        // field initializer runs again for each instance, the parameter is added once per
        // activity.
        appsUrl = appsUrl + "debug=" + isDebug + "&";


        appsGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);
        rateButtonOne = (CardView) findViewById(R.id.btnrate1);
        rateButtonTwo = (CardView) findViewById(R.id.btnrate2);
        startButton = (ImageView) findViewById(R.id.btnStart);

        // Loading dialog
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // The user cannot close the dialog. Only the dismiss calls in the fetch callbacks or in
        // onCancelled close it.
        loadingDialog.setCancelable(false);
        // A transparent window background lets only the dialog layout's own content show.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();

        fetchRemoteConfig();




        // Both rate cards open the same store page through openPlayStore.
        rateButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });
        rateButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });
    }

    @Override
    public void onDestroy() {
        // This uses the same remoteConfigKey reference the listener was added to, so later node
        // changes no longer start fetches.
        FirebaseDatabase.getInstance().getReference(remoteConfigKey).removeEventListener(remoteConfigListener);
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // after the screen is gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    // ==================== FIREBASE ====================

    public final void fetchRemoteConfig() {
        // addValueEventListener stays registered until onDestroy. onDataChange fires once with the
        // current value and again on every change to the node, and each call starts a new fetch.
        remoteConfigListener = FirebaseDatabase.getInstance()
                .getReference(remoteConfigKey)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // If app_url is absent, getValue returns null and the concatenation stores
                        // the text "null". The request below does not use appUrl.
                        appUrl = "" + dataSnapshot.child("app_url").getValue();
                        fetchAppList();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On cancellation no fetch runs and setupAds is never called, so the start
                        // button stays without a listener.
                        loadingDialog.dismiss();
                    }
                });
    }

    // ==================== FETCH APPS FROM SERVER ====================

    public final void fetchAppList() {
        // Volley.newRequestQueue uses a disk cache in the app's cache directory, so entries stored
        // by parseNetworkResponse below are seen again by later calls. One queue serves every
        // fetch of this screen and stops with it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(PPP_MoreAppActivity.this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, appsUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any missing key makes getString throw JSONException, which skips the
                            // rest of this block. Fields not yet reached keep their old values,
                            // setupAds runs from the catch, and the grid below is still built from
                            // whatever items were added.
                            JSONObject jsonObj = response.getJSONObject("AD");
                            appStatus = jsonObj.getString("app_status");
                            appLink = jsonObj.getString("app_link");
                            googleAppId = jsonObj.getString("google_appid");
                            googleIdOne = jsonObj.getString("google_i");
                            googleIdTwo = jsonObj.getString("google_ii");
                            googleIdThree = jsonObj.getString("google_iii");
                            googleIdFour = jsonObj.getString("google_iiii");
                            googleIdFive = jsonObj.getString("google_iiiii");
                            googleBanner = jsonObj.getString("google_b");
                            googleVersion = jsonObj.getString("google_v");
                            googleNative = jsonObj.getString("google_n");
                            facebookIdOne = jsonObj.getString("facebook_i");
                            facebookIdTwo = jsonObj.getString("facebook_ii");
                            facebookIdThree = jsonObj.getString("facebook_iii");
                            facebookIdFour = jsonObj.getString("facebook_iiii");
                            facebookIdFive = jsonObj.getString("facebook_iiiii");
                            facebookBanner = jsonObj.getString("facebook_b");
                            facebookNative = jsonObj.getString("facebook_n");
                            appnextIdOne = jsonObj.getString("appnext_i");
                            appnextIdTwo = jsonObj.getString("appnext_ii");

                            // More Apps grid
                            JSONArray jsonArray = response.getJSONArray("APPS");
                            // The list is cleared before the loop, so each reply replaces the
                            // previous one. If an entry throws midway, the list keeps only the
                            // entries before it.
                            appList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // app_id is read as a string and parsed, so "7" becomes 7.
                                int appId = Integer.parseInt(obj.getString("app_id"));
                                String appName = obj.getString("app_name");
                                String logoUrl = obj.getString("app_logo_url");
                                String appLink = obj.getString("app_link");

                                AppItem appItem = new AppItem();
                                appItem.setAppId(appId);
                                appItem.setAppName(appName);
                                appItem.setLogoUrl(logoUrl);
                                appItem.setAppLink(appLink);
                                appList.add(appItem);
                            }

                            // Back app list
                            JSONArray jsonArrayBackApps = response.getJSONArray("APPS_BACK");
                            // APPS_BACK is parsed after AD and APPS. A JSONException in either of
                            // those leaves backAppList exactly as the previous reply set it.
                            backAppList.clear();
                            for (int i = 0; i < jsonArrayBackApps.length(); i++) {
                                JSONObject obj = jsonArrayBackApps.getJSONObject(i);
                                int appId = Integer.parseInt(obj.getString("app_id"));
                                String appName = obj.getString("app_name");
                                String logoUrl = obj.getString("app_logo_url");
                                String appLink = obj.getString("app_link");

                                AppItem appItem = new AppItem();
                                appItem.setAppId(appId);
                                appItem.setAppName(appName);
                                appItem.setLogoUrl(logoUrl);
                                appItem.setAppLink(appLink);
                                backAppList.add(appItem);
                            }

                            // setupAds runs once per reply: here on success, from the catch on a
                            // parse failure, or from the error listener.
                            setupAds();


                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("fetchfail", e.getMessage());
                            setupAds();
                        }

                        // A new layout manager and adapter are set on every reply, so a repeated
                        // Firebase event rebuilds the grid from the refreshed list.
                        appsGrid.setLayoutManager(new GridLayoutManager(PPP_MoreAppActivity.this, 4));
                        AppAdapter appListAdapter = new AppAdapter(PPP_MoreAppActivity.this, appList);
                        appsGrid.setAdapter(appListAdapter);
                        // This runs after both the success path and the catch, so a parse failure
                        // also closes the dialog.
                        loadingDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the grid is left untouched. It keeps an earlier
                        // reply's adapter, or has none.
                        loadingDialog.dismiss();
                        setupAds();

                        Log.e("Volley Fail : ", "" + error.getMessage());
                    }
                }) {
            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // parseCacheHeaders returns null when the response headers forbid caching. A
                    // fresh entry is made here so the reply is cached anyway under the fixed
                    // lifetimes below.
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) cacheEntry = new Cache.Entry();

                    // Under Volley's cache rules, a request made within 180000 ms of this reply is
                    // answered from the cache alone. After that but before the 24-hour ttl, the
                    // cached reply is delivered first and then refreshed from the network, so
                    // onResponse can run twice for one request.
                    long now = System.currentTimeMillis();
                    // Refresh after 3 minutes, expire after 24 hours
                    final long softExpire = now + 180000;
                    final long ttl = now + 86400000;

                    // The raw bytes and headers are cached so that a cache hit is parsed again by
                    // this same method.
                    cacheEntry.data = response.data;
                    cacheEntry.ttl = ttl;
                    cacheEntry.softTtl = softExpire;

                    String headerValue;
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    cacheEntry.responseHeaders = response.headers;

                    // The charset comes from the Content-Type header. Volley falls back to
                    // ISO-8859-1 when none is given.
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new JSONObject(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    // Both failures reach the error listener as a ParseError, which dismisses the
                    // dialog and still calls setupAds.
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }

            @Override
            public String getBodyContentType() {
                // The request is a POST with a null body, yet it still declares a JSON content
                // type.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    // ==================== ADS ====================

    public void showAdThenOpenMain() {
        // The main screen opens only when AdManager reports the interstitial closed. This activity
        // is not finished, so it stays below the main screen.
        AdManager.getInstance().showInterstitial(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(PPP_MoreAppActivity.this, PPP_MainActivity.class));
            }
        });
    }

    public void openPlayStore() {
        // The store page is built from this app's own package name.
        String appPackageName = getPackageName();
        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public final void setupAds() {
        // Each reply calls this method again, so the interstitial and native ad are loaded anew
        // every time.
        AdManager.getInstance().loadInterstitial(this);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_containers2);

        AdManager.getInstance().loadNativeAd(this,frameLayout,nativeAdLayout);
        // Setting the listener replaces any earlier one, so repeated setupAds calls leave a single
        // handler.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenOpenMain();
            }
        });

    }
}
