// Stand-in for the FFmpeg-for-Android library: runs the machine's ffmpeg binary (on PATH) with
// the given arguments and feeds its output to an FFcommandExecuteResponseHandler on the main thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class FFmpeg {
    public static FFmpeg instance;
    public static Boolean available;

    /**
     * The context is ignored here; the library keeps it to find its bundled ffmpeg binary.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    // Whether ffmpeg can run: runs "ffmpeg -version" once.
    public synchronized boolean isSupported() {
        if (available == null) {
            try {
                Process p = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
                Reader in = new InputStreamReader(p.getInputStream());
                while (in.read() != -1) {
                }
                available = p.waitFor() == 0;
            } catch (Exception e) {
                available = false;
            }
        }
        return available;
    }

    /**
     * Empty args still run bare ffmpeg here, where the library throws IllegalArgumentException.
     */
    public FFtask execute(String[] args, final FFcommandExecuteResponseHandler handler) {
        final FFtask task = new FFtask();
        final Handler main = new Handler(Looper.getMainLooper());
        String[] cmd = new String[args.length + 1];
        cmd[0] = "ffmpeg";
        System.arraycopy(args, 0, cmd, 1, args.length);
        final StringBuilder output = new StringBuilder();
        try {
            // No input, as in an app: a question from ffmpeg (overwrite?) ends the run instead of waiting.
            task.process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(new java.io.File("/dev/null")).start();
        } catch (IOException e) {
            output.append(e).append('\n');
        }
        post(main, task, new Runnable() {
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                int code = -1;
                if (task.process != null) {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(task.process.getInputStream()));
                        String line;
                        // readLine splits on '\r' (ffmpeg's progress lines) as well as '\n'.
                        while ((line = in.readLine()) != null) {
                            final String text = line;
                            output.append(text).append('\n');
                            post(main, task, new Runnable() {
                                public void run() {
                                    handler.onProgress(text);
                                }
                            });
                        }
                        code = task.process.waitFor();
                    } catch (Exception e) {
                        output.append(e).append('\n');
                    }
                }
                final String out = output.toString();
                final boolean ok = code == 0;
                post(main, task, new Runnable() {
                    public void run() {
                        if (ok) {
                            handler.onSuccess(out);
                        } else {
                            handler.onFailure(out);
                        }
                        handler.onFinish();
                        task.done = true;
                    }
                });
            }
        }).start();
        return task;
    }

    // Posts a callback that is dropped once the task has been killed.
    public static void post(Handler main, final FFtask task, final Runnable callback) {
        main.post(new Runnable() {
            public void run() {
                if (!task.killed) {
                    callback.run();
                }
            }
        });
    }

    // Whether the task is still running (its finish not yet reported, not killed).
    public boolean isCommandRunning(FFtask task) {
        return task != null && !task.killed && !task.done;
    }

    // Kills the task's ffmpeg process; no further callbacks are made for it.
    public boolean killRunningProcesses(FFtask task) {
        task.killed = true;
        if (task.process != null) {
            task.process.destroy();
        }
        return true;
    }
}
