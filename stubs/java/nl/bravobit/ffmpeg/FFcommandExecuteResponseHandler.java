// Stand-in for the FFmpeg-for-Android library: the handler of one ffmpeg run.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    // One line of ffmpeg's output (progress lines included).
    void onProgress(String line);

    // Success (exit code 0), with the whole output.
    void onSuccess(String output);

    // Failure, with the whole output.
    void onFailure(String output);

    // Finish, after onSuccess or onFailure.
    void onFinish();
}
