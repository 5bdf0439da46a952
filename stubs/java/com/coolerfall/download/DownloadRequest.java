// Stand-in for the download-manager library: a download request and its builder.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    public String url;
    public int retryCount;
    public long retryIntervalMillis;
    public long progressIntervalMillis;
    public Priority priority;
    public int networkType;
    public String path;
    public DownloadCallback callback;

    public static class Builder {
        public DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder retryTime(int retryCount) {
            request.retryCount = retryCount;
            return this;
        }

        public Builder retryInterval(long retryInterval, TimeUnit unit) {
            request.retryIntervalMillis = unit.toMillis(retryInterval);
            return this;
        }

        public Builder progressInterval(long progressInterval, TimeUnit unit) {
            request.progressIntervalMillis = unit.toMillis(progressInterval);
            return this;
        }

        public Builder priority(Priority priority) {
            request.priority = priority;
            return this;
        }

        public Builder allowedNetworkTypes(int networkType) {
            request.networkType = networkType;
            return this;
        }

        public Builder destinationFilePath(String path) {
            request.path = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            // build() returns the one request this builder keeps filling, so later builder calls
            // also change a request already built; the library builds a new request each time.
            return request;
        }
    }
}
