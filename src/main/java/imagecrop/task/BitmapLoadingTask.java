/*
 * Decodes an image Uri on a background thread, downsampled toward a target size derived from the
 * screen and rotated according to its EXIF orientation. It then delivers a LoadResult to the
 * CropImageView on the main thread, provided the view is still alive and the task has not been
 * cancelled.
 */
package imagecrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.theartofdev.edmodo.cropper.BitmapUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

public final class BitmapLoadingTask extends AsyncTask<Void, Void, BitmapLoadingTask.LoadResult> {
    public final WeakReference<CropImageView> viewRef;
    public final Context context;
    public final Uri uri;
    public final int reqWidth;
    public final int reqHeight;

    public BitmapLoadingTask(CropImageView view, Uri uri) {
        this.uri = uri;
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // On high-density screens the requested size is scaled down by the density
        float density = metrics.density;
        // For example, density 2.0 on a 1080 by 1920 screen gives a factor of 0.5 and targets of
        // 540 by 960. A density of 1.0 or lower keeps the full pixel counts.
        double densityAdj = density > 1.0F ? 1.0F / density : 1.0;
        this.reqWidth = (int) (metrics.widthPixels * densityAdj);
        this.reqHeight = (int) (metrics.heightPixels * densityAdj);
    }

    public Uri getUri() {
        return this.uri;
    }

    @Override
    public LoadResult doInBackground(Void... params) {
        try {
            if (!this.isCancelled()) {
                BitmapUtils.BitmapSampled sampled = BitmapUtils.decodeSampledBitmap(this.context, this.uri, this.reqWidth, this.reqHeight);
                // Checked again after the costly decode, so a cancellation skips the EXIF rotation
                // and returns null.
                if (!this.isCancelled()) {
                    BitmapUtils.RotateBitmapResult rotated = BitmapUtils.rotateBitmapByExif(sampled.bitmap, this.context, this.uri);
                    return new LoadResult(this.uri, rotated.bitmap, sampled.sampleSize, rotated.degrees);
                }
            }

            return null;
        } catch (Exception e) {
            // Errors keep the uri, with no bitmap and with sampleSize and orientation both 0.
            return new LoadResult(this.uri, e);
        }
    }

    @Override
    public void onPostExecute(LoadResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!this.isCancelled()) {
                CropImageView view = this.viewRef.get();
                if (view != null) {
                    completeCalled = true;
                    view.onSetImageUriAsyncComplete(result);
                }
            }

            // A bitmap that was not delivered is recycled, since neither a cancelled task nor a
            // collected view will use it.
            if (!completeCalled && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
    }

    public static final class LoadResult {
        public final Uri uri;
        public final Bitmap bitmap;
        public final int sampleSize;
        /**
         * Holds the degrees value from rotateBitmapByExif, or 0 on error.
         */
        public final int orientation;
        public final Exception error;

        public LoadResult(Uri uri, Bitmap bitmap, int sampleSize, int orientation) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.orientation = orientation;
            this.error = null;
        }

        public LoadResult(Uri uri, Exception error) {
            this.uri = uri;
            this.bitmap = null;
            this.sampleSize = 0;
            this.orientation = 0;
            this.error = error;
        }
    }
}
