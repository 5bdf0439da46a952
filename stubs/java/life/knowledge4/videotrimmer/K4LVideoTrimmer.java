// Stand-in for the K4L video trimmer library: a view with the clip's name and Save and Cancel
// buttons. Save cuts the clip to at most the max duration (from the start) with ffmpeg.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

import java.io.File;

public class K4LVideoTrimmer extends LinearLayout {
    // Seconds; the limit when the caller sets none.
    public int maxDuration = 30;
    public OnTrimVideoListener listener;
    public Uri videoUri;
    public FFtask task;
    public TextView nameText;
    public Button saveButton;
    public Button cancelButton;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        saveButton = new Button(context);
        saveButton.setText("Save");
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        addView(nameText);
        addView(saveButton);
        addView(cancelButton);
        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.cancelAction();
            }
        });
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // Only the last path segment is shown; the library loads the video into its player for
        // preview.
        nameText.setText(uri.getLastPathSegment());
    }

    public void save() {
        listener.onTrimStarted();
        final File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        String[] args = {"-y", "-i", FileUtils.getPath(getContext(), videoUri), "-t", String.valueOf(maxDuration), "-c", "copy", out.getPath()};
        task = FFmpeg.getInstance(getContext()).execute(args, new FFcommandExecuteResponseHandler() {
            public void onStart() {
            }

            public void onProgress(String line) {
            }

            public void onSuccess(String output) {
                listener.getResult(Uri.fromFile(out));
            }

            public void onFailure(String output) {
                listener.onError(output);
            }

            public void onFinish() {
            }
        });
    }

    // Stops a running trim.
    public void destroy() {
        FFmpeg runner = FFmpeg.getInstance(getContext());
        if (runner.isCommandRunning(task)) {
            runner.killRunningProcesses(task);
        }
    }
}
