// Stand-in for the download-manager library: the OkHttp downloader the fetcher uses.
package e.d.a;

import okhttp3.OkHttpClient;

public class k_2 {
    public OkHttpClient client;

    public static k_2 a(OkHttpClient client) {
        k_2 downloader = new k_2();
        downloader.client = client;
        return downloader;
    }
}
