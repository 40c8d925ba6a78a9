/*
 * Pattern-setup screen that repeats the main menu's banner and auto-showing interstitial setup,
 * then toggles the CHK_ENA_P flag through a checkbox row. Patterns arrive as strings through the
 * Lock9View callback and drive a two-state flow kept in chk and firstPattern. A valid first
 * pattern moves the screen into the confirm state. There a match saves the pattern and closes the
 * screen, a mismatch keeps waiting, and btnRetry returns to the start.
 */
package com.welrorel.patrn.love;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welrorel.patrn.love.Lock9View.CallBack;

/**
 * Two-step pattern setup: the first drawing is held in firstPattern and the second must match it
 * before SAVED_PATTERN is written.
 */
public class Password extends Activity {
	SharedPreferences sharedPrefs;
	TextView txtPatternTitle;
	private Lock9View lock9View;
	String firstPattern=null;
	/**
	 * 0 means waiting for the first pattern and 1 means waiting for the confirmation; firstPattern
	 * is non-null only while this is 1.
	 */
	int chk=0;
	Button btnRetry;
	RelativeLayout relEna;ImageView imgEna;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);	
		
		// Admob Advertisements Integration
	   	try {    	
	   		 AdView adView = new AdView(this);
	                adView.setAdSize(AdSize.SMART_BANNER);
	                adView.setAdUnitId(AdConst.BANNER_AD_PUB_ID);	        
	                RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);	                
	                // Without a network the container is hidden, but the banner is still added and
	                // requested.
	                if(!isNetworkAvailable())layout.setVisibility(View.GONE);
	                layout.addView(adView);
	        		      
	                AdRequest adRequest = new AdRequest.Builder().build();	                
	                adView.loadAd(adRequest); 
	      //Intresitial Ad
	                interstitial = new InterstitialAd(this);
	            	interstitial.setAdUnitId(AdConst.INTERSTITIAL_AD_PUB_ID);
	            	interstitial.loadAd(adRequest);	            	
	            	interstitial.setAdListener(new AdListener() {
	            			@Override
	            			public void onAdLoaded() {
	            				if (interstitial.isLoaded()) {
	            					interstitial.show();
	            				}
	            			}
	            		        
	            		@Override
	            		public void onAdFailedToLoad(int errorCode) {
	                    }
	            	});    
	   }catch(Exception ex){		   
	    		 }
	   	
		sharedPrefs	=	PreferenceManager.getDefaultSharedPreferences(this);
		txtPatternTitle=(TextView)findViewById(R.id.txtPatternTitle);
		btnRetry=(Button)findViewById(R.id.btnRetry);
		
		relEna=(RelativeLayout)findViewById(R.id.relEnablePass);
		imgEna=(ImageView)findViewById(R.id.imgPassEna);
		
		// In this screen the flag is only stored and shown; each tap of the row flips it between 0
		// and 1 and commits it synchronously.
		if(sharedPrefs.getInt("CHK_ENA_P", 0)==0)
			imgEna.setImageResource(R.drawable.uncheck);
		else
			imgEna.setImageResource(R.drawable.check);
			
		relEna.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Editor edt = sharedPrefs.edit();				
				if(sharedPrefs.getInt("CHK_ENA_P", 0)==0){					
					edt.putInt("CHK_ENA_P", 1);
					imgEna.setImageResource(R.drawable.check);
				}else{
					edt.putInt("CHK_ENA_P",0);
					imgEna.setImageResource(R.drawable.uncheck);
				}			
				edt.commit();
			}
		});
				
		lock9View = (Lock9View) findViewById(R.id.lock_9_view);
		lock9View.setCallBack(new CallBack() {
			@Override
			public void onFinish(String password) {
				if(chk==0)
				{
					// Only the first step checks length: for example, a 3-character string is
					// rejected with a toast and chk stays 0, while 4 or more characters are
					// accepted.
					if(password.length()<4)
						Toast.makeText(Password.this, "Not valid. Try again..", Toast.LENGTH_SHORT).show();
					else
					{
						firstPattern=password;
						txtPatternTitle.setText("Draw pattern again to confirm");
						// Retry becomes visible only once a first pattern is held, giving a way
						// back to the first step.
						btnRetry.setVisibility(View.VISIBLE);
						chk=1;
					}
				}
				else
				{
					// firstPattern is never null here, since chk becomes 1 only after it is set.
					if(firstPattern.equals(password))
					{
						// The confirmed string is written under SAVED_PATTERN with commit(), so it
						// is stored before finish() closes the screen.
						Editor edt=sharedPrefs.edit();
						edt.putString("SAVED_PATTERN", password);
						edt.commit();
						Toast.makeText(Password.this, "Pattern Set Successfully", Toast.LENGTH_SHORT).show();
						finish();
					}
					else
					{
						// A mismatch leaves chk at 1 and firstPattern unchanged, so the next
						// drawing is compared with the same first pattern; only Retry goes back to
						// step one.
						Toast.makeText(Password.this, "Pattern not matched. Try again.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		btnRetry.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Clearing both fields together keeps firstPattern null whenever chk is 0.
				firstPattern=null;
				chk=0;
				txtPatternTitle.setText("Draw an unlock pattern");
				btnRetry.setVisibility(View.GONE);				
			}
		});		
	}
	
	/**
	 * Same connectivity check as the main menu, read once in onCreate to decide whether the banner
	 * container is hidden.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	    // if no network is available networkInfo will be null otherwise check if we are connected
	    if (networkInfo != null && networkInfo.isConnected()) {
	        return true;
	    } 
	    return false;
	}	
}
