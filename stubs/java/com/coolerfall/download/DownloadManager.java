// Stand-in for the download-manager library: the manager. Downloads each request with OkHttp to
// its path on a worker thread, retrying, and reports to its callback on the main thread.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    public Context context;
    public OkHttpDownloader downloader;
    public ExecutorService pool;
    public Handler main = new Handler(Looper.getMainLooper());
    public static AtomicInteger nextId = new AtomicInteger(1);
    public Map<Integer, Download> downloads = new ConcurrentHashMap<Integer, Download>();

    public static class Builder {
        public DownloadManager manager = new DownloadManager();
        public int parallelCount = 1;

        public Builder context(Context context) {
            manager.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            manager.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int parallelCount) {
            this.parallelCount = parallelCount;
            return this;
        }

        public DownloadManager build() {
            manager.pool = Executors.newFixedThreadPool(parallelCount);
            return manager;
        }
    }

    public class Download implements Runnable {
        public int id;
        public DownloadRequest request;
        public volatile boolean cancelled;
        public volatile Call call;

        public void run() {
            final DownloadRequest r = request;
            int status = -1;
            String message = "";
            for (int attempt = 0; attempt <= r.retryCount && !cancelled; attempt++) {
                long downloaded = 0;
                if (attempt > 0) {
                    try {
                        Thread.sleep(r.retryIntervalMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                try {
                    call = downloader.client.newCall(new Request.Builder().url(r.url).build());
                    Response response = call.execute();
                    try {
                        if (response.isSuccessful()) {
                            final long total = response.body().contentLength();
                            post(new Runnable() {
                                public void run() {
                                    r.callback.onStart(id, total);
                                }
                            });
                            InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(r.path);
                            try {
                                byte[] buffer = new byte[8192];
                                long lastReport = 0;
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                    downloaded += n;
                                    long now = System.currentTimeMillis();
                                    if (now - lastReport >= r.progressIntervalMillis) {
                                        lastReport = now;
                                        final long done = downloaded;
                                        post(new Runnable() {
                                            public void run() {
                                                r.callback.onProgress(id, done, total);
                                            }
                                        });
                                    }
                                }
                            } finally {
                                out.close();
                            }
                            post(new Runnable() {
                                public void run() {
                                    downloads.remove(id);
                                    r.callback.onSuccess(id, r.path);
                                }
                            });
                            return;
                        }
                        status = response.code();
                        message = response.message();
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    status = -1;
                    message = e.toString();
                }
                if (attempt < r.retryCount) {
                    post(new Runnable() {
                        public void run() {
                            r.callback.onRetry(id);
                        }
                    });
                }
            }
            final int code = status;
            final String text = message;
            post(new Runnable() {
                public void run() {
                    downloads.remove(id);
                    r.callback.onFailure(id, code, text);
                }
            });
        }

        // Posts a callback that is dropped once the download has been cancelled.
        public void post(final Runnable callback) {
            main.post(new Runnable() {
                public void run() {
                    if (!cancelled) {
                        callback.run();
                    }
                }
            });
        }
    }

    // Enqueues the request; returns its id.
    public int add(DownloadRequest request) {
        Download download = new Download();
        download.id = nextId.getAndIncrement();
        download.request = request;
        downloads.put(download.id, download);
        pool.execute(download);
        return download.id;
    }

    // Cancels the download with this id; its callback hears nothing more.
    public void cancel(int id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.cancelled = true;
            if (download.call != null) {
                download.call.cancel();
            }
        }
    }

    // Cancels every download and stops the worker threads.
    public void release() {
        for (Integer id : downloads.keySet()) {
            cancel(id);
        }
        pool.shutdownNow();
    }
}
