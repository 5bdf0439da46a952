// Stand-in for the Android Image Cropper library's CropImageView: shows the image loaded by
// BitmapLoadingTask and hands BitmapCroppingTask's result to CropImageActivity.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import imagecrop.task.BitmapCroppingTask;
import imagecrop.task.BitmapLoadingTask;

public class CropImageView extends ImageView {
    // The loaded image: bitmap, sample size and the EXIF rotation applied to it
    public BitmapLoadingTask.LoadResult loaded;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onSetImageUriAsyncComplete(BitmapLoadingTask.LoadResult result) {
        // Results go straight to the hosting CropImageActivity, so this view works only inside it;
        // the library hands them to the listeners set on the view.
        if (result.error != null) {
            ((CropImageActivity) getContext()).done(null, result.error);
            return;
        }
        loaded = result;
        setImageBitmap(result.bitmap);
    }

    public void onImageCroppingAsyncComplete(BitmapCroppingTask.CropResult result) {
        ((CropImageActivity) getContext()).done(result.uri, result.error);
    }

    // How the cropped image is resized to the requested size
    public enum RequestSizeOptions {
        NONE,
        // scaled down, keeping its ratio, to fit inside the requested size
        RESIZE_INSIDE
    }
}
