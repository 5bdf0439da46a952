// Stand-in for the Android Image Cropper library's bitmap utilities: decoding, EXIF rotation,
// cropping, resizing and saving, as called by imagecrop.task's loading and cropping tasks.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BitmapUtils {

    // A bitmap and the sample size it was decoded at
    public static final class BitmapSampled {
        public final Bitmap bitmap;
        public final int sampleSize;

        public BitmapSampled(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    // A bitmap and the degrees it was rotated by
    public static final class RotateBitmapResult {
        public final Bitmap bitmap;
        public final int degrees;

        public RotateBitmapResult(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }

    // Decodes the image at uri, halving it while it stays at least reqWidth x reqHeight
    public static BitmapSampled decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return new BitmapSampled(decode(context, uri, options), options.inSampleSize);
    }

    // Turns bitmap upright by the EXIF orientation of the image at uri
    public static RotateBitmapResult rotateBitmapByExif(Bitmap bitmap, Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        int orientation;
        try {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } finally {
            in.close();
        }
        int degrees = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }
        return new RotateBitmapResult(rotate(bitmap, degrees), degrees);
    }

    // Crops the image at uri. points are the crop corners (x, y pairs) measured on a sampleWidth x
    // sampleHeight copy of the image turned by degrees; the crop is cut from the image itself,
    // decoded halved while the crop stays at least reqWidth x reqHeight.
    public static BitmapSampled cropBitmap(Context context, Uri uri, float[] points, int degrees, int sampleWidth, int sampleHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight, boolean flipHorizontally, boolean flipVertically) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        boolean sideways = degrees % 180 != 0;
        int width = sideways ? options.outHeight : options.outWidth;
        int height = sideways ? options.outWidth : options.outHeight;
        RectF rect = bounds(points);
        options.inSampleSize = sampleSize((int) (rect.width() * width / sampleWidth), (int) (rect.height() * height / sampleHeight), reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = rotate(decode(context, uri, options), degrees);
        float scaleX = bitmap.getWidth() / (float) sampleWidth;
        float scaleY = bitmap.getHeight() / (float) sampleHeight;
        float[] scaled = new float[points.length];
        for (int i = 0; i < points.length; i += 2) {
            scaled[i] = points[i] * scaleX;
            scaled[i + 1] = points[i + 1] * scaleY;
        }
        BitmapSampled cropped = cropBitmapObjectHandleOOM(bitmap, scaled, 0, fixAspectRatio, aspectRatioX, aspectRatioY, flipHorizontally, flipVertically);
        return new BitmapSampled(cropped.bitmap, options.inSampleSize);
    }

    // Crops bitmap, turned by degrees, to the bounding rectangle of points (corners on the turned
    // bitmap); with fixAspectRatio the rectangle is trimmed about its centre to aspectRatioX:aspectRatioY
    public static BitmapSampled cropBitmapObjectHandleOOM(Bitmap bitmap, float[] points, int degrees, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        // Despite its name, this stub catches no OutOfMemoryError and always reports sample size
        // 1; the library retries at a doubled sample size when memory runs out.
        Bitmap turned = rotate(bitmap, degrees);
        RectF rect = bounds(points);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int width = Math.min(turned.getWidth(), Math.round(rect.right)) - left;
        int height = Math.min(turned.getHeight(), Math.round(rect.bottom)) - top;
        if (fixAspectRatio) {
            if (width * aspectRatioY > height * aspectRatioX) {
                int fixedWidth = height * aspectRatioX / aspectRatioY;
                left += (width - fixedWidth) / 2;
                width = fixedWidth;
            } else {
                int fixedHeight = width * aspectRatioY / aspectRatioX;
                top += (height - fixedHeight) / 2;
                height = fixedHeight;
            }
        }
        Matrix flip = new Matrix();
        flip.setScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return new BitmapSampled(Bitmap.createBitmap(turned, left, top, width, height, flip, true), 1);
    }

    // RESIZE_INSIDE scales bitmap down, keeping its ratio, to fit reqWidth x reqHeight
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        if (options == CropImageView.RequestSizeOptions.RESIZE_INSIDE && reqWidth > 0 && reqHeight > 0 && (bitmap.getWidth() > reqWidth || bitmap.getHeight() > reqHeight)) {
            float scale = Math.min(reqWidth / (float) bitmap.getWidth(), reqHeight / (float) bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    // Writes bitmap to the file Uri uri
    public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality) throws IOException {
        // Only file Uris work, since the path is opened directly; the library opens the Uri
        // through the ContentResolver, so content Uris work too.
        OutputStream out = new FileOutputStream(uri.getPath());
        try {
            bitmap.compress(format, quality, out);
        } finally {
            out.close();
        }
    }

    public static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null && !options.inJustDecodeBounds) {
                throw new IOException("Cannot decode image " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    // Largest power of two that keeps width x height at least reqWidth x reqHeight (1 without a size)
    public static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static RectF bounds(float[] points) {
        RectF rect = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            rect.union(points[i], points[i + 1]);
        }
        return rect;
    }
}
