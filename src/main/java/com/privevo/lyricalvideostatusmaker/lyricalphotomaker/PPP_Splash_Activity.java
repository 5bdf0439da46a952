/*
 * Shows a fullscreen splash and, on API 23 and up, asks for storage read and write access at run
 * time. Both the already-granted path and the permission-result path end in scheduleMoreAppLaunch,
 * which opens the more-apps screen after three seconds and finishes the splash so Back can't
 * return to it.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

public class PPP_Splash_Activity extends Activity {

	public final void scheduleMoreAppLaunch() {
        // A Handler built with no arguments posts to the current thread's looper, here the main
        // thread, so the launch runs on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    PPP_Splash_Activity.this.startActivity(new Intent(PPP_Splash_Activity.this, PPP_MoreAppActivity.class));
                    PPP_Splash_Activity.this.finish();
                } catch (Exception e) {
                    // A failed launch is only logged, so the splash stays on screen.
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_activity);

		// Below API 23 these permissions are granted at install, so the delay starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 12);
		} else {
			scheduleMoreAppLaunch();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Asks again only while the user can still be asked. After a refusal that can't be asked
		// past (don't ask again, or a system that refuses these permissions) the start screen opens.
		boolean canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
		// && binds tighter than ||. An empty grantResults, as from a cancelled request, always
		// asks again. Otherwise it asks again only when a permission is denied and canAskAgain is
		// true. For example, [GRANTED, DENIED] with no rationale available goes on to launch.
		// Index 1 assumes both requested permissions come back.
		if (grantResults.length <= 0 || (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) && canAskAgain) {
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 12);
		} else {
			scheduleMoreAppLaunch();
		}
	}
}
