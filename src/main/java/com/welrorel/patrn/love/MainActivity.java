/*
 * Main menu screen that sets up a banner and an interstitial ad that shows itself as soon as it
 * loads. It mirrors the CHK_ENA preference in a checkbox image, and tapping that row starts or
 * stops MyService and flips the flag. The other menu entries open the Backgrounds and Password
 * screens, a store page for this package, a share chooser and a developer page. Back is
 * intercepted to show an exit dialog, and that dialog's No button requests a new interstitial
 * through the same field, so the listener set in onCreate shows that one as well.
 */
package com.welrorel.patrn.love;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	/**
	 * Default shared preferences, where CHK_ENA is 0 when off and 1 when on; it is read both when
	 * the screen is built and on each tap of the toggle row.
	 */
	SharedPreferences sharedPrefs;
	RelativeLayout relEna;ImageView imgEna;
	private Dialog m_dialog;
	TextView txtBack,txtPass,txtRate,txtMore,txtShare;
	/**
	 * Set in onCreate and reused by the exit dialog; its listener calls show() from onAdLoaded, so
	 * any successful load, the first or a later one, is displayed at once.
	 */
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		// Admob Advertisements Integration
	   	try {    	
	   		 AdView adView = new AdView(this);
	                adView.setAdSize(AdSize.SMART_BANNER);
	                adView.setAdUnitId(AdConst.BANNER_AD_PUB_ID);	        
	                RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);	                
	                // Without a network the container is hidden, but the banner is still added and
	                // requested, so it stays out of view instead of being absent.
	                if(!isNetworkAvailable())layout.setVisibility(View.GONE);
	                layout.addView(adView);
	        		      
	                // One request object serves both the banner and the first interstitial load.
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
	   	
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);	
		txtBack=(TextView)findViewById(R.id.txtBackgrounds);
		txtPass=(TextView)findViewById(R.id.txtPassword);
		txtRate=(TextView)findViewById(R.id.txtRate);
		txtShare=(TextView)findViewById(R.id.txtShare);
		txtMore=(TextView)findViewById(R.id.txtMore);
		relEna=(RelativeLayout)findViewById(R.id.relEnableLock);
		imgEna=(ImageView)findViewById(R.id.imgLockEna);
		
		// A missing key reads as 0, so a fresh install shows the unchecked image.
		if(sharedPrefs.getInt("CHK_ENA", 0)==0)
			imgEna.setImageResource(R.drawable.uncheck);
		else
			imgEna.setImageResource(R.drawable.check);
			
		relEna.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				Editor edt = sharedPrefs.edit();				
				// The stored flag, not the image, decides which way the toggle goes; the service
				// call, the new flag and the image change in step, and commit() writes the flag
				// synchronously.
				if(sharedPrefs.getInt("CHK_ENA", 0)==0){
					startService(new Intent(MainActivity.this,MyService.class));					
					edt.putInt("CHK_ENA", 1);
					imgEna.setImageResource(R.drawable.check);
				}else{
					stopService(new Intent(MainActivity.this,MyService.class));
					edt.putInt("CHK_ENA", 0);
					imgEna.setImageResource(R.drawable.uncheck);
				}			
				edt.commit();
			}
		});
		
		txtBack.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent inte=new Intent(MainActivity.this,Backgrounds.class);
				startActivity(inte);
			}
		});
		
		txtPass.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent inte=new Intent(MainActivity.this,Password.class);
				startActivity(inte);
			}
		});
		
		txtRate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {
					 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
				} 
				catch (ActivityNotFoundException e) {
				// No app handles the web address, so the store app's own link is tried instead.
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName())));	    
				}
			}
		});
		
		txtShare.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// For example, the shared text is the app name, a space, then the store link
				// ending in this package name.
				String shareText = getString(R.string.app_name) +" https://play.google.com/store/apps/details?id=" + getPackageName();
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");	  
	            sharingIntent.putExtra(Intent.EXTRA_TEXT,shareText);
	            startActivity(Intent.createChooser(sharingIntent,"Share using"));					
			}
		});
		
		txtMore.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same developer page as the exit dialog's More button.
				String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";  
		        Intent i = new Intent(Intent.ACTION_VIEW);  
		        i.setData(Uri.parse(url));  
		        startActivity(i);				
			}
		});
	}
	
	/**
	 * Checked once per onCreate to hide the banner container, so a connection made later does not
	 * reveal the banner until the screen is created again.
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
	
	
	 /**
	  * Back never closes the activity directly; it always opens the exit dialog, and only that
	  * dialog's Yes button calls finish().
	  */
	 public void onBackPressed() {		 
		showCustomDialog();	    
	 }	
	 
	 // Show custom dialog to confirm exit
	 public void showCustomDialog(){
		  	// A new Dialog is built on each back press and kept in m_dialog for the click listener
		  	// to dismiss; the no-title feature has to be requested before the content view is set
		  	// below.
		  	m_dialog = new Dialog(this, R.style.Dialog_No_Border);
			m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			
			
		    final View m_view = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		    
		    final LinearLayout m_llMain=(LinearLayout)m_view.findViewById(R.id.cadllMain);		    
		    m_llMain.setBackgroundResource(R.drawable.btn_style_roundcorner);
		    
		    final Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnYes);	   
		    final Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnNo); 
		    final Button m_btnMore = (Button) m_view.findViewById(R.id.cadbtnMore);
		    
		    final ImageView imgAd1=(ImageView)m_view.findViewById(R.id.imgAd1);
		    final ImageView imgAd2=(ImageView)m_view.findViewById(R.id.imgAd2);
		    
		    // One listener serves all five views and branches on the clicked view's id; Yes, More
		    // and No dismiss the dialog, while the two images leave it open behind the store page
		    // they launch.
		    View.OnClickListener m_clickListener = new View.OnClickListener(){
			  @Override
			   public void onClick(View p_v) {				
				  Intent i;
				  switch(p_v.getId())
				  {		
				  	case R.id.cadbtnYes:
					   m_dialog.dismiss();
					   finish();
					   break;			
				  	case R.id.cadbtnMore: 
				  		m_dialog.dismiss();
				  		String url="https://play.google.com/store/apps/developer?id=Sample+Studio";
				  		 i = new Intent(Intent.ACTION_VIEW);  
				  	     i.setData(Uri.parse(url));
				  		startActivity(i);
				  		break;				  	
					// No closes the dialog and requests another interstitial, which the listener
					// from onCreate then shows once it loads. Because clicks already arrive on the
					// UI thread, runOnUiThread runs the request immediately.
					case R.id.cadbtnNo:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AdRequest adRequest = new AdRequest.Builder().build(); 
						        interstitial.loadAd(adRequest);
							}
						});	
						m_dialog.dismiss();
						break;
					case R.id.imgAd1:
						i = new Intent(Intent.ACTION_VIEW);  
				  	    i.setData(Uri.parse(AdConst.Ad_id_1));
				  		startActivity(i);
					break;						
					case R.id.imgAd2:
						i = new Intent(Intent.ACTION_VIEW);  
				  	    i.setData(Uri.parse(AdConst.Ad_id_2));
				  		startActivity(i);
					break;
				  }
			   }
		    };
		    m_btnOk.setOnClickListener(m_clickListener);
		    m_btnCancel.setOnClickListener(m_clickListener);
		    m_btnMore.setOnClickListener(m_clickListener);
		    imgAd1.setOnClickListener(m_clickListener);
		    imgAd2.setOnClickListener(m_clickListener);
		    
		    m_dialog.setContentView(m_view);
		    m_dialog.show();
	 }
}
