/*
 * Activity that lets the user cut a segment from a video and then rescales the trimmed clip with
 * FFmpeg. onCreate reads the video path, maximum duration and target resolution from the intent
 * and gives the file to a K4LVideoTrimmer. The trimmer returns the trimmed file through getResult,
 * which starts TrimTask. TrimTask builds an FFmpeg scale command that writes into a hidden temp
 * folder. runCommand runs it and passes progress lines through parseProgress to the sector view.
 * On success, FinishTrimRunnable passes the output path to PPP_Video_Editor, deletes the
 * intermediate clip and closes the activity.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;
import com.timqi.sectorprogressview.SectorProgressView;

import app.util.VideoGlobals;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class PPP_Trim_Video extends AppCompatActivity implements OnTrimVideoListener {
    /**
     * Created during construction on the main thread, so posted runnables such as finishRunnable
     * run there.
     */
    public Handler handler = new Handler();
    public Animation shakeAnimation;
    /**
     * Raw intent extra for the trimmer's maximum duration. It is applied only when it consists of
     * digits alone.
     */
    public String durationText;
    /**
     * Length of the trimmed clip in whole seconds, measured when the FFmpeg command starts.
     */
    public long durationSeconds;
    /**
     * Inserted verbatim as the value of FFmpeg's scale filter, for example 720:1280.
     */
    public String resolution;

    /**
     * Path of the clip the trimmer produced. It is FFmpeg's input, and it is deleted after export
     * or when the user leaves.
     */
    public String inputPath;
    /**
     * Temp-folder file that FFmpeg writes. It is set in trimVideo before the command starts and
     * handed to PPP_Video_Editor on success.
     */
    public String outputPath;
    public SectorProgressView progressView;
    /**
     * Overlay shown during export. onBackPressed also checks its visibility to decide whether to
     * ask before leaving.
     */
    public RelativeLayout exportLayout;

    public ProgressDialog progressDialog;
    public TrimTask trimTask;

    /**
     * Last percentage stored by parseProgress. It is returned again for lines that carry no time
     * stamp.
     */
    public int progress = 0;
    public K4LVideoTrimmer trimmer;
    public FFmpeg ffmpegRunner;

    /**
     * Handle of the running FFmpeg command, used to kill it when the user confirms leaving.
     */
    public FFtask ffmpegTask;

    /**
     * Matches tokens such as time=00:01:05.40 in FFmpeg's progress output.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    // Converts FFmpeg's "time=hh:mm:ss.xx" output into a percentage of the video length.
    public int parseProgress(String line) {
        // Local result that shadows the field. The field is updated only after every match in the
        // line has parsed.
        int progress = 0;
        try {
            Matcher matcher = Pattern.compile(timePattern).matcher(line);
            // Lines without time= return the stored value, so the shown percentage does not drop
            // back on other log lines.
            if (TextUtils.isEmpty(line) || !line.contains("time=")) {
                return this.progress;
            } else {
                int totalSecond = (int) this.durationSeconds;
                // If one line holds several time stamps, the last one decides the result.
                while (matcher.find()) {
                    try {
                        String timeStamp = matcher.group();
                        String timeStamp2 = timeStamp.substring(timeStamp.lastIndexOf('=') + 1);
                        String[] parts = timeStamp2.split(":");
                        // For time=00:01:05.40 the fields are 00, 01 and 05.40, which gives 5.40 +
                        // 0*3600 + 1*60 = 65.4 seconds.
                        float toSecond = Float.parseFloat(parts[parts.length - 1]) + (Float.parseFloat(parts[parts.length - 3]) * 3600.0f) + (Float.parseFloat(parts[parts.length - 2]) * 60.0f);
                        // With a 130-second clip, 65.4 seconds gives 6540 / 130 = 50.3, which is
                        // truncated to 50 percent.
                        progress = (int) (((toSecond * 100.0f) / ((float) totalSecond)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse failure, this returns the value from an earlier stamp in the
                        // same line, or 0 if there was none, without storing it in the field.
                        return progress;
                    }
                }
                this.progress = progress;
                return progress;
            }
        } catch (Exception e) {
        }
        // Reached only when the outer block throws, in which case the caller sees 0.
        return 0;
    }

    /**
     * Asks the system to rescan external storage after a file is deleted. On releases before Ice
     * Cream Sandwich it broadcasts MEDIA_MOUNTED for the storage root instead.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The storage root is passed with no MIME type, and the completion callback does
            // nothing.
            MediaScannerConnection.scanFile(PPP_Trim_Video.this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            return;
        }
        try {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        // Stays empty when there is no intent. The path checks below then return before the
        // trimmer gets a listener or a video.
        String videoPath = "";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trim_video);

        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH");
            durationText = intent.getStringExtra("duration");
            resolution = intent.getStringExtra("video_resolution");
        }
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        exportLayout = (RelativeLayout) findViewById(R.id.export_video);

        // Setting a click listener makes the overlay consume taps, so views beneath it cannot be
        // touched during export.
        exportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exportLayout.startAnimation(shakeAnimation);
            }
        });

        progressView = (SectorProgressView) findViewById(R.id.subi2);

        try {
            if (VideoGlobals.currentVideo != null && VideoGlobals.currentVideo.getVthumb() != null) {
                isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressView.setPercent(0);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so neither back nor a touch outside can dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));


        trimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);

        if (trimmer != null) {
            // If the path is blank or the file is missing, onCreate returns with no video loaded
            // and no listener set.
            if (videoPath == null || videoPath.trim().isEmpty()) {
                return;
            }
            if (!new File(videoPath).exists()) {
                return;
            }

            // durationText is read without a null check, so the duration extra must come with any
            // valid path. A value such as 30.5 fails the digit test and leaves the trimmer's
            // default maximum.
            if (durationText.matches("[0-9]+")) {
                trimmer.setMaxDuration(Integer.valueOf(durationText));
            }
            // This activity receives the trimmer callbacks through the OnTrimVideoListener methods below.
            trimmer.setOnTrimVideoListener(this);
            if (new File(videoPath).exists()) {
                trimmer.setVideoURI(Uri.fromFile(new File(videoPath)));
            } else {
                Toast.makeText(this, "File is Corrupt", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onTrimStarted() {

    }

    @Override
    public void getResult(Uri uri) {
        // Called by the trimmer with the trimmed clip. runOnUiThread runs the overlay change at
        // once on the main thread and posts it from any other thread.
        progressDialog.cancel();

        runOnUiThread(new Runnable() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void run() {
                exportLayout.setVisibility(View.VISIBLE);
            }
        });

        // The trimmed file becomes FFmpeg's input and is also the file deleted later.
        inputPath = uri.getPath();
        ffmpegRunner = FFmpeg.getInstance(getApplicationContext());

        // A new instance is created each time because an AsyncTask can be executed only once.
        trimTask = new TrimTask();
        trimTask.execute();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void cancelAction() {
        // The trimmer's cancel path closes the dialog, releases the trimmer and ends the activity
        // without exporting.
        progressDialog.cancel();
        trimmer.destroy();
        finish();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {

        // While exporting, leaving needs confirmation. Otherwise the trimmed file is deleted at
        // once and the activity closes.
        if (exportLayout.getVisibility() == View.VISIBLE) {
            final Dialog dialog1 = new Dialog(this);
            dialog1.setContentView(R.layout.dialog_confirm_back);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final ImageView cancelImageView = (ImageView) dialog1.findViewById(R.id.cancel);
            Button YesBtn = (Button) dialog1.findViewById(R.id.yes);
            Button NoBtn = (Button) dialog1.findViewById(R.id.no);

            cancelImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });

            YesBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog1.dismiss();
                    try {
                        // Yes deletes the intermediate clip, cancels TrimTask and kills the FFmpeg
                        // command if it is still running, then finishes.
                        File file = new File(inputPath);
                        if (file.exists()) {
                            if (file.delete()) {
                                refreshGallery();
                            }
                        }
                        trimTask.cancel(true);
                        // The FFmpeg command has its own handle, ffmpegTask, so it is checked and
                        // killed separately from trimTask.
                        if (ffmpegRunner.isCommandRunning(ffmpegTask)) {
                            ffmpegRunner.killRunningProcesses(ffmpegTask);
                        }
                    } catch (Exception e) {
                        // A null inputPath or ffmpegRunner makes the steps above throw, for
                        // example when no result has arrived yet. The error is logged and finish
                        // still runs.
                        e.printStackTrace();
                    }
                    finish();
                }
            });

            NoBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });

            dialog1.show();

        } else {
            try {
                File file = new File(inputPath);
                if (file.exists()) {
                    if (file.delete()) {
                        refreshGallery();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * Runs the FFmpeg command and keeps the returned handle in ffmpegTask so that a back press can
     * stop it.
     */
    public void runCommand(String[] command) {
        this.ffmpegTask = FFmpeg.getInstance(this).execute(command, new FFcommandExecuteResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String message) {
                // Registers the new mp4 with the media scanner, then runs finishRunnable on the
                // handler after 500 ms.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(outputPath).getAbsolutePath()}, new String[]{"mp4"}, null);
                handler.postDelayed(finishRunnable, 500);
            }

            @Override
            @SuppressLint({"WrongConstant"})
            public void onFailure(String message) {
                // On failure the export overlay stays visible, so the user has to leave through
                // the back dialog.
                Toast.makeText(getApplication(), "Fail to Resize Video. Please Go back_btn and Try Again..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(String line) {
                long percent = parseProgress(line);

                // Values above 100 are ignored, so a stamp past the measured length does not push
                // the view beyond full.
                if (percent <= 100) {
                    progressView.setPercent(percent);
                }
            }

            @Override
            public void onStart() {
                // Measures the trimmed clip when the command starts, before progress lines are
                // parsed.
                MediaPlayer mp = MediaPlayer.create(PPP_Trim_Video.this, Uri.parse(inputPath));
                // Rounded up to whole seconds (4,900 ms is 5 s, 400 ms is 1 s), so progress stays
                // within 100 %. parseProgress divides by this value, and it is 0 until set here.
                durationSeconds = (long) Math.ceil(mp.getDuration() / 1000.0);
                mp.release();
            }
        });

    }

    /**
     * Builds the FFmpeg command off the main thread and passes it to runCommand. doInBackground
     * returns null after that call.
     */
    public class TrimTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Void doInBackground(Void... params) {
            return trimVideo(params);
        }

        @SuppressLint({"SdCardPath", "WrongConstant"})
        public Void trimVideo(Void... params) {
            // Stamp in day_month_year_hour_minute_second order, so runs in different seconds get
            // different file names.
            String timeStamp = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            stringBuilder.append("/");
            stringBuilder.append(PPP_Trim_Video.this.getResources().getString(R.string.app_name) + "/.temp_trimmer");

            // mkdir creates only the last folder, so the folder named after the app must already
            // exist for this to succeed.
            if (!new File(stringBuilder.toString()).exists())
                new File(stringBuilder.toString()).mkdir();
            stringBuilder.append("/video_trimer_" + timeStamp + ".mp4");

            // The arguments are joined with & and split back into -i, input, -filter:v,
            // scale=resolution, -c:a, copy, output. Video is re-encoded at the scaled size and
            // audio is copied unchanged.
            String cmd = "-i&" + inputPath + "&-filter:v&scale=" + resolution + "&-c:a&copy&" + stringBuilder;

            String[] command = cmd.split("&");
            // Set before runCommand so that onSuccess and FinishTrimRunnable read the final file
            // name.
            outputPath = stringBuilder.toString();
            if (command.length != 0) {
                runCommand(command);
            } else {
                Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show();
            }
            return null;
        }
    }

    /**
     * Posted by onSuccess after a 500 ms delay.
     */
    public Runnable finishRunnable = new FinishTrimRunnable();

    public class FinishTrimRunnable implements Runnable {

        @Override
        @SuppressLint({"WrongConstant"})
        public void run() {
            // Removes any other pending posts of the same runnable so that this finish step runs
            // once.
            handler.removeCallbacks(finishRunnable);
            // Hands the scaled clip to PPP_Video_Editor through its static fields and switches
            // that editor to video mode.
            PPP_Video_Editor.videoMode = true;
            PPP_Video_Editor.previewVideoPath = outputPath;
            exportLayout.setVisibility(View.GONE);

            // Only the intermediate trimmed clip is deleted. The scaled output in the temp folder
            // remains.
            File file = new File(inputPath);
            if (file.exists()) {
                if (file.delete()) {
                    refreshGallery();
                }
            }
            finish();
        }
    }
}
