// Stand-in for the download-manager library: the callback of one download (called on the main
// thread).
package e.d.a;

public abstract class a_2 {
    // Started.
    public abstract void a(int id);

    // A failed attempt is retried; the bytes it had downloaded.
    public abstract void a(int id, long downloadedBytes);

    // Failed after all retries: the HTTP status (-1 for a network error) and a message.
    public abstract void a(int id, int statusCode, String message);

    // Progress; total is -1 when the server sends no length.
    public abstract void a(int id, long downloadedBytes, long totalBytes);

    // Done: the file is at path.
    public abstract void a(int id, String path);
}
