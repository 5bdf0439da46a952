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

import g.a.a.g.d_2;
import g.a.a.h.b_2;
import h.a.a.i_2;
import h.a.a.j_2;

import java.io.File;

public class K4LVideoTrimmer extends LinearLayout {
    // Seconds; the limit when the caller sets none.
    public int maxDuration = 30;
    public d_2 listener;
    public Uri videoUri;
    public j_2 task;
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
                listener.f();
            }
        });
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(d_2 listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        nameText.setText(uri.getLastPathSegment());
    }

    public void save() {
        listener.e();
        final File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        String[] args = {"-y", "-i", b_2.a(getContext(), videoUri), "-t", String.valueOf(maxDuration), "-c", "copy", out.getPath()};
        task = i_2.a(getContext()).a(args, new h.a.a.d_2() {
            public void onStart() {
            }

            public void c(String line) {
            }

            public void a(String output) {
                listener.a(Uri.fromFile(out));
            }

            public void b(String output) {
                listener.onError(output);
            }

            public void a() {
            }
        });
    }

    // Stops a running trim.
    public void a() {
        i_2 runner = i_2.a(getContext());
        if (runner.a(task)) {
            runner.b(task);
        }
    }
}
