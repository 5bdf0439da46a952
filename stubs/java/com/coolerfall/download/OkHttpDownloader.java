// Stand-in for the download-manager library: the OkHttp downloader the manager uses.
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    public OkHttpClient client;

    /**
     * Only keeps the client; no download is ever made through it in this stub, unlike the
     * library's downloader.
     */
    public static OkHttpDownloader create(OkHttpClient client) {
        OkHttpDownloader downloader = new OkHttpDownloader();
        downloader.client = client;
        return downloader;
    }
}
