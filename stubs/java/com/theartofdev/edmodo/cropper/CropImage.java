// Stand-in for the Android Image Cropper library's CropImage: builds the intent that opens
// CropImageActivity (request code 203) and reads the result it sends back.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    public static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    public static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    public static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    // Builder for the crop screen of the image at uri
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    // The result the crop screen returned in data
    public static ActivityResult getActivityResult(Intent data) {
        // A null data throws NullPointerException here; the library returns null for it.
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI), (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    public static final class ActivityBuilder {
        public final Uri source;
        public int aspectX;
        public int aspectY;

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        // Aspect ratio of the crop
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            // Values are stored unchecked; the library throws IllegalArgumentException for a side
            // of zero or less.
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        // Opens the crop screen; its result comes back to activity.onActivityResult with request code 203
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        public final Uri uri;
        public final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        // The cropped image
        public Uri getUri() {
            return uri;
        }

        // The error when cropping failed
        public Exception getError() {
            return error;
        }
    }
}
