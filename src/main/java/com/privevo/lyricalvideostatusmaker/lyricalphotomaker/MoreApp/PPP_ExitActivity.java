/*
 * Shows a full-screen exit prompt whose grid lists the apps that PPP_MoreAppActivity stored in its
 * static backAppList during its last fetch. The grid reads that list only once, when this screen
 * is created. Each button and the back key start the next screen before finishing this one.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.ads.moreapps.common.core.AppAdapter;

/**
 * Exit prompt with a four-column grid of the "APPS_BACK" apps. Back and Yes both lead to the thanks
 * screen, and No returns to the more-apps screen. Every path finishes this activity so it is not
 * left under the next screen.
 */
public class PPP_ExitActivity extends Activity {
    public TextView yesButton, noButton;
    public RecyclerView moreAppsGrid;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PPP_ThanksActivity.class));
        this.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView, because requestWindowFeature throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);






        moreAppsGrid = (RecyclerView) findViewById(R.id.grid_More_Appse);

        noButton = (TextView) findViewById(R.id.btnNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts a new PPP_MoreAppActivity, whose onCreate shows its loading dialog
                // and fetches the config again.
                Intent intent = new Intent(PPP_ExitActivity.this, PPP_MoreAppActivity.class);
                startActivity(intent);
                PPP_ExitActivity.this.finish();
            }
        });
        yesButton = (TextView) findViewById(R.id.btnYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PPP_ExitActivity.this, PPP_ThanksActivity.class);
                startActivity(intent);
                PPP_ExitActivity.this.finish();
            }
        });
        // With four columns, ten apps fill two full rows and two cells of a third.
        moreAppsGrid.setLayoutManager(new GridLayoutManager(PPP_ExitActivity.this, 4));
        // If no fetch has finished yet, or the last reply had an empty APPS_BACK array,
        // backAppList is empty and the grid shows nothing.
        AppAdapter adapter = new AppAdapter(PPP_ExitActivity.this, PPP_MoreAppActivity.backAppList);
        moreAppsGrid.setAdapter(adapter);

    }
}
