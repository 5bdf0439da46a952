/*
 * Returns true only when the primary external storage state equals MEDIA_MOUNTED, meaning it is
 * readable and writable.
 */
package app.util;

import android.os.Environment;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
