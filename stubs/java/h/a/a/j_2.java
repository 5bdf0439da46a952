// Stand-in for the FFmpeg-for-Android library: one running ffmpeg command.
package h.a.a;

public class j_2 {
    public Process process;
    public volatile boolean killed;
    public volatile boolean done;
}
