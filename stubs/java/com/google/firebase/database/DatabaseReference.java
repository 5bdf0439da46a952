// Stand-in for Firebase Realtime Database's DatabaseReference: reads its node once with
// GET <firebase.database.url>/<path>.json on a background thread, answering on the main thread
// unless the listener has been removed by then.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    /**
     * One set is shared by every reference, so removing a listener through any reference drops its
     * pending answer; Firebase removes a listener only from the reference or query it was added
     * to.
     */
    public static final Set<ValueEventListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<ValueEventListener, Boolean>());
    public final String path;

    public DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final DataSnapshot snapshot = new DataSnapshot(new JSONTokener(read()).nextValue());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onDataChange(snapshot);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onCancelled(new DatabaseError(e.getMessage()));
                            }
                        }
                    });
                }
            }
        }).start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    public String read() throws IOException {
        String databaseUrl = System.getProperty("firebase.database.url");
        if (databaseUrl == null) {
            throw new IOException("firebase.database.url is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(databaseUrl + "/" + path + ".json").openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
