/*
 * Home screen: fetches a category strip and a paged video grid from the API service, shows an
 * optional promo dialog, and routes drawer and bottom-bar clicks to store, share, album and
 * category actions. onCreate must assign the static views and loadingLayout before loadVideos
 * runs, because the Retrofit callbacks write to them. The video list lives in videos with null
 * slots. loadVideos replaces that list and resets the nextPage cursor, and the scroll listener it
 * installs calls loadMoreVideos, which appends pages to the same list until the server's cursor
 * reads "0" or null.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_ExitActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.lyrical.video.core.Callbacks;
import app.lyrical.video.core.CategoryAdapter;
import app.lyrical.video.core.EndlessScrollListener;
import app.lyrical.video.core.VideoAdapter;
import app.ads.moreapps.common.core.AdManager;
import app.api.model.ApiClient;
import app.api.model.AppPromo;
import app.lyrical.video.core.api.Category;
import app.api.model.ConfigResponse;
import app.api.model.DialogueResponse;
import app.api.model.VideoItem;
import app.api.model.VideoListResponse;
import app.util.VideoGlobals;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PPP_MainActivity extends Activity implements View.OnClickListener {
    /**
     * These static view references are set in onCreate and read from the network callbacks. A
     * newer instance's onCreate overwrites them.
     */
    public static RecyclerView categoryList;
    /**
     * Filled from the config response in loadCategories. It stays null until a non-empty response
     * arrives.
     */
    public static ArrayList<Category> categories;
    /**
     * Category loaded at start-up. The endless-scroll listener asks for later pages of the category
     * its first page came from.
     */
    public static String defaultCategoryId = "13";
    public static LinearLayout noDataLayout;
    public static RecyclerView subCategoryList;
    public static RecyclerView videoList;
    public LottieAnimationView animationView;

    public LinearLayout loadingLayout;
    /**
     * Set by the first back press; onBackPressed exits on the next one.
     */
    public boolean backPressedOnce = false;
    public Button collectionButton;
    public TextView albumButton;
    public ImageView instagramButton;
    public Button homeButton;
    public DrawerLayout drawerLayout;
    public ImageView navigationIcon;
    /**
     * Paging cursor sent as "nextpage". It starts at "1" for each loadVideos call and then takes
     * the resultCode of each response.
     */
    public String nextPage = "1";
    public ImageView morePopButton;
    public ImageView trendingButton;
    public TextView trendingText;
    public FrameLayout loadMoreFrame;
    /**
     * Adapter data, with null entries as spacer slots. loadMoreVideos compares it by identity to
     * tell whether its page still belongs to the list on screen.
     */
    public ArrayList<VideoItem> videos;
    public TextView shareAppButton;
    public TextView rateAppButton;
    public TextView privacyButton;
    public VideoAdapter videoAdapter;
    public StaggeredGridLayoutManager videoLayoutManager;

    /**
     * Asks the API for config. A non-empty report list becomes the horizontal category strip,
     * while an empty or missing body shows the no-data layout. A failure only shows its message in
     * a toast.
     */
    public final void loadCategories() {
        ApiClient.getApiService().getConfig().enqueue(new Callback<ConfigResponse>() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                ConfigResponse configResponse = response.body();
                if (configResponse == null || configResponse.getReportData() == null || configResponse.getReportData().size() == 0) {
                    PPP_MainActivity.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    PPP_MainActivity.categories = configResponse.getReportData();
                    // Written to the shared VideoGlobals.videoBaseUrl, and only on a non-empty
                    // response.
                    VideoGlobals.videoBaseUrl = configResponse.getVideoUrl();
                    PPP_MainActivity.noDataLayout.setVisibility(View.GONE);
                    CategoryAdapter adapter = new CategoryAdapter(PPP_MainActivity.this, configResponse.getReportData());
                    // A one-row horizontal grid, so the categories scroll sideways.
                    PPP_MainActivity.categoryList.setLayoutManager(new GridLayoutManager(PPP_MainActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
                    PPP_MainActivity.categoryList.setItemAnimator(new DefaultItemAnimator());
                    PPP_MainActivity.categoryList.setAdapter(adapter);
                }
            }

            @Override
            @SuppressLint({"WrongConstant"})
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                Toast.makeText(PPP_MainActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches promo data and, when there is at least one entry, builds a dialog from the first
     * entry only; later entries are ignored. Nothing happens on failure.
     */
    public final void loadAds() {
        ApiClient.getApiService().getDialogue().enqueue(new Callback<DialogueResponse>() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onResponse(Call<DialogueResponse> call, Response<DialogueResponse> response) {
                DialogueResponse dialogueResponse = response.body();
                if (dialogueResponse != null && dialogueResponse.getReportData() != null && dialogueResponse.getReportData().size() != 0) {
                    ArrayList<AppPromo> appProPromos = dialogueResponse.getReportData();
                    // Only index 0 is read; the check above guarantees the list is non-empty.
                    final String str_icon = appProPromos.get(0).getIconApp();
                    final String str_name = appProPromos.get(0).getAppName();
                    final String str_desc = appProPromos.get(0).getDescription();
                    final String str_url = appProPromos.get(0).getPackageName();
                    String str_required = appProPromos.get(0).getRequired();
                    String str_append = appProPromos.get(0).getWhatsNew();
                    String str_version = appProPromos.get(0).getNewVersionName();
                    String str_type = appProPromos.get(0).getType();
                    final Dialog dialog = new Dialog(PPP_MainActivity.this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Window window = dialog.getWindow();
                        // A transparent window background, so only the dialog layout's own drawing
                        // shows.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.setContentView(R.layout.dialog_myads);
                    // "true" in any letter case makes the dialog cancelable and shows the close
                    // button. Any other value, null included, makes it uncancelable with the close
                    // button hidden.
                    if ("true".equalsIgnoreCase(str_required)) {
                        dialog.setCancelable(true);
                    } else {
                        dialog.setCancelable(false);
                    }
                    String pkg = "";
                    ImageView icon = (ImageView) dialog.findViewById(R.id.icon_ads);
                    // When the activity is finishing, the dialog is neither filled nor shown.
                    if (!PPP_MainActivity.this.isFinishing()) {
                        Glide.with(PPP_MainActivity.this).load(str_icon).diskCacheStrategy(DiskCacheStrategy.ALL).apply(new RequestOptions().centerCrop().placeholder(R.drawable.logo).error(R.drawable.logo)).into(icon);
                        ((TextView) dialog.findViewById(R.id.appname)).setText(str_name);
                        ((TextView) dialog.findViewById(R.id.desc)).setText(str_desc);
                        Button btnrate = (Button) dialog.findViewById(R.id.rate);
                        btnrate.setText(str_append);
                        btnrate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SuppressLint({"WrongConstant"})
                            public void onClick(View view) {
                                // The promo's package-name field is parsed as the Uri to open,
                                // with NEW_TASK and CLEAR_TOP added before starting it.
                                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(str_url));
                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PPP_MainActivity.this.startActivity(viewIntent);
                                dialog.dismiss();
                            }
                        });
                        Button dialogButton = (Button) dialog.findViewById(R.id.yes);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        if ("true".equalsIgnoreCase(str_required)) {
                            dialogButton.setVisibility(View.VISIBLE);
                        } else {
                            dialogButton.setVisibility(View.GONE);
                        }
                        try {
                            // The installed versionName. It stays "" if the lookup fails.
                            pkg = PPP_MainActivity.this.getApplicationContext().getPackageManager().getPackageInfo(PPP_MainActivity.this.getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // "normal" always shows the dialog. "update" shows it only when the
                        // installed versionName and the promo's version are unequal as exact
                        // strings. Any other type never shows it.
                        if ("normal".equals(str_type)) {
                            dialog.show();
                        } else if ("update".equals(str_type) && !pkg.equals(str_version)) {
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DialogueResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Copies the named asset into the app cache directory under the same name, overwriting any
     * earlier copy. It reads 1024-byte chunks until read returns -1. Any exception is swallowed,
     * so a missing asset fails at open and leaves no file and no message.
     */
    public final void copyAssetToCache(String str_name) {
        try {
            InputStream in = getAssets().open(str_name);
            FileOutputStream out = new FileOutputStream(getCacheDir() + "/" + str_name);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                if (read != -1) {
                    out.write(buffer, 0, read);
                } else {
                    in.close();
                    out.flush();
                    out.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void loadVideos(String id) {
        this.nextPage = "1";
        this.loadingLayout.setVisibility(View.VISIBLE);
        JsonObject params = new JsonObject();
        params.addProperty("cid", id);
        params.addProperty("nextpage", this.nextPage);
        ApiClient.getApiService().getVideos(params).enqueue(new Callback<VideoListResponse>() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                VideoListResponse videoListResponse = response.body();
                // An error status has no body and shows the no-data layout too.
                if (videoListResponse == null || videoListResponse.getReportData() == null) {
                    PPP_MainActivity.noDataLayout.setVisibility(View.VISIBLE);
                    PPP_MainActivity.videoList.setVisibility(View.GONE);
                    PPP_MainActivity.this.loadingLayout.setVisibility(View.GONE);
                    return;
                }
                PPP_MainActivity.noDataLayout.setVisibility(View.GONE);
                PPP_MainActivity.this.loadingLayout.setVisibility(View.GONE);
                PPP_MainActivity.videoList.setVisibility(View.VISIBLE);
                // The server returns the next cursor in resultCode. The scroll listener stops
                // paging once this is "0" or null.
                PPP_MainActivity.this.nextPage = videoListResponse.resultCode;
                PPP_MainActivity.this.videos = new ArrayList();
                // every fifth position gets an empty slot before the next video
                for (int i = 0; i < videoListResponse.getReportData().size(); i++) {
                    // For example, 11 items give v0 to v4, null, v5 to v9, null, v10: 13 entries.
                    if (!(i % 5 != 0 || i == 0)) {
                        PPP_MainActivity.this.videos.add(null);
                    }
                    PPP_MainActivity.this.videos.add(videoListResponse.getReportData().get(i));
                }
                // A new list and adapter are made each time, so any page still in flight for the
                // old list is dropped by the identity check in loadMoreVideos.
                PPP_MainActivity.this.videoAdapter = new VideoAdapter(PPP_MainActivity.this, PPP_MainActivity.this.videos);
                PPP_MainActivity.this.videoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // This layout manager replaces the one set at the end of onCreate.
                PPP_MainActivity.videoList.setLayoutManager(PPP_MainActivity.this.videoLayoutManager);
                // Only requests another page while the cursor is neither "0" nor null. The last list's
                // listener goes with it.
                PPP_MainActivity.videoList.clearOnScrollListeners();
                PPP_MainActivity.videoList.addOnScrollListener(new EndlessScrollListener(PPP_MainActivity.this.videoLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        if (!"0".equalsIgnoreCase(PPP_MainActivity.this.nextPage) && PPP_MainActivity.this.nextPage != null) {
                            PPP_MainActivity.this.loadMoreFrame.setVisibility(View.VISIBLE);
                            PPP_MainActivity.this.loadMoreVideos(id);
                        }
                    }
                });
                PPP_MainActivity.videoList.setAdapter(PPP_MainActivity.this.videoAdapter);
            }

            @Override
            @SuppressLint({"WrongConstant"})
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                // A transport failure shows the same empty state as a missing body, plus the error
                // message.
                PPP_MainActivity.this.loadingLayout.setVisibility(View.GONE);
                PPP_MainActivity.noDataLayout.setVisibility(View.VISIBLE);
                PPP_MainActivity.videoList.setVisibility(View.GONE);
                Toast.makeText(PPP_MainActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the page named by the current cursor for category id and appends it to videos. The
     * list captured here is checked again when the answer arrives.
     */
    public void loadMoreVideos(String id) {
        final ArrayList<VideoItem> list = this.videos;
        JsonObject params = new JsonObject();
        params.addProperty("cid", id);
        params.addProperty("nextpage", this.nextPage);
        ApiClient.getApiService().getVideos(params).enqueue(new Callback<VideoListResponse>() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                VideoListResponse videoListResponse = response.body();
                // The load-more indicator is hidden before any of the early returns below.
                PPP_MainActivity.this.loadMoreFrame.setVisibility(View.GONE);
                // A page that arrives after a new list replaced the one it was asked for is dropped.
                if (list != PPP_MainActivity.this.videos) {
                    return;
                }
                // An error status has no body: as on a failure, the cursor stays.
                if (videoListResponse == null) {
                    Toast.makeText(PPP_MainActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored even when the report list below is missing, so the cursor still advances
                // or reaches its end value.
                PPP_MainActivity.this.nextPage = videoListResponse.resultCode;
                if (videoListResponse.getReportData() == null) {
                    Toast.makeText(PPP_MainActivity.this, "No more data available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The page is appended in the reverse of the order the server sent it; the reverse
                // acts on the response's own list.
                Collections.reverse(videoListResponse.getReportData());
                // Spacer positions count from the start of this page, not the whole list. For
                // example, a page of 6 items appends r0 to r4, null, r5: 7 entries after what is
                // already there.
                for (int i = 0; i < videoListResponse.getReportData().size(); i++) {
                    if (!(i % 5 != 0 || i == 0)) {
                        PPP_MainActivity.this.videos.add(null);
                    }
                    PPP_MainActivity.this.videos.add(videoListResponse.getReportData().get(i));
                }
                // Tells the adapter that every position from 0 to the new size may have changed,
                // which covers the appended items.
                PPP_MainActivity.this.videoAdapter.notifyItemRangeChanged(0, PPP_MainActivity.this.videos.size());
            }

            @Override
            @SuppressLint({"WrongConstant"})
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                // The cursor is left unchanged, so the next scroll to the end asks for the same
                // page again.
                PPP_MainActivity.this.loadMoreFrame.setVisibility(View.GONE);
                Toast.makeText(PPP_MainActivity.this.getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the drawer and bottom-bar views and routes their clicks to this activity's onClick.
     * It must run after setContentView, since findViewById searches the current layout.
     */
    public final void bindViews() {
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationIcon = (ImageView) findViewById(R.id.ivNavigation);
        this.rateAppButton = (TextView) findViewById(R.id.rate_app);
        this.shareAppButton = (TextView) findViewById(R.id.share_app);
        this.albumButton = (TextView) findViewById(R.id.album);
        this.privacyButton = (TextView) findViewById(R.id.privacy);
        this.rateAppButton.setOnClickListener(this);
        this.privacyButton.setOnClickListener(this);
        this.albumButton.setOnClickListener(this);
        this.shareAppButton.setOnClickListener(this);
        this.homeButton = (Button) findViewById(R.id.btnHome);
        this.collectionButton = (Button) findViewById(R.id.btnCollection);
        this.trendingButton = (ImageView) findViewById(R.id.btnTrending);
        this.collectionButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.trendingButton.setOnClickListener(this);
        this.trendingText = (TextView) findViewById(R.id.txttending);
    }

    /**
     * Returns false when no network is active, and true only if the active one reports connected.
     */
    public final boolean isNetworkConnected() {
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Initializes the ad manager before loading the banner into its container.
     */
    public final void initAds() {
        AdManager.getInstance().initialize(this);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.rnl_googleBanner));
    }

    /**
     * The first press only sets the flag and shows a toast. The flag is not cleared in this class,
     * so every later press opens the exit screen and finishes this one.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        if (this.backPressedOnce) {
            startActivity(new Intent(this, PPP_ExitActivity.class));
            finish();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Rate, privacy and share start external intents and log any exception, such as having no
        // app to handle them. Album and collection open the album screen only after an
        // interstitial closes.
        switch (v.getId()) {
            case R.id.rate_app:
                try {
                    String packageName = getPackageName();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.privacy:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://sites.google.com/view/sample-privacy-policy/")));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.share_app:
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "I’ve use this Application. Download on Google Play..\n\n");
                    shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share PPP_App..."));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case R.id.album:
                AdManager.getInstance().showInterstitial(this, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        PPP_MainActivity.this.startActivity(new Intent(PPP_MainActivity.this, PPP_Album_Activity.class));
                    }
                });
                return;
            // Marks collection pink, then sets it back to grey as soon as showInterstitial
            // returns.
            case R.id.btnCollection:
                this.trendingText.setTextColor(getResources().getColor(R.color.grey_800));
                this.homeButton.setTextColor(getResources().getColor(R.color.grey_800));
                this.collectionButton.setTextColor(getResources().getColor(R.color.pink));
                AdManager.getInstance().showInterstitial(this, new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        PPP_MainActivity.this.startActivity(new Intent(PPP_MainActivity.this, PPP_Album_Activity.class));
                    }
                });
                this.collectionButton.setTextColor(getResources().getColor(R.color.grey_800));
                return;
            case R.id.btnHome:
                // Uses the same id as defaultCategoryId. loadVideos resets paging, so returning
                // home starts again from the first page.
                loadVideos("13");
                this.trendingText.setTextColor(getResources().getColor(R.color.grey_800));
                this.homeButton.setTextColor(getResources().getColor(R.color.pink));
                this.collectionButton.setTextColor(getResources().getColor(R.color.grey_800));
                return;
            case R.id.btnTrending:
                // Highlights the trending label and loads category "1" from its first page.
                loadVideos("1");
                this.trendingText.setTextColor(getResources().getColor(R.color.pink));
                this.homeButton.setTextColor(getResources().getColor(R.color.grey_800));
                this.collectionButton.setTextColor(getResources().getColor(R.color.grey_800));
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drawer);
        initAds();
        bindViews();
        // Must be found before any scroll listener can call loadMoreVideos, which toggles it.
        this.loadMoreFrame = (FrameLayout) findViewById(R.id.frame_loading);
        this.navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                if (PPP_MainActivity.this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    PPP_MainActivity.this.drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    PPP_MainActivity.this.drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // A VmPolicy built with no detect calls turns off every VM-level StrictMode check for the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runs on each onCreate and overwrites the cached copy.
        copyAssetToCache("blankimage.jpg");

        this.instagramButton = (ImageView) findViewById(R.id.iv_insta);
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PPP_MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/sample.profile/")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        this.morePopButton = (ImageView) findViewById(R.id.more_pop);
        this.morePopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(PPP_MainActivity.this, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning false reports every menu click as not handled here.
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.more_pro);
                popupMenu.show();
            }
        });

        new Callbacks.Listener() {
        };
        this.animationView = (LottieAnimationView) findViewById(R.id.animationView);
        this.loadingLayout = (LinearLayout) findViewById(R.id.progreee);
        // These statics must be set before loadVideos below, since its callbacks use them.
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        videoList = (RecyclerView) findViewById(R.id.all_videos);
        categoryList = (RecyclerView) findViewById(R.id.all_category);
        // Categories and the default category's videos are requested only with a connection.
        // Otherwise the animation view is shown and nothing loads; there is no retry in this
        // class.
        if (isNetworkConnected()) {
            this.animationView.setVisibility(View.GONE);
            loadCategories();
            loadVideos(defaultCategoryId);
        } else {
            this.animationView.setVisibility(View.VISIBLE);
        }
        // Set up whatever the connectivity. A successful first video response replaces this
        // manager with one that uses the default gap strategy.
        this.videoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.videoLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        videoList.setLayoutManager(this.videoLayoutManager);
        videoList.setItemAnimator(null);
        videoList.setHasFixedSize(true);

        // The promo request runs even without a connection, and its failure does nothing.
        loadAds();
        subCategoryList = (RecyclerView) findViewById(R.id.sub_category);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app-wide flag is cleared on each resume of this screen.
        PPP_App.skipAdOnResume = false;
    }
}
