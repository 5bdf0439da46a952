/*
 * Runs a share-to-unlock flow. Each of five group cards sends the same invite text through a
 * chooser limited to one messaging package, with request code 111. When onActivityResult gets
 * RESULT_OK for that code, the card picked last, remembered in selectedGroup, swaps its share icon
 * for a done icon. The done icons' visibility is the only record of progress: it blocks a second
 * share and gates the submit card. Once all five show and both fields are filled,
 * submitRegistration posts the name, the number and the device identifier from readDeviceImei,
 * then closes the screen on success.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.ads.moreapps.common.core.AdManager;
import app.api.model.ApiClient;
import app.api.model.ResultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PPP_Share_Win extends Activity {

	public CardView group1Card,group2Card, group3Card, group4Card, group5Card ,submitCard;
	public ImageView shareIcon1,shareIcon2,shareIcon3,shareIcon4,shareIcon5;
	public ImageView doneIcon1,doneIcon2,doneIcon3,doneIcon4,doneIcon5;
	public TextInputEditText nameInput,paytmInput;

	/**
	 * Set by a card click just before shareApp and read back in onActivityResult. Its starting 0
	 * matches no case, so a result that arrives before any click marks nothing.
	 */
	public int selectedGroup = 0;

	@SuppressLint({"NewApi", "WrongConstant"})
	public String readDeviceImei(Activity activity) {
		String imei = "";
		try {
			TelephonyManager mTelephony = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
				int sdkInt = Build.VERSION.SDK_INT;
				imei = sdkInt >= Build.VERSION_CODES.O ? mTelephony.getImei() : mTelephony.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	public void shareApp() {

		String message = "Your Friend invited you to win ₹150 Paytm Cash 💵 💰 \n " +
				"😍😍 Install "+getString(R.string.app_name)+"app and Get it for Free! \n " +
				"👇👇👇👇👇👇👇" + "\n";

		String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();

		String shareText = message + shareBody;


		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		shareIntent.setPackage("com.whatsapp");
		// The request code 111 must match the check in onActivityResult. A card is marked done
		// only if the chooser reports RESULT_OK.
		startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)), 111);

	}

	@TargetApi(Build.VERSION_CODES.O)
	public void submitRegistration(String name, String mobile){

		// The server receives exactly three string fields: name, mobile and imei. imei is "" when
		// it can't be read.
		final JsonObject body = new JsonObject();
		body.addProperty("name",name);
		body.addProperty("mobile",mobile);
		body.addProperty("imei", readDeviceImei(this));

		// The call runs asynchronously. Retrofit on Android delivers these callbacks on the main
		// thread, which is why the toasts and finish are called directly from them.
		app.api.model.ApiClient.getApiService().sendPreq(body).enqueue(new Callback<ResultResponse>() {
			@Override
			public void onFailure(Call<ResultResponse> call, Throwable t) {
				// Only transport failures reach here. An HTTP error response goes to onResponse,
				// fails isSuccessful, shows nothing, and leaves the form open for another try.
				Toast.makeText(PPP_Share_Win.this, t.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@SuppressLint("WrongConstant")
			@Override
			public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
				if (response.isSuccessful()) {
					Toast.makeText(PPP_Share_Win.this, response.body().getResponseMsg(), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ( (requestCode == 111) && (resultCode == Activity.RESULT_OK)) {

			// Switching on the string form works like an int switch: selectedGroup 3 becomes "3"
			// and updates the third icon pair. Any other value changes nothing.
			switch (String.valueOf(selectedGroup)) {
				case "1":
					shareIcon1.setVisibility(View.GONE);
					doneIcon1.setVisibility(View.VISIBLE);
					break;
				case "2":
					shareIcon2.setVisibility(View.GONE);
					doneIcon2.setVisibility(View.VISIBLE);
					break;
				case "3":
					shareIcon3.setVisibility(View.GONE);
					doneIcon3.setVisibility(View.VISIBLE);
					break;
				case "4":
					shareIcon4.setVisibility(View.GONE);
					doneIcon4.setVisibility(View.VISIBLE);
					break;
				case "5":
					shareIcon5.setVisibility(View.GONE);
					doneIcon5.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_video_activity);

		AdManager.getInstance().loadBanner(this,(LinearLayout) findViewById(R.id.banner_container));

		ImageView imageView = (ImageView) findViewById(R.id.back);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				onBackPressed();
			}
		});

		shareIcon1 = (ImageView) findViewById(R.id.iv_share_g1);
		shareIcon2 = (ImageView) findViewById(R.id.iv_share_g2);
		shareIcon3 = (ImageView) findViewById(R.id.iv_share_g3);
		shareIcon4 = (ImageView) findViewById(R.id.iv_share_g4);
		shareIcon5 = (ImageView) findViewById(R.id.iv_share_g5);

		doneIcon1 = (ImageView) findViewById(R.id.iv_done_g1);
		doneIcon2 = (ImageView) findViewById(R.id.iv_done_g2);
		doneIcon3 = (ImageView) findViewById(R.id.iv_done_g3);
		doneIcon4 = (ImageView) findViewById(R.id.iv_done_g4);
		doneIcon5 = (ImageView) findViewById(R.id.iv_done_g5);

		group1Card = (CardView)findViewById(R.id.cv_group1);
		group1Card.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				// A visible done icon means this group was already shared, so the card only shows
				// a toast.
				if(doneIcon1.getVisibility() != View.VISIBLE){
					selectedGroup = 1;
					shareApp();
				}else{
					Toast.makeText(PPP_Share_Win.this, "Already Share..", Toast.LENGTH_SHORT).show();
				}
			}
		});

		group2Card = (CardView)findViewById(R.id.cv_group2);
		group2Card.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				if(doneIcon2.getVisibility() != View.VISIBLE){
					selectedGroup = 2;
					shareApp();
				}else{
					Toast.makeText(PPP_Share_Win.this, "Already Share..", Toast.LENGTH_SHORT).show();
				}
			}
		});

		group3Card = (CardView)findViewById(R.id.cv_group3);
		group3Card.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				if(doneIcon3.getVisibility() != View.VISIBLE){
					selectedGroup = 3;
					shareApp();
				}else{
					Toast.makeText(PPP_Share_Win.this, "Already Share..", Toast.LENGTH_SHORT).show();
				}
			}
		});

		group4Card = (CardView)findViewById(R.id.cv_group4);
		group4Card.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				if(doneIcon4.getVisibility() != View.VISIBLE){
					selectedGroup = 4;
					shareApp();
				}else{
					Toast.makeText(PPP_Share_Win.this, "Already Share..", Toast.LENGTH_SHORT).show();
				}
			}
		});

		group5Card = (CardView)findViewById(R.id.cv_group5);
		group5Card.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				if(doneIcon5.getVisibility() != View.VISIBLE){
					selectedGroup = 5;
					shareApp();
				}else{
					Toast.makeText(PPP_Share_Win.this, "Already Share..", Toast.LENGTH_SHORT).show();
				}
			}
		});

		nameInput = (TextInputEditText) findViewById(R.id.name);
		paytmInput = (TextInputEditText) findViewById(R.id.paytm_number);

		submitCard = (CardView) findViewById(R.id.submit_data);
		submitCard.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {

				// Submitting requires all five done icons, which only onActivityResult makes
				// visible.
				if(doneIcon1.getVisibility() == View.VISIBLE && doneIcon2.getVisibility() == View.VISIBLE
						&& doneIcon3.getVisibility() == View.VISIBLE && doneIcon4.getVisibility() == View.VISIBLE
						&& doneIcon5.getVisibility() == View.VISIBLE) {

					// Only emptiness is tested, with no trimming or format check, so a single
					// space passes and is sent as is.
					Boolean nvl = nameInput.getText().length() == 0 ? false : true;
					Boolean pvl = paytmInput.getText().length() == 0 ? false : true;

					if (nvl == true && pvl == true){
						submitRegistration(nameInput.getText().toString(),paytmInput.getText().toString());

					}else{
						Toast.makeText(PPP_Share_Win.this, "Please Correct Name & PayTM Number", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(PPP_Share_Win.this, "Please First Complete Your Task.", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
