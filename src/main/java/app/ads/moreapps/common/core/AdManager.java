/*
 * Gives every screen one shared object to call at its ad points, but only showInterstitial has an
 * effect: it hands control straight back through the listener, so a caller's next step, placed in
 * onAdClosed, always runs.
 */
package app.ads.moreapps.common.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;

// A plain stand-in for the ad networks: no ad is shown. An interstitial's close callback runs at
// once; banner and native containers stay empty.
public class AdManager {

    public static AdManager instance;

    public interface AdCloseListener {
        void onAdClosed();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initialize(Context context) {
    }

    public void loadInterstitial(Activity activity) {
    }

    /**
     * listener must not be null; it runs before this method returns.
     */
    public void showInterstitial(Activity activity, AdCloseListener listener) {
        listener.onAdClosed();
    }

    public void loadBanner(Activity activity, LinearLayout container) {
    }

    public void loadNativeAd(Activity activity, FrameLayout container, NativeAdLayout nativeAdLayout) {
    }
}
