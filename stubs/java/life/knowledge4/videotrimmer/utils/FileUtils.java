// Stand-in for the K4L video trimmer library: its file-path helper.
package life.knowledge4.videotrimmer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {
    // Path of a file Uri, or the MediaStore _data path of a content Uri (else the Uri's path).
    public static String getPath(Context context, Uri uri) {
        // Unlike the library, document Uris get no provider-specific resolving here.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
