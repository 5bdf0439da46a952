// Stand-in for the Android Image Cropper library's CropImageActivity: shows the image and crops it
// to the largest centred rectangle of the asked aspect ratio, saved as JPEG in the cache dir.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import imagecrop.task.BitmapCroppingTask;
import imagecrop.task.BitmapLoadingTask;

import java.io.File;

public class CropImageActivity extends Activity {
    // Longest side of the saved image
    public static final int MAX_OUTPUT_SIZE = 2048;

    public CropImageView cropImageView;
    public Uri source;
    public int aspectX;
    public int aspectY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        aspectX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
        aspectY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);

        FrameLayout layout = new FrameLayout(this);
        cropImageView = new CropImageView(this);
        layout.addView(cropImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
        layout.addView(cropButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);

        new BitmapLoadingTask(cropImageView, source).execute();
    }

    // Crops the largest centred rectangle of aspectX:aspectY, measured on the loaded bitmap, from the source image
    public void crop() {
        if (cropImageView.loaded == null) {
            return;
        }
        Bitmap bitmap = cropImageView.loaded.bitmap;
        float width = bitmap.getWidth();
        float height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        float[] points = {left, top, left + width, top, left + width, top + height, left, top + height};
        Uri saveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        // The result is always scaled to fit inside MAX_OUTPUT_SIZE on both sides, while by
        // default the library asks for no output size and keeps the cropped size.
        new BitmapCroppingTask(cropImageView, source, points, cropImageView.loaded.orientation, bitmap.getWidth(), bitmap.getHeight(), true, aspectX, aspectY, MAX_OUTPUT_SIZE, MAX_OUTPUT_SIZE, false, false, CropImageView.RequestSizeOptions.RESIZE_INSIDE, saveUri, Bitmap.CompressFormat.JPEG, 90).execute();
    }

    // Returns the cropped image's Uri (result -1) or the error (result 204)
    public void done(Uri uri, Exception error) {
        Intent data = new Intent();
        if (error == null) {
            data.putExtra(CropImage.EXTRA_RESULT_URI, uri);
            setResult(RESULT_OK, data);
        } else {
            data.putExtra(CropImage.EXTRA_RESULT_ERROR, error);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        }
        finish();
    }
}
