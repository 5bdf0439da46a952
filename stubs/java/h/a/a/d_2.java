// Stand-in for the FFmpeg-for-Android library: the handler of one ffmpeg run.
package h.a.a;

public interface d_2 {
    void onStart();

    // One line of ffmpeg's output (progress lines included).
    void c(String line);

    // Success (exit code 0), with the whole output.
    void a(String output);

    // Failure, with the whole output.
    void b(String output);

    // Finish, after a(String) or b(String).
    void a();
}
