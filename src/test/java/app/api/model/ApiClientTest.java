/*
 * Starts a JDK HTTP server on a free local port, points the app's base URL at it, sends a
 * getVideos call with cid 7 and polls the paused Robolectric main looper until a callback runs. It
 * then checks the thread the callback ran on and the fields parsed from the JSON page.
 */
package app.api.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Retrofit calls back on the main looper (as on Android) and reads a page of videos from a local
// server.
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void videoPageArrivesOnMainThread() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/videonew.php", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String cid = JsonParser.parseString(request).getAsJsonObject().get("cid").getAsString();
            // The id and URLs echo the request's cid, so matching values prove the JSON body
            // reached the server intact.
            byte[] answer = ("{\"ResponseMsg\":\"ok\",\"resultCode\":\"2\",\"ReportData\":[{\"id\":\"" + cid
                    + "\",\"purl\":\"p" + cid + ".mp4\",\"vurl\":\"v" + cid + ".mp4\",\"vthumb\":\"t" + cid
                    + ".jpg\",\"vname\":\"x\",\"vcount\":1}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // The base for the call below; the trailing slash is needed because Retrofit base URLs
            // must end in /.
            PPP_MoreAppActivity.appUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            JsonObject body = new JsonObject();
            body.addProperty("cid", "7");
            body.addProperty("nextpage", "1");
            // One-element arrays let the anonymous callback write results that the test thread
            // reads afterwards.
            final Thread[] callbackThread = new Thread[1];
            final VideoListResponse[] page = new VideoListResponse[1];
            ApiClient.getApiService().getVideos(body).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    page[0] = response.body();
                    callbackThread[0] = Thread.currentThread();
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    callbackThread[0] = Thread.currentThread();
                }
            });
            long deadline = System.currentTimeMillis() + 10000;
            // Robolectric's main looper is paused, so a response posted there runs only when idle
            // is called; the loop polls every 10 ms for at most 10 seconds.
            while (callbackThread[0] == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // A timeout leaves callbackThread null and fails here; onFailure passes this check but
            // leaves page null.
            assertEquals(Looper.getMainLooper().getThread(), callbackThread[0]);
            assertEquals("2", page[0].resultCode);
            VideoItem item = page[0].getReportData().get(0);
            assertEquals("7", item.getId());
            assertEquals("p7.mp4", item.getPurl());
            assertEquals("t7.jpg", item.getVthumb());
        } finally {
            server.stop(0);
        }
    }
}
