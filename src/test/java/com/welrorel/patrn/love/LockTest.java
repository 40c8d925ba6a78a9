/*
 * Robolectric tests of locking from end to end: the screen receivers that MyService registers, the
 * boot broadcast, pattern checks on LockScreenAppActivity and the chosen background. Preferences
 * written in one step of a test, such as CHK_ENA_P or SAVED_PATTERN, carry into the later steps of
 * the same test.
 */
package com.welrorel.patrn.love;

import static com.welrorel.patrn.love.PatternTest.draw;
import static com.welrorel.patrn.love.PatternTest.lockView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.caltemex.receiver.lockScreenReeiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	/** Sends the broadcast and returns the class of the activity that it started, if any. */
	static String broadcast(String action) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(action));
		// Running the main looper delivers the broadcast before the started activities are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		// getNextStartedActivity removes what it returns, so each call sees only the starts since
		// the last one.
		return started == null ? null : started.getComponent().getClassName();
	}

	static LockScreenAppActivity lockScreen() {
		return Robolectric.buildActivity(LockScreenAppActivity.class).setup().get();
	}

	@Test
	public void screenOffLocksWhileServiceRuns() {
		// Robolectric only records the start of MyService, so the test creates the service from
		// that intent, and its onCreate registers the receiver.
		MainActivityTest.launch().findViewById(R.id.relEnableLock).performClick();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class, service).create();
		assertEquals(LockScreenAppActivity.class.getName(), broadcast(Intent.ACTION_SCREEN_OFF));
		assertFalse(lockScreenReeiver.wasScreenOn);
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));
		assertTrue(lockScreenReeiver.wasScreenOn);
		// Destroying the service unregisters the receiver, so the next screen off starts nothing.
		controller.destroy();
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootLocks() {
		assertEquals(LockScreenAppActivity.class.getName(), broadcast(Intent.ACTION_BOOT_COMPLETED));
	}

	@Test
	public void onlyTheSavedPatternUnlocksWhilePasswordIsOn() {
		Password password = PatternTest.openPassword();
		password.findViewById(R.id.relEnablePass).performClick();
		LockScreenAppActivity lock = lockScreen();
		// The password is on but no pattern is saved yet, so a single node unlocks.
		draw(lockView(lock), 5);
		assertTrue(lock.isFinishing());

		draw(lockView(password), 1, 2, 3, 6);
		draw(lockView(password), 1, 2, 3, 6);
		lock = lockScreen();
		// Back is ignored, so the lock screen stays open for the next drawing.
		lock.onBackPressed();
		draw(lockView(lock), 1, 4, 7, 8);
		assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		draw(lockView(lock), 1, 2, 3, 6);
		assertTrue(lock.isFinishing());

		// A second tap turns the password off, and then any drawing unlocks again.
		password.findViewById(R.id.relEnablePass).performClick();
		lock = lockScreen();
		draw(lockView(lock), 7, 8);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void pickedBackgroundShowsOnLockScreen() {
		// With no SAVED_BG stored, the default 0 picks bg1.
		assertEquals(R.drawable.bg1, shadowOf(lockView(lockScreen()).getBackground()).getCreatedFromResId());
		Backgrounds backgrounds = Robolectric.buildActivity(Backgrounds.class,
				MainActivityTest.tap(MainActivityTest.launch(), R.id.txtBackgrounds)).setup().get();
		ViewGroup list = (ViewGroup) ((ViewGroup) backgrounds.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, list.getChildCount());
		// Position 1 is the second image, so bg2 shows on the next lock screen.
		list.getChildAt(1).performClick();
		assertEquals(1, PatternTest.prefs().getInt("SAVED_BG", 0));
		assertEquals("Background Set Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(backgrounds.isFinishing());
		assertEquals(R.drawable.bg2, shadowOf(lockView(lockScreen()).getBackground()).getCreatedFromResId());
	}
}
