/*
 * Lets the user replace template images, or supply a video, and renders a final MP4 by filling
 * placeholder tokens in FFmpeg command templates that arrive as Intent extras. Tapping an image
 * slot goes through the gallery and the cropper, and the cropped path is written into both
 * imagePaths and selectedImagePaths. The video card goes through a picker and then PPP_Trim_Video;
 * a non-null static previewVideoPath is what lets video mode be chosen. Save starts
 * RenderVideoTask, which calls buildCommand and then runFfmpeg, and FFmpeg progress lines pass
 * through parseProgress into the dialog's sector view. On success the output is scanned, and
 * SaveCompleteRunnable shows an interstitial, then deletes temp files and opens the save screen;
 * while the progress dialog is showing, image taps, the video card, save and back are diverted.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.facebook.ads.NativeAdLayout;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd.MyJzvdStd;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.timqi.sectorprogressview.SectorProgressView;

import app.ads.moreapps.common.core.AdManager;
import app.util.VideoGlobals;
import app.video.maker.core.AppHelper;
import app.video.maker.core.ImageItemClickListener;
import app.video.maker.core.ImageThumbAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.knowledge4.videotrimmer.utils.FileUtils;
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

public class PPP_Video_Editor extends Activity {

    //Edit Preview Related Variable
    public TextView imagesCardText,videoCardText;
    public CardView imagesCard,videoCard,saveCard;
    public ImageView videoPreview;
    public ImageView thumbView;
    public RelativeLayout videoListLayout,playingStatusLayout;
    public  Animation shakeAnimation;
    public  RelativeLayout progressClickLayout;

    /**
     * Render length, set from durationText when FFmpeg starts; parseProgress divides elapsed
     * seconds by it, so durationText must hold whole seconds for the result to be a percentage.
     */
    public long videoDuration;

    /**
     * Assigned only when the audio-track dialog is built in video mode; renderVideo reads the
     * original-audio button to choose between ffCmdVideo and ffCmdUser.
     */
    public RadioButton originalAudioButton,trackAudioButton;

    /**
     * Absolute path of the MP4 being rendered, set in renderVideo before FFmpeg starts and read by
     * onSuccess and by the intent for the save screen.
     */
    public String outputPath = "";
    public String[] commandArgs;
    public FFmpeg commandRunner;
    /**
     * Handle of the running FFmpeg job, kept so the back-confirmation dialogs can check for it and
     * kill it.
     */
    public FFtask commandId;
    /**
     * Built only when VideoGlobals.currentVideo is non-null; while it is showing, a render is
     * treated as running.
     */
    public Dialog progressDialog;
    public SectorProgressView progressView;

    public RenderVideoTask renderTask;
    public MyJzvdStd videoPlayer;

    public String videoResolution;
    /**
     * Command templates whose arguments are joined by '&' and which carry tokens such as
     * {img_url1}, {def_img}, {video_url} and {dest_url}: ffCmd for image mode, ffCmdVideo for
     * video with original audio, ffCmdUser for video otherwise.
     */
    public String ffCmd, ffCmdUser, ffCmdVideo;
    public String imageRatio;
    /**
     * Number of user-replaceable slots, kept as text; comparing it with imagePaths.length decides
     * whether imagePaths has one extra leading entry for {def_img}.
     */
    public String totalImageCount;
    public String colorKeyRand;
    public String durationText;
    public String videoPath;
    public String optVideo;
    public String imageListString;

    /**
     * One entry per "$;"-separated item of the image_list extra; when its length differs from
     * totalImageCount, index 0 feeds {def_img} and the user slots start at index 1.
     */
    public String[] imagePaths;
    /**
     * User slots only, sized from totalImageCount and handed to ImageThumbAdapter;
     * onActivityResult writes crops into it by slot position.
     */
    public String[] selectedImagePaths;
    /**
     * Static, so it outlives this activity instance; non-null means a video is available for video
     * mode. scanMediaStorage clears it together with videoMode.
     */
    public static String previewVideoPath;

    public RecyclerView imageListView;
    public ImageThumbAdapter imageAdapter;
    /**
     * Slot tapped last; it is set before the gallery opens so the crop result lands in that slot.
     */
    public int selectedIndex = 0;
    /**
     * Static render mode: false fills the image tokens, true puts previewVideoPath into
     * {img_url1}.
     */
    public static boolean videoMode;

    public Handler handler = new Handler();
    /**
     * Last percentage parsed; it is returned for FFmpeg lines with no time= value so the sector
     * does not drop back to zero.
     */
    public int lastProgress = 0;
    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // 9162 is the request code used by the image click handler.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // The picked image goes straight to the cropper, whose result comes back under the
            // cropper's own request code below.
            cropImage(intent.getData());
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A crop closed without data leaves nothing to apply.
            if (intent==null)
            {
                return;
            }
            try {
                if (resultCode == RESULT_OK && imagePaths != null) {
                    if (imagePaths.length > 0) {
                        Uri uri = CropImage.getActivityResult(intent).getUri();
                        // Example: totalImageCount "3" with four imagePaths means index 0 is the
                        // {def_img} entry, so tapping slot 1 writes imagePaths[2] and
                        // selectedImagePaths[1].
                        if (!totalImageCount.equals(String.valueOf(imagePaths.length))) {
                            imagePaths[(selectedIndex + 1)] = uri.getPath();
                            selectedImagePaths[selectedIndex] = uri.getPath();
                        } else {
                            imagePaths[selectedIndex] = uri.getPath();
                            selectedImagePaths[selectedIndex] = uri.getPath();
                        }
                        imageAdapter.refresh();
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            CropImage.getActivityResult(intent).getError();
        }
        // Result of the video picker started from the video card; the resolved file must exist
        // before trimming is offered.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            try {
                Uri data = intent.getData();
                // FileUtils.getPath turns the content Uri into a file path; a null path makes new
                // File throw, and the catch below absorbs it.
                if (data == null || !new File(FileUtils.getPath(this, data)).exists()) {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
                } else {
                    openTrimVideo(data);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public PPP_Video_Editor() {
        new AppHelper.Callback() {
        };
    }

    /**
     * Scans an FFmpeg output chunk for time=HH:MM:SS.cc, converts the last match to seconds and
     * returns it as a percentage of videoDuration. Example: time=00:01:30.50 with videoDuration
     * 180 gives 90.5 * 100 / 180 = 50.27, returned as 50. A videoDuration of 0 makes the float
     * division infinite, which casts to Integer.MAX_VALUE and is then dropped by the <= 100 check
     * in onProgress.
     */
    public int parseProgress(String str) {
        Matcher matcher = Pattern.compile(timePattern).matcher(str);
        int progress=0;
        if (!TextUtils.isEmpty(str) && str.contains("time=")) {
            int mMaxProgress = (int) videoDuration;
            // When one chunk holds several progress lines, only the last timestamp counts.
            while (matcher.find()) {
                String group = matcher.group();
                // Text after '=' splits into hours, minutes and seconds with fraction.
                String[] split = group.substring(group.lastIndexOf('=') + 1).split(":");
                float sumSecond = Float.parseFloat(split[2]) + (Float.parseFloat(split[0]) * 3600.0f) + (Float.parseFloat(split[1]) * 60.0f);
                progress = (int) ((sumSecond * 100.0f) / ((float) mMaxProgress));
            }
            lastProgress=progress;
            return progress;
        }
        return lastProgress;
    }

    /**
     * Fills the placeholders of one command template; String.replace swaps every occurrence. In
     * image mode with equal counts, {img_url1}..{img_urlN} get imagePaths[0..N-1]. When the counts
     * differ, {def_img} gets imagePaths[0] and {img_urlK} gets imagePaths[K]; for example, 3 slots
     * with 4 paths give {img_url1}=imagePaths[1] through {img_url3}=imagePaths[3]. Video mode sets
     * only {def_img} and {img_url1}.
     */
    public String buildCommand(String str, StringBuilder sb) {
        if (videoMode) {//for video mode
            if (!totalImageCount.equals(String.valueOf(imagePaths.length))) {
                str = str.replace("{def_img}", imagePaths[0]);
            }
            str = str.replace("{img_url1}", previewVideoPath);// put the selected video in place of img_url1
        } else if (!videoMode) {//for image mode
            for (int i = 0; i < imagePaths.length; i++) {
                if (!totalImageCount.equals(String.valueOf(imagePaths.length)) && i == 0) {
                    str = str.replace("{def_img}", imagePaths[0]);
                } else if (totalImageCount.equals(String.valueOf(imagePaths.length))) {
                    str = str.replace("{img_url" + (i + 1) + "}", imagePaths[i]);
                } else {
                    str = str.replace("{img_url" + i + "}", imagePaths[i]);
                }
            }
        }
        // videoPath must be non-null here, and previewVideoPath in video mode, because
        // String.replace throws on a null replacement; {dest_url} becomes the output path built in
        // sb.
        return str.replace("{video_url}", videoPath).replace("{dest_url}", sb.toString());
    }

    /**
     * Rescans the whole external storage root after a deletion. The completion callback resets the
     * static previewVideoPath and videoMode, so a later render starts in image mode. Before API 14
     * a MEDIA_MOUNTED broadcast for that root is sent instead.
     */
    public void scanMediaStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri) {
                    previewVideoPath=null;
                    videoMode=false;
                }
            });
            return;
        }
        sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + String.valueOf(Environment.getExternalStorageDirectory()))));
    }

    /**
     * Matches the elapsed-time token of FFmpeg progress lines, with two digits per field.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * A single shared instance, so SaveCompleteRunnable can remove its own pending posts.
     */
    public Runnable saveRunnable = new SaveCompleteRunnable();
    /**
     * Opens the cropper locked to the imageRatio proportions. A null Uri does nothing, and a
     * malformed ratio is caught so no crop starts.
     */
    public final void cropImage(Uri uri) {
        if (uri != null) {
            try {
                // imageRatio holds "width,height"
                String imageResolution[] = imageRatio.split(",");
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(uri);
                cropBuilder.setAspectRatio(Integer.parseInt(imageResolution[0]), Integer.parseInt(imageResolution[1]));
                cropBuilder.start(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles a tap on a thumbnail slot: records the slot and opens the image gallery under
     * request code 9162.
     */
    public class ImageClickListener implements ImageItemClickListener {
        @SuppressLint("WrongConstant")
        public void onItemClick(View view, int position) {

            // This also blocks taps when progressDialog was never built because
            // VideoGlobals.currentVideo was null, not only during a render.
            if (progressDialog == null || progressDialog.isShowing()) {

                try{
                    if (shakeAnimation != null) {
                        progressClickLayout.startAnimation(shakeAnimation);
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();

                }
                Toast.makeText(PPP_Video_Editor.this, "Please Wait while Creating Video.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Editing an image puts rendering back into image mode even if a video had been
            // chosen.
            videoMode = false;

            // Pick an image from the gallery
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                selectedIndex = position;
                startActivityForResult(intent, 9162);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(PPP_Video_Editor.this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Starts the FFmpeg job asynchronously and keeps its handle in commandId. Callback order
     * matters: onStart sets videoDuration before onProgress uses it through parseProgress, and
     * onSuccess hands off to saveRunnable.
     */
    public void runFfmpeg(String[] strArr) {
        this.commandId = FFmpeg.getInstance(this).execute(strArr, new FFcommandExecuteResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onFailure(String str) {
                Toast.makeText(getApplication(), "Fail to Render. Please Go back_btn and Try Again..", Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // onResume is called directly, which swaps the video layout back in when a
                    // preview video exists.
                    onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(String str) {
                try {
                    long parseProgress = parseProgress(str);
                    // Values above 100, such as those from a zero duration, are not shown.
                    if (parseProgress <= 100) {
                        try {
                            if (progressView != null) {
                                progressView.setPercent(parseProgress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                videoDuration = Long.parseLong(durationText);
            }

            @Override
            public void onSuccess(String str) {
                // Registers the new MP4 with the media store so it appears in the gallery; the
                // save step then runs after 500 ms.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(outputPath).getAbsolutePath()}, new String[]{"mp4"}, null);
                handler.postDelayed(saveRunnable,500);
            }
        });
    }
    /**
     * Finishes a successful render through the activity's handler: a toast, dismissal of the
     * dialog, then an interstitial whose close callback cleans up and opens the save screen.
     */
    public class SaveCompleteRunnable implements Runnable {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            try {
                Toast.makeText(PPP_Video_Editor.this, "Video Saved in Gallery.", Toast.LENGTH_SHORT).show();
                // Drops any other pending post of the shared runnable so it does not run again.
                handler.removeCallbacks(saveRunnable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Open the saved video once the ad callback runs
            AdManager.getInstance().showInterstitial(PPP_Video_Editor.this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // Temp frames and the preview video are removed only after the ad closes, just
                    // before the save screen opens.
                    deleteTempFiles();
                    Intent intent = new Intent(PPP_Video_Editor.this, PPP_Save_Video_Activity.class);
                    intent.putExtra("videourl", outputPath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }

    /**
     * Deletes every file in the fixed .Temp_Frame directory and then the preview video, rescanning
     * storage after each successful delete. The directory sweep sits inside a loop over
     * imagePaths, so it repeats once per entry, and the files go on the first pass. The sweep is
     * skipped when imagePaths is null, and any exception ends cleanup silently.
     */
    public void deleteTempFiles() {
        try {
            if (imagePaths != null) {
                for (int i = 0; i < imagePaths.length; i++) {
                    File temp = new File("/storage/emulated/0/Swag Video Status Maker/.Temp_Frame");
                    if (temp.isDirectory()) {
                        String[] children = temp.list();
                        for (int j = 0; j < children.length; j++) {
                            if (new File(temp, children[j]).exists()) {
                                if (new File(temp, children[j]).delete()) {
                                    scanMediaStorage();
                                }
                            }
                        }
                    }
                }
            }

            if (previewVideoPath != null) {
                File videoFile = new File(previewVideoPath);
                if (videoFile.exists()) {
                    if (videoFile.delete()) {
                        scanMediaStorage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the resolved file path, durationText and videoResolution to PPP_Trim_Video.
     * startActivity is used, so nothing returns through onActivityResult.
     */
    public final void openTrimVideo(Uri uri) {
        Intent intent = new Intent(PPP_Video_Editor.this, PPP_Trim_Video.class);
        intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(this, uri));
        intent.putExtra("duration", durationText);
        intent.putExtra("video_resolution", videoResolution);
        startActivity(intent);
    }

    /**
     * Builds the render dialog with its sector progress view and a native ad slot, but does not
     * show it. Nothing is built when VideoGlobals.currentVideo is null, which leaves
     * progressDialog null. The save flow shows it later.
     */
    public void showProgressDialog() {
        if (VideoGlobals.currentVideo != null) {

            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.download_progress);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside taps cannot close it, so only back reaches the cancel listener below.
            progressDialog.setCanceledOnTouchOutside(false);

            // Tapping the dialog body plays the shake animation.
            progressClickLayout = progressDialog.findViewById(R.id.click);

            progressClickLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (shakeAnimation != null) {
                            progressClickLayout.startAnimation(shakeAnimation);
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                }
            });




            progressView = (SectorProgressView) progressDialog.findViewById(R.id.subi2);
            

            AdManager.getInstance().loadNativeAd(PPP_Video_Editor.this, (FrameLayout) progressDialog.findViewById(R.id.fl_adplaceholder), (NativeAdLayout) progressDialog.findViewById(R.id.fb_native_ad_container));

            // The sector is reset to 0 only when the current video has a thumbnail.
            if (VideoGlobals.currentVideo != null && VideoGlobals.currentVideo.getVthumb() != null) {
                progressView.setPercent(0.0f);
            }
            // This runs when the user cancels the dialog (back), not when the failure handler or
            // the save step dismisses it. Unless the sector shows 100 or more, it opens the
            // leave-confirmation dialog.
            progressDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        if (progressView.getPercent() >= 100.0f) {
                            dialog.dismiss();
                            return;
                        }
                        // The confirm dialog ignores back, so the user must choose one of its
                        // three controls.
                        final Dialog dg = new Dialog(PPP_Video_Editor.this);
                        dg.setContentView(R.layout.dialog_confirm_back);
                        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dg.setCancelable(false);
                        ImageView close = dg.findViewById(R.id.cancel);
                        close.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dg.dismiss();
                                if (!isFinishing()) {
                                    progressDialog.show();
                                }
                            }
                        });
                        Button yes = dg.findViewById(R.id.yes);
                        yes.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dg.dismiss();
                                // Yes stops the background task, kills the FFmpeg job by its
                                // handle if it is still running, and leaves the screen.
                                renderTask.cancel(true);
                                if (commandRunner.isCommandRunning(commandId)) {
                                    commandRunner.killRunningProcesses(commandId);
                                }
                                progressDialog.dismiss();
                                finish();
                            }
                        });
                        Button no = dg.findViewById(R.id.no);
                        no.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dg.dismiss();
                                progressDialog.show();
                            }
                        });
                        if (!isFinishing()) {
                            dg.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Preloads the interstitial that SaveCompleteRunnable shows later and fills the banner
     * container.
     */
    public final void showBannerAd() {
        AdManager.getInstance().loadInterstitial(this);
        AdManager.getInstance().loadBanner(this,(LinearLayout) findViewById(R.id.banner_container));

    }

    /**
     * Builds the command off the main thread; the FFmpeg job is started from here and reports back
     * through the callbacks in runFfmpeg.
     */
    public class RenderVideoTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... params) {
            return renderVideo(params);
        }

        @SuppressLint({"SdCardPath","WrongConstant"})
        public Void renderVideo(Void... params) {
            try {

                // The dd_MM_yyyy_HH_mm_ss pattern gives each render a distinct file name, one per
                // second.
                final String timeStamp = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime());

                // The output path is <external storage>/<app name>/video_<timestamp>.mp4.
                StringBuilder output = new StringBuilder()
                        .append(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append("/")
                        .append(getResources().getString(R.string.app_name))
                        .append("/video_")
                        .append(timeStamp)
                        .append(".mp4");


                // Template choice: image mode uses ffCmd; video mode uses ffCmdVideo when the
                // original-audio button exists and is checked, and ffCmdUser otherwise.
                if (!videoMode) {
                    //Image mode: fill the template command with the chosen images
                    String cmd = buildCommand(ffCmd, output);
                    // Template arguments are separated by '&', so no filled-in path may contain
                    // '&'.
                    commandArgs = cmd.split("&");
                } else {

                    if (originalAudioButton != null && originalAudioButton.isChecked()) {
                        String cmd = buildCommand(ffCmdVideo, output);
                        commandArgs = cmd.split("&");

                    }else
                    {
                        String cmd = buildCommand(ffCmdUser, output);
                        commandArgs = cmd.split("&");

                    }
                }
                // Set before runFfmpeg so that onSuccess and the save screen read this render's
                // path.
                outputPath = output.toString();
                if (commandArgs.length != 0) {
                    runFfmpeg(commandArgs);
                } else {
                    Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e)
            {
                e.printStackTrace();

            }

            return null;
        }

    }

    /**
     * Reads the template data from the Intent, prepares the image slots, wires the two mode cards,
     * builds the progress dialog and sets up the save and back controls.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility","WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_editor);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        totalImageCount = getIntent().getStringExtra("total_image");
        imageListString = getIntent().getStringExtra("image_list");
        videoResolution = getIntent().getStringExtra("video_resolution");
        imageRatio = getIntent().getStringExtra("image_ratio");
        colorKeyRand = getIntent().getStringExtra("colorkey_rand");
        durationText = getIntent().getStringExtra("duration");
        ffCmd = getIntent().getStringExtra("ff_cmd");
        ffCmdVideo = getIntent().getStringExtra("ff_cmd_video");
        ffCmdUser = getIntent().getStringExtra("ff_cmd_user");
        optVideo = getIntent().getStringExtra("opt_video");
        videoPath = getIntent().getStringExtra("picturePath");
        // A saved bundle overrides every key except total_image and image_list;
        // onRestoreInstanceState sets all of them again after onCreate.
        if (bundle != null) {
            imageRatio = bundle.getString("image_ratio");
            videoResolution = bundle.getString("video_resolution");
            colorKeyRand = bundle.getString("colorkey_rand");
            durationText = bundle.getString("duration");
            ffCmd = bundle.getString("ff_cmd");
            ffCmdVideo = bundle.getString("ff_cmd_video");
            ffCmdUser = bundle.getString("ff_cmd_user");
            videoPath = bundle.getString("picturePath");
            optVideo = bundle.getString("opt_video");
        }


        if (imageListString != null && imageListString.length() > 0) {
            // The separator is the literal text "$;", with the $ escaped for the regex.
            imagePaths = imageListString.split("\\$;");
        }

         videoPlayer = findViewById(R.id.video_view_frame);


        if (!isFinishing() && VideoGlobals.currentVideo != null) {
            Glide.with(this).load(VideoGlobals.currentVideo.getVthumb()).into(videoPlayer.posterImageView);
        }

        // Plays the URL of VideoGlobals.currentVideo in the preview player.
        if (VideoGlobals.currentVideo != null && VideoGlobals.currentVideo.getPurl() != null) {
            videoPlayer.setUp(VideoGlobals.currentVideo.getPurl(), "");


        }


        videoListLayout = findViewById(R.id.video_list);
        thumbView = (ImageView) findViewById(R.id.view_thumb);
        imagesCard=findViewById(R.id.card_images);
        videoCard=findViewById(R.id.card_video);
        imagesCardText=findViewById(R.id.card_text_img);
        videoCardText=findViewById(R.id.card_txet_video);

        // Images mode starts as the highlighted card.
        imagesCard.setBackgroundResource(R.drawable.round_border);
        videoCard.setBackgroundResource(R.drawable.round_white);
        imagesCardText.setTextColor(getResources().getColor(R.color.white));
        videoCardText.setTextColor(getResources().getColor(R.color.colorPrimary));


        imagesCard.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                videoMode=false;
                imagesCard.setBackgroundResource(R.drawable.round_border);
                videoCard.setBackgroundResource(R.drawable.round_white);
                imagesCardText.setTextColor(getResources().getColor(R.color.white));
                videoCardText.setTextColor(getResources().getColor(R.color.colorPrimary));
                imageListView.setVisibility(View.VISIBLE);
                videoListLayout.setVisibility(View.GONE);

            }
        });
        videoCard.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                // A tap enters video mode only when a preview video already exists; otherwise it
                // only opens the picker, and onResume swaps the layouts.
                if(previewVideoPath!=null){
                    videoMode=true;
                }

                imagesCard.setBackgroundResource(R.drawable.round_white);
                videoCard.setBackgroundResource(R.drawable.round_border);
                imagesCardText.setTextColor(getResources().getColor(R.color.colorPrimary));
                videoCardText.setTextColor(getResources().getColor(R.color.white));

                if (progressDialog != null && progressDialog.isShowing()) {

                    try{
                        if (shakeAnimation != null) {
                            progressClickLayout.startAnimation(shakeAnimation);
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                    Toast.makeText(PPP_Video_Editor.this, "Please Wait while Creating Video.", Toast.LENGTH_SHORT).show();
                    return;
                }


                Intent intent;
                // Before KitKat a GET_CONTENT chooser is used; later versions prefer the video
                // PICK action and fall back to the chooser when no app handles it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
                } else {
                    Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    if (intent2.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent2, 1001);
                        return;
                    }
                    intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)), 1001);
                }

            }
        });


        // Every slot starts as the blank cache image, so the paths listed in image_list only set
        // the array length.
        if (!(imagePaths == null || imagePaths.length <= 0)) {
            int i = 0;
            while (i < imagePaths.length) {
                imagePaths[i] = getCacheDir() + "/blankimage.jpg";
                i = i+1;
            }
        }

        // Integer.parseInt throws if total_image is missing or not a number.
        selectedImagePaths=new String[Integer.parseInt(totalImageCount)];



        try {
            if (!(selectedImagePaths == null || selectedImagePaths.length <= 0)) {
                int i;
                // imagePaths[0] is skipped when the counts differ; for example, a total of 2 with
                // 3 paths copies imagePaths[1] and imagePaths[2]. A shortfall throws, the
                // exception is caught, and the later slots stay null.
                if (!totalImageCount.equals(String.valueOf(imagePaths.length))) {
                    for (i = 0; i < Integer.parseInt(totalImageCount); i++) {
                        selectedImagePaths[i] = imagePaths[(i + 1)];
                    }
                } else {
                    for (i = 0; i < Integer.parseInt(totalImageCount); i++) {
                        selectedImagePaths[i] = imagePaths[i];
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        imageListView = findViewById(R.id.num_img_list);
        if (!(selectedImagePaths == null || selectedImagePaths.length <= 0)) {
            // Slot positions in the adapter match the indices of selectedImagePaths, which
            // onActivityResult writes into.
            imageAdapter = new ImageThumbAdapter(this, Integer.parseInt(totalImageCount), selectedImagePaths, new ImageClickListener());
            // The thumbnails sit in a single horizontal row.
            imageListView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
            imageListView.setItemAnimator(new DefaultItemAnimator());
            imageListView.setAdapter(imageAdapter);
        }



        ImageView play = (ImageView) findViewById(R.id.play_pause);
        playingStatusLayout=findViewById(R.id.playing_status);
        videoPreview = (ImageView) findViewById(R.id.video_view);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                onBackPressed();
            }
        });


        if (VideoGlobals.currentVideo != null && VideoGlobals.currentVideo.getVthumb() != null && !isFinishing()) {
            Glide.with(this).load(VideoGlobals.currentVideo.getVthumb()).into(videoPreview);
        }
        // Built here so the save and back handling can show it.
        showProgressDialog();
        saveCard=findViewById(R.id.save_video);
        saveCard.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Renders only when no render dialog is showing; otherwise it shakes the dialog.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    // Stops preview playback before FFmpeg starts.
                    Jzvd.releaseAllVideos();
                    if (videoMode) {
                        // Video mode first asks which audio to keep; the radio buttons stored here
                        // are read later by renderVideo.
                        final Dialog dg = new Dialog(PPP_Video_Editor.this);
                        dg.setContentView(R.layout.choose_audio_track);
                        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        originalAudioButton = (RadioButton) dg.findViewById(R.id.rb_original);
                        trackAudioButton = (RadioButton) dg.findViewById(R.id.rb_track);
                        CardView doneCard = dg.findViewById(R.id.done_video);
                        doneCard.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playingStatusLayout.setVisibility(View.GONE);
                                if (progressDialog != null && !progressDialog.isShowing()) {
                                    progressDialog.show();
                                }
                                // commandRunner is set before the task starts so the
                                // back-confirmation can kill the job.
                                commandRunner = FFmpeg.getInstance(getApplicationContext());
                                dg.dismiss();
                                renderTask = new RenderVideoTask();
                                renderTask.execute();
                            }
                        });


                        dg.show();
                    }
                    else {
                        playingStatusLayout.setVisibility(View.GONE);
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        commandRunner = FFmpeg.getInstance(PPP_Video_Editor.this);
                        renderTask = new RenderVideoTask();
                        renderTask.execute();
                    }
                } else {
                    try{
                        if (shakeAnimation != null) {
                            progressClickLayout.startAnimation(shakeAnimation);
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                }
            }
        });
        showBannerAd();
    }


    /**
     * Without a showing render dialog, back deletes temp files and leaves. During a render it asks
     * for confirmation, and Yes also cancels the task and kills the FFmpeg job.
     */
    @Override
    public void onBackPressed() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            deleteTempFiles();
            finish();
            return;
        }
        final Dialog dg = new Dialog(this);
        dg.setContentView(R.layout.dialog_confirm_back);
        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dg.setCancelable(false);
        ImageView close = dg.findViewById(R.id.cancel);
        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dg.dismiss();
                progressDialog.show();
            }
        });
        Button yes = dg.findViewById(R.id.yes);
        yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dg.dismiss();
                deleteTempFiles();
                renderTask.cancel(true);
                if (commandRunner.isCommandRunning(commandId)) {
                    commandRunner.killRunningProcesses(commandId);
                }
                progressDialog.dismiss();
                finish();
            }
        });
        Button no = dg.findViewById(R.id.no);
        no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dg.dismiss();
                progressDialog.show();
            }
        });
        dg.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Restores the fields written by onSaveInstanceState; it runs after onCreate, so onCreate
     * itself used the Intent and bundle values.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        totalImageCount = bundle.getString("total_image");
        imageListString = bundle.getString("image_list");
        videoResolution = bundle.getString("video_resolution");
        imageRatio = bundle.getString("image_ratio");
        colorKeyRand = bundle.getString("colorkey_rand");
        durationText = bundle.getString("duration");
        ffCmd = bundle.getString("ff_cmd");
        ffCmdVideo = bundle.getString("ff_cmd_video");
        ffCmdUser=bundle.getString("ff_cmd_user");
        videoPath = bundle.getString("picturePath");
        optVideo = bundle.getString("opt_video");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        try{
            if (previewVideoPath!=null) {
                imageListView.setVisibility(View.GONE);
                videoListLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(previewVideoPath).into(thumbView);
            }}catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("total_image", String.valueOf(totalImageCount));
        bundle.putString("image_list", String.valueOf(imageListString));
        bundle.putString("video_resolution", String.valueOf(videoResolution));
        bundle.putString("image_ratio", String.valueOf(imageRatio));
        bundle.putString("colorkey_rand", String.valueOf(colorKeyRand));
        bundle.putString("duration", String.valueOf(durationText));
        bundle.putString("ff_cmd", String.valueOf(ffCmd));
        bundle.putString("ff_cmd_video", String.valueOf(ffCmdVideo));
        bundle.putString("ff_cmd_user", String.valueOf(ffCmdUser));
        bundle.putString("picturePath", String.valueOf(videoPath));
        bundle.putString("opt_video", String.valueOf(optVideo));
        super.onSaveInstanceState(bundle);
    }
}
