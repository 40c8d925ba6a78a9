/*
 * Robolectric tests of the home screen and its exit dialog, each starting MainActivity from the
 * launcher intent. Clicks are checked through the intents they start, because Robolectric records
 * activity and service starts instead of performing them. The launch, tap and shownImage helpers
 * are shared with LockTest and PatternTest.
 */
package com.welrorel.patrn.love;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String STORE = "https://play.google.com/store/apps/details?id=com.welrorel.patrn.love";
	static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Sample+Studio";

	/** Starts MainActivity as the launcher does, from the manifest's launcher intent. */
	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry no longer points at MainActivity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** Taps the view and returns the activity that the tap started. */
	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null if the tap started nothing, and each call consumes the intent it returns.
		return shadowOf(activity).getNextStartedActivity();
	}

	static int shownImage(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	static InterstitialAd interstitial(MainActivity activity) throws Exception {
		// Reflection reads MainActivity's private field by the name interstitial, so renaming that
		// field breaks these tests.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		return (InterstitialAd) field.get(activity);
	}

	@Test
	public void homeScreenOpensWithLinksAndAds() throws Exception {
		MainActivity activity = launch();
		for (int id : new int[] { R.id.txtBackgrounds, R.id.txtPassword, R.id.txtRate, R.id.txtShare, R.id.txtMore })
			assertTrue(activity.findViewById(id).isShown());
		assertEquals(R.drawable.uncheck, shownImage((ImageView) activity.findViewById(R.id.imgLockEna)));
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner container gets an AdView as its first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertNotNull(interstitial(activity));

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a fresh launch leaves the banner container GONE.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void lockToggleSavesFlagAndStartsOrStopsService() {
		MainActivity activity = launch();
		Application app = RuntimeEnvironment.getApplication();
		ImageView image = (ImageView) activity.findViewById(R.id.imgLockEna);
		activity.findViewById(R.id.relEnableLock).performClick();
		// The default passed to getInt is the opposite of the expected value, so a missing key
		// fails the check; the same holds for the check below.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("CHK_ENA", 0));
		assertEquals(R.drawable.check, shownImage(image));
		// Turning the lock on starts MyService, and turning it off stops it.
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		activity.findViewById(R.id.relEnableLock).performClick();
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("CHK_ENA", 1));
		assertEquals(R.drawable.uncheck, shownImage(image));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void rateOpensStorePage() {
		assertEquals(STORE, viewed(tap(launch(), R.id.txtRate)));
	}

	@Test
	public void shareOffersAppNameAndStoreLink() {
		Intent chooser = tap(launch(), R.id.txtShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text is the app name, one space, and then the store address.
		assertEquals("Pattern Lock Screen " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		assertEquals(DEVELOPER, viewed(tap(launch(), R.id.txtMore)));
	}

	@Test
	public void backOpensExitDialog() throws Exception {
		MainActivity activity = launch();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each ad image opens its AdConst store page and leaves the dialog open, while More opens
		// the developer page and closes the dialog.
		assertEquals(AdConst.Ad_id_1, tap(activity, dialog, R.id.imgAd1));
		assertEquals(AdConst.Ad_id_2, tap(activity, dialog, R.id.imgAd2));
		assertTrue(dialog.isShowing());
		assertEquals(DEVELOPER, tap(activity, dialog, R.id.cadbtnMore));
		assertFalse(dialog.isShowing());

		final int[] failedLoads = { 0 };
		// The listener is set after launch, so it counts only the loads asked for from here on.
		// InterstitialAd.loadAd reports each load to its listener as failed, so a count of 1 means
		// exactly one load between setting the listener and the check.
		interstitial(activity).setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				failedLoads[0]++;
			}
		});
		activity.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cadbtnNo).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, failedLoads[0]);
		// No closes the dialog without leaving; only Yes below finishes the activity.
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
		assertTrue(activity.isFinishing());
	}

	/** Taps a control of the dialog and returns the address that the tap opened. */
	static String tap(Activity activity, Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		return viewed(shadowOf(activity).getNextStartedActivity());
	}

	static String viewed(Intent intent) {
		// Every link checked here must be a VIEW intent, and its data string is the address.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
