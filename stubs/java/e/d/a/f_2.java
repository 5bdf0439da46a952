// Stand-in for the download-manager library: a download request and its builder.
package e.d.a;

import java.util.concurrent.TimeUnit;

public class f_2 {
    public String url;
    public int retryCount;
    public long retryIntervalMillis;
    public long progressIntervalMillis;
    public m priority;
    public int networkType;
    public String path;
    public a_2 callback;

    public static class b_2 {
        public f_2 request = new f_2();

        public b_2 b(String url) {
            request.url = url;
            return this;
        }

        public b_2 b(int retryCount) {
            request.retryCount = retryCount;
            return this;
        }

        public b_2 b(long retryInterval, TimeUnit unit) {
            request.retryIntervalMillis = unit.toMillis(retryInterval);
            return this;
        }

        public b_2 a(long progressInterval, TimeUnit unit) {
            request.progressIntervalMillis = unit.toMillis(progressInterval);
            return this;
        }

        public b_2 a(m priority) {
            request.priority = priority;
            return this;
        }

        public b_2 a(int networkType) {
            request.networkType = networkType;
            return this;
        }

        public b_2 a(String path) {
            request.path = path;
            return this;
        }

        public b_2 a(a_2 callback) {
            request.callback = callback;
            return this;
        }

        public f_2 a() {
            return request;
        }
    }
}
