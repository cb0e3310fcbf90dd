/*
 * Main screen of the photo editor: a camera button, a gallery button, and an image shared into the
 * activity that opens in the editor at once. An interstitial ad starts loading in onCreate and,
 * through this class's own AdListener callbacks, is shown the moment it arrives if the admob
 * config value is on. The back key may show a rating prompt instead of closing. MbappSS and
 * MobclickAgent are kept in step with the activity lifecycle.
 */
package com.tool.photoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.rensara.smartsystem.MbappComm;
import com.rensara.smartsystem.MbappSS;
import com.rensara.smartsystem.SSButtonPressListener;
import com.tool.photoeditor.Activities.BaseActivity;
import com.tool.photoeditor.Helpers.PhotoEditorHelper;
import com.umeng.analytics.MobclickAgent;

import media.photoeditor.R;

public class MainActivity extends BaseActivity implements AdListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

	    MbappSS.getInstance().init(this);
     
        //Create buttons
        LinearLayout takePhotoButton = findViewById(R.id.button_camera);
        // The camera button gets a click handler only if some app handles image capture; otherwise
        // taps do nothing.
        setLayoutBtnListenerOrDisable(takePhotoButton,
        		mTakePicOnClickListener,
        		MediaStore.ACTION_IMAGE_CAPTURE);

        LinearLayout importPhotoButton = findViewById(R.id.button_gallery);
        importPhotoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 111 marks results from this gallery pick; the camera uses 333.
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), 111);
			}
		});
        
        // An image shared to this activity is opened in the editor right away
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        
        if ( extra!= null ) {
        	// EXTRA_STREAM carries the shared image's Uri; its resolved file path is stored in
        	// mCurrentPhotoPath before the editor opens.
        	Uri uri = (Uri) extra.get( Intent.EXTRA_STREAM );
        	
        	if ( uri != null ) {
        		mCurrentPhotoPath = getRealPathFromURI(uri);
        		PhotoEditorHelper.launchEditorWithImageAtUri(this, uri);
        	}
        }


	    interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
	    // Callbacks go to this activity, so onReceiveAd shows the ad as soon as loading finishes.
	    interstitial.setAdListener(this);
	    interstitial.loadAd(new AdRequest());
    }

	@Override
	public void onResume() {
		super.onResume();

		MbappSS.getInstance().onResume(this);
		MobclickAgent.onResume(this);
    }

	@Override
	public void onPause() {
		super.onPause();

		MbappSS.getInstance().onPause(this);
		MobclickAgent.onPause(this);
	}
	
    View.OnClickListener mTakePicOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dispatchTakePictureIntent(333);
		}
	};

	private InterstitialAd interstitial;

	public void showAdmob()
	{
		// Shows only when the admob config is on and the ad has finished loading; otherwise the
		// call does nothing.
		if (MbappSS.getInstance().getConfig(this, "admob").equals("on"))
		{
			if (interstitial.isReady()) {
				interstitial.show();
			} 
		}
	}

	@Override
	public void onBackPressed()
	{
		// Ask for a rating once before leaving, unless the user already went to rate
		if (MbappSS.getInstance().getConfig(this, "score").equals("on") && !MbappSS.getInstance().getConfig(this, "clickscore").equals("on"))
		{
			MbappSS.getInstance().showEmptyDialog(this, getString(R.string.score_desc), getString(R.string.score_yes),
					new SSButtonPressListener() {
						@Override
						public void onPress(Dialog dialog) {
							MbappSS.getInstance().jumpMarket(MainActivity.this, "market://details?id="+ MbappComm.getPackgeName(MainActivity.this));
							MbappSS.getInstance().setConfig(MainActivity.this, "clickscore", "on");
							// Yes only dismisses, leaving the activity open; the no button below
							// also finishes it.
							dialog.dismiss();
						}
					}, getString(R.string.score_no),
					new SSButtonPressListener() {
						@Override
						public void onPress(Dialog dialog) {
							dialog.dismiss();
							MainActivity.this.finish();
						}
					});
		}
		else
		{
			finish();
		}
	}
	
	public void setLayoutBtnListenerOrDisable( 
			LinearLayout btn, 
			View.OnClickListener onClickListener,
			String intentName) {
		
		if (isIntentAvailable(this, intentName)) {
			btn.setOnClickListener(onClickListener);        	
		} 
    }
 
	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Runs once the interstitial has loaded; showAdmob still checks the admob config first.
		showAdmob();
	}    
}
