// Stand-in for the FFmpeg-for-Android library: one running ffmpeg command.
package nl.bravobit.ffmpeg;

public class FFtask {
    public Process process;
    public volatile boolean killed;
    public volatile boolean done;
}
