/*
 * Last screen of the app's exit flow, showing a banner and a native ad loaded through AdManager.
 * The finish button and the back key both end in finishAffinity. That call closes this activity
 * and every activity below it in the task that shares its affinity, so no earlier screen is left
 * to return to.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.ads.moreapps.common.core.AdManager;

public class PPP_ThanksActivity extends Activity {
    @Override
    public void onBackPressed() {

        this.finishAffinity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

setContentView(R.layout.activity_thnks);
        Button button = (Button) findViewById(R.id.finishbtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button routes through onBackPressed so the key and the button share one exit
                // path.
                onBackPressed();
            }
        });




        // Load Banner
        AdManager.getInstance().loadBanner(this, (LinearLayout) findViewById(R.id.banner_container7));

        // Load Native Ad
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_containerss);

        // The native ad fills the placeholder and container from activity_thnks, in the same way
        // PPP_MoreAppActivity fills its own.
        AdManager.getInstance().loadNativeAd(this,frameLayout,nativeAdLayout);


    }


}
