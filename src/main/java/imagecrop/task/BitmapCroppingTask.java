/*
 * Crops an image on a background thread, taking either a Bitmap already in memory or a content
 * Uri, then resizes it to the requested size. The result is either returned as a Bitmap or written
 * to saveUri and returned as that Uri. onPostExecute hands it, on the main thread, to the
 * CropImageView held through a weak reference. If the task is cancelled before work begins,
 * nothing is delivered at all.
 */
package imagecrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.BitmapUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

public final class BitmapCroppingTask extends AsyncTask<Void, Void, BitmapCroppingTask.CropResult> {
    /**
     * Held weakly so a pending task does not keep a detached view alive; the Context, by contrast,
     * is captured strongly at construction.
     */
    public final WeakReference<CropImageView> viewRef;
    public final Context context;
    public final Uri uri;
    public final int reqHeight;
    public final int reqWidth;
    public final float[] cropPoints;
    public final int degreesRotated;
    public final int aspectRatioX;
    public final int aspectRatioY;
    public final boolean fixAspectRatio;
    public final boolean flipHorizontally;
    public final boolean flipVertically;
    public final Uri saveUri;
    public final Bitmap.CompressFormat saveCompressFormat;
    public final int saveCompressQuality;
    public final Bitmap bitmap;
    public final int sampleWidth;
    public final int sampleHeight;
    public final CropImageView.RequestSizeOptions options;

    /**
     * Bitmap source: uri is set to null, which makes doInBackground take the in-memory path. The
     * sample sizes are 0 because that path does not use them.
     */
    public BitmapCroppingTask(CropImageView view, Bitmap bitmap, float[] cropPoints, int degreesRotated, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight, boolean flipHorizontally, boolean flipVertically, CropImageView.RequestSizeOptions options, Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        this.uri = null;
        this.degreesRotated = degreesRotated;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.options = options;
        this.saveUri = saveUri;
        this.saveCompressFormat = saveCompressFormat;
        this.saveCompressQuality = saveCompressQuality;
        this.sampleWidth = 0;
        this.sampleHeight = 0;
    }

    /**
     * Uri source: the image is decoded and cropped from uri using sampleWidth and sampleHeight,
     * and bitmap is left null.
     */
    public BitmapCroppingTask(CropImageView view, Uri uri, float[] cropPoints, int degreesRotated, int sampleWidth, int sampleHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight, boolean flipHorizontally, boolean flipVertically, CropImageView.RequestSizeOptions options, Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        this.viewRef = new WeakReference<>(view);
        this.context = view.getContext();
        this.uri = uri;
        this.cropPoints = cropPoints;
        this.degreesRotated = degreesRotated;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.options = options;
        this.saveUri = saveUri;
        this.saveCompressFormat = saveCompressFormat;
        this.saveCompressQuality = saveCompressQuality;
        this.bitmap = null;
    }

    @Override
    public CropResult doInBackground(Void... params) {
        try {
            // A task cancelled before it runs returns null, which onPostExecute ignores.
            if (!this.isCancelled()) {
                BitmapUtils.BitmapSampled sampled;
                if (this.uri != null) {
                    sampled = BitmapUtils.cropBitmap(this.context, this.uri, this.cropPoints, this.degreesRotated, this.sampleWidth, this.sampleHeight, this.fixAspectRatio, this.aspectRatioX, this.aspectRatioY, this.reqWidth, this.reqHeight, this.flipHorizontally, this.flipVertically);
                } else {
                    // With neither a uri nor a bitmap, the result holds no bitmap, uri or error,
                    // and sampleSize is 1.
                    if (this.bitmap == null) {
                        return new CropResult((Bitmap) null, 1);
                    }

                    sampled = BitmapUtils.cropBitmapObjectHandleOOM(this.bitmap, this.cropPoints, this.degreesRotated, this.fixAspectRatio, this.aspectRatioX, this.aspectRatioY, this.flipHorizontally, this.flipVertically);
                }

                // Both paths share this resize, driven by reqWidth, reqHeight and options. The
                // sampleSize from the crop step is passed through to the result.
                Bitmap resized = BitmapUtils.resizeBitmap(sampled.bitmap, this.reqWidth, this.reqHeight, this.options);
                if (this.saveUri == null) {
                    return new CropResult(resized, sampled.sampleSize);
                } else {
                    // When saving, the resized bitmap is written to saveUri and then recycled,
                    // because the result carries only the Uri.
                    BitmapUtils.writeBitmapToUri(this.context, resized, this.saveUri, this.saveCompressFormat, this.saveCompressQuality);
                    if (resized != null) {
                        resized.recycle();
                    }

                    return new CropResult(this.saveUri, sampled.sampleSize);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception becomes an error result with sampleSize 1 instead of propagating, so
            // failure reaches the view through CropResult.error.
            return new CropResult(e, this.saveUri != null);
        }
    }

    @Override
    public void onPostExecute(CropResult result) {
        // A null result means the task was cancelled inside doInBackground, so there is nothing to
        // deliver or free.
        if (result != null) {
            boolean completeCalled = false;
            if (!this.isCancelled()) {
                CropImageView view = this.viewRef.get();
                if (view != null) {
                    completeCalled = true;
                    view.onImageCroppingAsyncComplete(result);
                }
            }

            // If the task was cancelled or the view was collected, nobody receives the bitmap, so
            // it is recycled here to release its pixels. Save results carry a null bitmap and skip
            // this step.
            if (!completeCalled && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }

    }

    /**
     * Outcome of a crop: at most one of bitmap, uri and error is set. sampleSize comes from the
     * crop step, and is 1 for errors.
     */
    public static final class CropResult {
        public final Bitmap bitmap;
        public final int sampleSize;
        public final Uri uri;
        public final Exception error;

        public CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Exception error, boolean isSave) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.sampleSize = 1;
        }
    }
}
