// Stand-in for the K4L video trimmer library: the listener of K4LVideoTrimmer.
package g.a.a.g;

import android.net.Uri;

public interface d_2 {
    // Trimming started.
    void e();

    // Trimmed clip ready.
    void a(Uri uri);

    // Cancel pressed.
    void f();

    void onError(String message);
}
