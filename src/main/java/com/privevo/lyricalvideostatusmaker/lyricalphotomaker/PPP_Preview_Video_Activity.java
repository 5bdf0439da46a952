/*
 * Shows a preview of the video held in VideoGlobals.currentVideo. The create and download buttons
 * save the full video into a folder on external storage. Once the file is on disk, the activity
 * asks the server for that video's options and opens PPP_Video_Editor with them. onCreate builds
 * the player, the buttons and the progress dialog, and onResume builds the static fetcher the
 * download runs on, so both must have run before a button tap can start a download. startDownload
 * queues the request with DownloadListener, whose callbacks draw progress and, on success, call
 * fetchVideoInfo, which dismisses the dialog and starts the editor. downloadedFile, picturePath
 * and the dialog state are shared by the click handlers, the listener and the back handling.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd.MyJzvdStd;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;
import com.timqi.sectorprogressview.SectorProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import app.ads.moreapps.common.core.AdManager;
import app.api.model.ApiClient;
import app.api.model.OptionResponse;
import app.util.StorageUtils;
import app.util.VideoGlobals;

import com.bumptech.glide.Glide;
import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PPP_Preview_Video_Activity extends Activity {
    /**
     * Static, so every instance shares one fetcher: onResume replaces it, onSuccess releases and
     * nulls it, and onBackPressed cancels through it.
     */
    public static DownloadManager fetcher;
    /**
     * Id that fetcher.add returned for the latest request, kept so onBackPressed can cancel it;
     * being static like fetcher, each newer request overwrites it.
     */
    public static int downloadId;
    /**
     * Set from getVurl on a button tap; its last path segment becomes videoTitle.
     */
    public String videoUrl = "";
    /**
     * Name of the saved file, cut from videoUrl after the last '/', and sent to the editor as
     * video_title.
     */
    public String videoTitle = "";
    public MyJzvdStd videoView;
    public ImageView backButton;
    public ImageView playPauseButton;
    public ImageButton downloadButton;
    public ImageButton shareButton;
    public ImageView createVideoButton;
    /**
     * Built in showDownloadDialog only when a current video exists; startDownload shows it, and
     * the failure callback or the options response dismisses it.
     */
    public Dialog progressDialog;
    /**
     * Set by startDownload and never cleared in this class; both options callbacks check it before
     * dismissing the dialog.
     */
    public boolean isDialogShowing = false;
    /**
     * Download target, named videoTitle inside tempFolder. It is created empty before the download
     * starts, so the click handlers treat its mere existence as a saved video.
     */
    public File downloadedFile = null;
    /**
     * Ends as the .Temp_Video folder inside the app-named folder on external storage.
     */
    public File tempFolder = null;
    /**
     * Path of downloadedFile once it is on disk, passed to the editor as picturePath.
     */
    public String picturePath;
    public AdView adView;
    public SectorProgressView progressView;
    public RelativeLayout videoViewFrame;
    public AVLoadingIndicatorView loadingIndicator;

    // Returns the size as "value:KB" or "value:MB" so callers can split on ':'
    public static String formatSize(long v) {
        String symbol = null;
        // Divides by 1024 at most twice, so anything of a megabyte or more stays in MB:
        // 2,147,483,648 bytes becomes 2,097,152 KB, then 2048, giving "2048:MB". Below 1024 no
        // suffix is added, so the result then holds no ':' at all.
        if (v >= 1024) {
            symbol = ":KB";
            v /= 1024;
            if (v >= 1024) {
                symbol = ":MB";
                v /= 1024;
            }
        }
        StringBuilder buffer = new StringBuilder(Long.toString(v));
        if (symbol != null) {
            buffer.append(symbol);
        }
        return buffer.toString();
    }

    /**
     * True only for MEDIA_MOUNTED, so a read-only mount counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns formatSize of the free bytes on primary external storage. Returns an empty string
     * when storage is not mounted or the platform is older than JELLY_BEAN_MR2, where the long
     * block getters do not exist. Callers see the empty string as a single blank part and do
     * nothing.
     */
    public static String getAvailableStorageSize() {
        if (!isExternalStorageMounted())
            return "";

        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stats = new StatFs(path);
        long availSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Free bytes are the available block count times the block size, both longs, so large
            // volumes do not overflow int.
            availSize = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
        } else {
            return "";
        }
        return formatSize(availSize);
    }

    /**
     * Shows the progress dialog and queues a download of getVurl into downloadedFile. It relies on
     * a click handler having set downloadedFile and on onResume having built fetcher; any
     * exception is caught and ignored.
     */
    public void startDownload() {
        try {
            progressDialog.show();
            isDialogShowing = true;
            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
            requestBuilder.url(VideoGlobals.currentVideo.getVurl());
            // Up to five retries two seconds apart, with progress reported every second.
            requestBuilder.retryTime(5);
            requestBuilder.retryInterval(2L, TimeUnit.SECONDS);
            requestBuilder.progressInterval(1L, TimeUnit.SECONDS);
            requestBuilder.priority(Priority.HIGH);
            requestBuilder.allowedNetworkTypes(1);
            requestBuilder.destinationFilePath(downloadedFile.getPath());
            // DownloadListener is an inner class, so its callbacks read and change this activity's
            // fields directly.
            requestBuilder.downloadCallback(new DownloadListener());
            downloadId = fetcher.add(requestBuilder.build());

        } catch (Exception ex) {
        }
    }

    /**
     * Sends a JSON body of the form {"id": id} to the options service. Retrofit's enqueue delivers
     * these callbacks on the Android main thread, so they can touch the dialog and start
     * activities directly.
     */
    public void fetchVideoInfo(String id) {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("id", id);

        ApiClient.getApiService().getOptions(jsonObject).enqueue(new Callback<OptionResponse>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onFailure(Call<OptionResponse> call, Throwable t) {
                // The flag is set only by startDownload, so a request for an already saved file,
                // made before any download in this activity, leaves the dialog alone.
                if (isDialogShowing && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<OptionResponse> call, Response<OptionResponse> response) {
                // The sector is filled to 100 here because onProgress never draws 100 itself.
                progressView.setPercent(100);
                OptionResponse option = response.body();
                if (isDialogShowing && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // An error status has no body and opens nothing.
                if (option != null && option.reportData != null && option.reportData.size() > 0) {

                        // Only the first reportData entry is used; its fields go to the editor
                        // under fixed extra keys, along with the local file path and its name.
                        Intent intent = new Intent(PPP_Preview_Video_Activity.this, PPP_Video_Editor.class);
                        intent.putExtra("total_image", option.reportData.get(0).getTotalImage());
                        intent.putExtra("image_list", option.reportData.get(0).getImgList());
                        intent.putExtra("image_ratio", option.reportData.get(0).getImgRatio());
                        intent.putExtra("video_resolution", option.reportData.get(0).getVideoResolution());
                   intent.putExtra("ff_cmd", option.reportData.get(0).getFfCmd());
                   intent.putExtra("ff_cmd_video", option.reportData.get(0).getFfCmdVideo());
                   intent.putExtra("ff_cmd_user", option.reportData.get(0).getFfCmdUser());
                   intent.putExtra("duration", option.reportData.get(0).getDuration());
                   intent.putExtra("colorkey_rand", option.reportData.get(0).getColorKeyRand());
                   // Falls back to an empty string if the current video was cleared after the tap.
                   intent.putExtra("opt_video", VideoGlobals.currentVideo != null ? VideoGlobals.currentVideo.getPurl() : "");
                    intent.putExtra("picturePath", picturePath);
                    intent.putExtra("video_title", videoTitle);
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * Toggles only clickability, so taps do nothing while a download or request runs, but the
     * button looks the same.
     */
    public void setCreateButtonEnabled(boolean enabled) {
        try {
            createVideoButton.setClickable(enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first; the cleanup below still runs in this
        // same call.
        super.onBackPressed();
        try {
            // A visible dialog means a download or options request is under way, so the queued
            // download is cancelled before leaving.
            if (progressDialog != null && progressDialog.isShowing()) {

                try {
                    if (fetcher != null) {
                        fetcher.cancel(downloadId);
                        // The file made before the download would pass for a finished one.
                        downloadedFile.delete();
                    }
                    Jzvd.releaseAllVideos();
                    PPP_Preview_Video_Activity.this.finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Jzvd.releaseAllVideos();
                PPP_Preview_Video_Activity.this.finish();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.preview_video_activity);
        loadingIndicator = findViewById(R.id.progress_bar);
        backButton = findViewById(R.id.backbtn);
        LinearLayout adViewContainer = findViewById(R.id.banner_container);
        // The banner ad is loaded into banner_container.
        AdManager.getInstance().loadBanner(this, adViewContainer);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jzvd.releaseAllVideos();
                PPP_Preview_Video_Activity.this.finish();
            }
        });

        playPauseButton = findViewById(R.id.play_pause);
        videoView = findViewById(R.id.video_view);

        videoViewFrame = findViewById(R.id.video_view_frame);

        // The preview plays only when getPurl is non-blank and a thumbnail exists; otherwise the
        // player stays empty.
        if (VideoGlobals.currentVideo != null && VideoGlobals.currentVideo.getPurl() != null && !VideoGlobals.currentVideo.getPurl().trim().isEmpty() && VideoGlobals.currentVideo.getVthumb() != null) {
            // Glide is not started for an activity that is already finishing.
            if (!PPP_Preview_Video_Activity.this.isFinishing()) {
                Glide.with(this)
                        .load(VideoGlobals.currentVideo.getVthumb())
                        .into(videoView.posterImageView);
            }
            // getPurl is the source, with an empty title; startVideo begins playback at once.
            videoView.setUp(VideoGlobals.currentVideo.getPurl(), "");
            videoView.startVideo();

        }
        // A tap on the frame toggles playback through the player's mediaInterface and swaps the
        // button icon to match.
        videoViewFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (videoView.mediaInterface.isPlaying()) {
                    videoView.mediaInterface.pause();
                    // The loading indicator shows while paused and is hidden 3000 ms after
                    // playback resumes.
                    loadingIndicator.setVisibility(View.VISIBLE);
                    playPauseButton.setImageResource(R.drawable.ic_play_new);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_pause_new);
                    Jzvd.goOnPlayOnPause();
                    videoView.mediaInterface.start();
                    // The Handler is made on the main thread here, so the delayed hide runs on it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void run() {
                            loadingIndicator.setVisibility(View.GONE);
                        }
                    }, 3000);

                }

            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Jzvd.goOnPlayOnPause();
            }
        });

        createVideoButton = findViewById(R.id.create_video);
        createVideoButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Taps are blocked first so a second tap cannot queue a second download; onResume,
                // the failure callback and onSuccess turn them back on.
                setCreateButtonEnabled(false);
                Jzvd.goOnPlayOnPause();
                if (isNetworkConnected()) {
                    try {
                        String totalStorage = getAvailableStorageSize();
                        if (totalStorage != null) {
                            // formatSize output splits on ':', so "2048:MB" gives ["2048", "MB"]
                            // and an empty result gives one blank part, which the check below
                            // skips.
                            String[] arrSpace = totalStorage.split(":");

                            if (arrSpace != null && arrSpace.length > 0 && arrSpace[0] != null && !arrSpace[0].trim().isEmpty()) {
                                try {
                                    int memory = Integer.parseInt(arrSpace[0]);
                                    // Needs more than 100 in MB: "2048:MB" passes, while "900:KB"
                                    // fails and shows Memory Low. A result with no ':' has one
                                    // part, so arrSpace[1] throws and the inner catch ends the tap
                                    // with no message.
                                    if (memory > 100 && arrSpace[1].equals("MB")) {

                                        videoUrl = VideoGlobals.currentVideo.getVurl();
                                        // Keeps what follows the last '/': "a/b/song.mp4" gives
                                        // "song.mp4"; with no '/', lastIndexOf returns -1 and the
                                        // whole URL is kept.
                                        videoTitle = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
                                        StorageUtils utils = new StorageUtils();
                                        if (utils.isExternalStorageMounted()) {
                                            // The folder is named after the app_name string
                                            // resource and sits directly under external storage.
                                            tempFolder = new File(Environment.getExternalStorageDirectory()
                                                    + "/" + getResources().getString(R.string.app_name));
                                        } else {
                                            Toast.makeText(PPP_Preview_Video_Activity.this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
                                        }
                                        if (!tempFolder.exists()) {
                                            tempFolder.mkdir();
                                        }

                                        // The dot-named subfolder and the .nomedia file below keep
                                        // the saved videos out of media scans.
                                        tempFolder = new File(tempFolder, ".Temp_Video");
                                        if (!tempFolder.exists()) {
                                            tempFolder.mkdir();
                                        }
                                        File nomedia = new File(tempFolder.getAbsolutePath() + "/.nomedia");
                                        try {
                                            nomedia.createNewFile();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }

                                        // The file name comes from the URL, so the same video
                                        // always maps to the same file and a later tap reuses it.
                                        downloadedFile = new File(tempFolder, videoTitle);
                                        // A missing file is created empty and then downloaded; an
                                        // existing one goes straight to the options request.
                                        if (!downloadedFile.exists()) {
                                            try {
                                                downloadedFile.createNewFile();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                            startDownload();
                                        } else {

                                            if (downloadedFile != null) {

                                                picturePath = downloadedFile.getPath();
                                                fetchVideoInfo(VideoGlobals.currentVideo.getId());

                                            } else {
                                                setCreateButtonEnabled(true);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(PPP_Preview_Video_Activity.this, "Memory Low", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    setCreateButtonEnabled(true);
                    Toast.makeText(PPP_Preview_Video_Activity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                }
            }


        });

        downloadButton = findViewById(R.id.download);
        // Runs the same checks and builds the same folder as the create button, but writes no
        // .nomedia file, and an existing file only gets a toast. A fresh download still ends in
        // onSuccess, which requests the options and opens the editor.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                setCreateButtonEnabled(false);
                if (isNetworkConnected()) {
                    try {
                        String totalStorage = getAvailableStorageSize();
                        if (totalStorage != null) {
                            String[] arrSpace = totalStorage.split(":");

                            if (arrSpace != null && arrSpace.length > 0 && arrSpace[0] != null && !arrSpace[0].trim().isEmpty()) {
                                try {
                                    int memory = Integer.parseInt(arrSpace[0]);
                                    if (memory > 100 && arrSpace[1].equals("MB")) {

                                        videoUrl = VideoGlobals.currentVideo.getVurl();
                                        videoTitle = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
                                        StorageUtils utils = new StorageUtils();
                                        if (utils.isExternalStorageMounted()) {
                                            tempFolder = new File(Environment.getExternalStorageDirectory()
                                                    + "/" + getResources().getString(R.string.app_name));
                                        } else {
                                            Toast.makeText(PPP_Preview_Video_Activity.this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
                                        }
                                        if (!tempFolder.exists()) {
                                            tempFolder.mkdir();
                                        }
                                        tempFolder = new File(tempFolder, ".Temp_Video");
                                        if (!tempFolder.exists()) {
                                            tempFolder.mkdir();
                                        }
                                        downloadedFile = new File(tempFolder, videoTitle);
                                        if (!downloadedFile.exists()) {
                                            try {
                                                downloadedFile.createNewFile();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                            startDownload();
                                        } else {
                                            if (downloadedFile != null) {
                                                Toast.makeText(PPP_Preview_Video_Activity.this, "Already Downloaded", Toast.LENGTH_SHORT).show();
                                                picturePath = downloadedFile.getPath();
                                            } else {
                                                setCreateButtonEnabled(true);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(PPP_Preview_Video_Activity.this, "Memory Low", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    setCreateButtonEnabled(true);
                    Toast.makeText(PPP_Preview_Video_Activity.this, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // The dialog has to exist before onResume, which builds fetcher only when progressDialog
        // is non-null.
        showDownloadDialog();
        shareButton = findViewById(R.id.share_video);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is on the server, so its address goes as text: no app can read a
                // remote address as an attached stream.
                Uri uri = Uri.parse(VideoGlobals.currentVideo.getVurl());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());
                startActivity(Intent.createChooser(shareIntent, null));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is released whenever the activity leaves the foreground, including when the
        // editor opens.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            setCreateButtonEnabled(true);
            // The fetcher is rebuilt only while no dialog is showing, so coming back during a
            // download keeps the running fetcher and its request.
            if (progressDialog != null && !progressDialog.isShowing()) {
                // The last fetcher's threads stop before a new one starts.
                if (fetcher != null) {
                    fetcher.release();
                }
                // The new fetcher uses an OkHttp downloader with three download threads.
                DownloadManager.Builder fetchBuilder = new DownloadManager.Builder();
                fetchBuilder.context(this);
                fetchBuilder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
                fetchBuilder.threadPoolSize(3);
                fetcher = fetchBuilder.build();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the progress dialog but does not show it: no title, a transparent background, not
     * cancellable by back or by an outside touch, with a native ad loaded into its placeholders.
     * progressView comes from this dialog, so the download and response callbacks draw into it.
     */
    public void showDownloadDialog() {
        if (VideoGlobals.currentVideo != null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.download_progress);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressView = progressDialog.findViewById(R.id.subi2);
            FrameLayout frameLayout = progressDialog.findViewById(R.id.fl_adplaceholder);
            NativeAdLayout nativeAdLayout = progressDialog.findViewById(R.id.fb_native_ad_container);
            AdManager.getInstance().loadNativeAd(this, frameLayout, nativeAdLayout);

            if (VideoGlobals.currentVideo != null && VideoGlobals.currentVideo.getVthumb() != null) {
                if (!PPP_Preview_Video_Activity.this.isFinishing()) {
                    // The sector starts empty for each new dialog.
                    progressView.setPercent(0);
                }
            }
        }

    }
    /**
     * Callbacks for the request built in startDownload; retry and start need no action here.
     */
    public class DownloadListener extends DownloadCallback {
        @Override
        public void onRetry(int id) {

        }

        @Override
        public void onStart(int id, long totalBytes) {

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onFailure(int id, int statusCode, String msg) {
            // Failed after every retry: the file made before the download goes, so it is not
            // taken for a finished one, and the screen is free again.
            downloadedFile.delete();
            progressDialog.dismiss();
            setCreateButtonEnabled(true);
            Toast.makeText(PPP_Preview_Video_Activity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgress(final int id, final long downloadedBytes, final long totalBytes) {
            // Whole-number percent by integer division: 512,000 of 1,024,000 bytes gives 50, and
            // 1,023,999 of 1,024,000 gives 99.
            long percent = (downloadedBytes * 100) / totalBytes;

            // 100 is left to the options response, so the sector shows full only once the options
            // have arrived.
            if (percent != 100) {
                progressView.setPercent(percent);
            }
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int id, String filePath) {
            // The editor gets downloadedFile's path, not the filePath argument.
            try {
                if (downloadedFile != null) {
                    // The button is re-enabled, and fetcher is released and nulled before the
                    // request; the next onResume builds a fresh one.
                    setCreateButtonEnabled(true);
                    picturePath = downloadedFile.getPath();
                    if (fetcher != null) {
                        fetcher.release();
                        fetcher = null;
                    }

                    // The dialog stays up during the options request, which dismisses it.
                    fetchVideoInfo(VideoGlobals.currentVideo.getId());

                } else {
                    // With no file, or when a step here throws, no request is made and the button
                    // comes back after 3000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCreateButtonEnabled(true);
                        }
                    }, 3000);
                }

            } catch (Exception e) {
                e.printStackTrace();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCreateButtonEnabled(true);
                    }
                }, 3000);
            }
        }

    }
}
