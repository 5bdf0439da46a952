// Stand-in for the download-manager library: the callback of one download (called on the main
// thread).
package com.coolerfall.download;

public abstract class DownloadCallback {
    // The server answered: the length of the file (-1 when the server sends none).
    public abstract void onStart(int downloadId, long totalBytes);

    // A failed attempt is retried.
    public abstract void onRetry(int downloadId);

    // Progress; total is -1 when the server sends no length.
    public abstract void onProgress(int downloadId, long bytesWritten, long totalBytes);

    // Done: the file is at filePath.
    public abstract void onSuccess(int downloadId, String filePath);

    // Failed after all retries: the HTTP status (-1 for a network error) and a message.
    public abstract void onFailure(int downloadId, int statusCode, String errMsg);
}
