// Stand-in for the K4L video trimmer library: the listener of K4LVideoTrimmer.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    // Trimming started.
    void onTrimStarted();

    // Trimmed clip ready.
    void getResult(Uri uri);

    // Cancel pressed.
    void cancelAction();

    void onError(String message);
}
