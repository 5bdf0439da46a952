/*
 * Plays a finished video handed in as the "videourl" extra, loops it, lets a touch toggle pause,
 * and shares that same file through send intents. Playback parses the extra as a URI, but every
 * share handler wraps it in a File and asks FileProvider for a content URI, so sharing only works
 * when the extra is a plain filesystem path. onPause and onResume pause and restart the player
 * that onCreate set up. The home card waits for the interstitial to close before navigating. A
 * rating dialog opens on every creation while the stored rate flag reads false.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.ads.moreapps.common.core.AdManager;
import app.core.lib.common.AppListeners;
import app.core.lib.common.RatingDialog;
import app.core.lib.common.PrefManager;

import java.io.File;

public class PPP_Save_Video_Activity extends Activity {

	/**
	 * Read by the touch and completion listeners and by onPause and onResume, so onCreate must
	 * assign it before those run.
	 */
	public VideoView videoView;
	public ImageView playPauseButton,backButton;
	public ImageView  whatsappButton, facebookButton,instaButton,moreButton;
	public RelativeLayout playingStatus;
	public PrefManager rateHelper;

	public PPP_Save_Video_Activity() {
		new AppListeners.ErrorListener() {};
	}

	/** 满意度提示 */
	public final void showRateDialog() {
		// The store link is built from getPackageName at run time, so it follows whatever
		// application id is installed.
		RatingDialog.Builder builder = new RatingDialog.Builder(this);
		builder.setTitle("Rate Us");

		builder.setTitleColor(R.color.grey_500);
		builder.setAccentColor(R.color.grey_500);

		builder.setStoreUrl("http://play.google.com/store/apps/details?id=" + getPackageName());

		builder.setFeedbackListener(new RatingDialog.Builder.FeedbackListener() {
			@Override
			public void onFeedback(String feedback) {
			}
		});
		builder.build().show();
	}

	@SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		rateHelper = new PrefManager(this);

		AdManager.getInstance().loadInterstitial(this);
		AdManager.getInstance().loadBanner(this,(LinearLayout) findViewById(R.id.banner_container));

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		CardView button = (CardView) findViewById(R.id.home);

		// Checked on every onCreate, so the dialog also reappears after recreation, such as a
		// rotation, as long as getBoolean returns false.
		if (!rateHelper.getBoolean(PrefManager.RATE_KEY)) {
			showRateDialog();
		}
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Navigation lives only inside onAdClosed, so reaching the main screen depends on
				// AdManager calling this listener.
				AdManager.getInstance().showInterstitial(PPP_Save_Video_Activity.this,new AdManager.AdCloseListener() {
					@Override
					public void onAdClosed() {
						Intent i = new Intent(PPP_Save_Video_Activity.this, PPP_MainActivity.class);
						// With CLEAR_TOP, if the main activity is already in the task, everything
						// above it is finished, this screen included, so Back will not return
						// here.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				});
			}
		});

		videoView = (VideoView)findViewById(R.id.vv);
		playPauseButton = (ImageView)findViewById(R.id.play_pause);
		playingStatus = (RelativeLayout)findViewById(R.id.playing_status);

		// Without the extra nothing is loaded, but the listeners below are still attached to the
		// empty view.
		if(getIntent() != null && getIntent().hasExtra("videourl")){
			try {
				videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));

				// Playback starts right away, so the paused overlay is hidden to match.
				playingStatus.setVisibility(View.GONE);

				videoView.requestFocus();
				videoView.start();

			}catch (Exception e){
				e.printStackTrace();
			};
		}

		// Restarting on completion makes the video loop until the screen is paused or left.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoView.start();
			}
		});

		// Pausing shows the overlay with the play icon. Resuming swaps in the pause icon and hides
		// the overlay three seconds later. Returning false leaves the event unconsumed, so the
		// view's own touch handling still runs.
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(videoView.isPlaying()){
					videoView.pause();
					playingStatus.setVisibility(View.VISIBLE);

					playPauseButton.setImageResource(R.drawable.ic_play_new);
				}else {
					playPauseButton.setImageResource(R.drawable.ic_pause_new);
					videoView.start();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							playingStatus.setVisibility(View.GONE);
						}
					},3000);
				}
				return false;
			}
		});

		whatsappButton = (ImageView) findViewById(R.id.whatsapp);
		whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vnd = new Intent(android.content.Intent.ACTION_SEND);
				vnd.setType("video/*");

				// The authority is the package name plus ".provider" and must match a FileProvider
				// declared for this app whose paths cover the file. Otherwise getUriForFile throws
				// IllegalArgumentException, which the catch below does not handle.
				Uri uri = FileProvider.getUriForFile(PPP_Save_Video_Activity.this, getApplicationContext().getPackageName()  + ".provider", new File(getIntent().getStringExtra("videourl")));

				// Without this grant the target app could not open the content URI.
				vnd.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				vnd.putExtra(Intent.EXTRA_STREAM, uri);
				vnd.putExtra(Intent.EXTRA_TEXT,"I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

				// Limiting the intent to one package skips the chooser. If that app is missing,
				// startActivity throws ActivityNotFoundException and the toast is shown instead.
				vnd.setPackage("com.whatsapp");
				try {
					startActivity(vnd);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(PPP_Save_Video_Activity.this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
				}
			}
		});

		facebookButton = (ImageView) findViewById(R.id.facebook);
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vnd = new Intent(android.content.Intent.ACTION_SEND);
				vnd.setType("video/*");

				Uri uri = FileProvider.getUriForFile(PPP_Save_Video_Activity.this, getApplicationContext().getPackageName()  + ".provider", new File(getIntent().getStringExtra("videourl")));

				vnd.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				vnd.putExtra(Intent.EXTRA_STREAM, uri);
				// The caption goes in EXTRA_TITLE here and in the next handler, while the first
				// and last handlers use EXTRA_TEXT.
				vnd.putExtra(Intent.EXTRA_TITLE,"I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

				vnd.setPackage("com.facebook.katana");
				try {
					startActivity(vnd);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(PPP_Save_Video_Activity.this, "Please Install Facebook", Toast.LENGTH_LONG).show();
				}
			}
		});

		instaButton = (ImageView) findViewById(R.id.insta);
		instaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent vnd = new Intent(android.content.Intent.ACTION_SEND);
				vnd.setType("video/*");

				Uri uri = FileProvider.getUriForFile(PPP_Save_Video_Activity.this, getApplicationContext().getPackageName()  + ".provider", new File(getIntent().getStringExtra("videourl")));

				vnd.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				vnd.putExtra(Intent.EXTRA_STREAM, uri);
				vnd.putExtra(Intent.EXTRA_TITLE,"I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

				vnd.setPackage("com.instagram.android");
				try {
					startActivity(vnd);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(PPP_Save_Video_Activity.this, "Please Install Instagram", Toast.LENGTH_LONG).show();
				}
			}
		});

		moreButton = (ImageView)findViewById(R.id.more);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No package is set, so the system chooser lists every app that accepts video. Any
				// exception, including one from getUriForFile, is swallowed and nothing is shown.
				try
				{
					Intent vnd = new Intent(android.content.Intent.ACTION_SEND);
					vnd.setType("video/*");

					Uri uri = FileProvider.getUriForFile(PPP_Save_Video_Activity.this, getApplicationContext().getPackageName()  + ".provider", new File(getIntent().getStringExtra("videourl")));

					vnd.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					vnd.putExtra(Intent.EXTRA_STREAM, uri);
					vnd.putExtra(Intent.EXTRA_TEXT,"I’ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

					startActivity(Intent.createChooser(vnd, "Share Your Video!"));
				}catch (Exception e){}
			}
		});
	}

	@Override
	public void onPause(){
		super.onPause();
		// Stops playback and looping while the screen is not visible.
		videoView.pause();
	}
	@SuppressLint("WrongConstant")
	@Override
	public void onResume(){
		// Runs after onCreate too and restarts playback every time the screen returns, even if the
		// user had paused it, so the overlay is hidden to match.
		super.onResume();
		playingStatus.setVisibility(View.GONE);
		videoView.start();
	}
}
