/*
 * Robolectric tests of pattern entry: Lock9View on its own, then Password's two-drawing flow that
 * saves SAVED_PATTERN, and its toggle for CHK_ENA_P. The draw, lockView, prefs and openPassword
 * helpers are shared with LockTest. draw feeds events through the view's own dispatch, so
 * onTouchEvent sees them as it would see a finger.
 */
package com.welrorel.patrn.love;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {
	/** Draws through the nodes, numbered 1 to 9 row by row, with one finger, and lifts it. */
	static void draw(Lock9View view, int... nodes) {
		// Uses the same geometry as Lock9View; on 300 by 300, node 6 gives (6-1)%3-1 = 1 and
		// (6-1)/3-1 = 0, so it is touched at (250, 150).
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		// The first node gets DOWN and the rest get MOVE, then UP lifts at the last point; with no
		// nodes, the UP at (0, 0) picks nothing, so no callback runs.
		int action = MotionEvent.ACTION_DOWN;
		float x = 0, y = 0;
		for (int node : nodes) {
			x = view.getWidth() / 2f + ((node - 1) % 3 - 1) * cell;
			y = view.getHeight() / 2f + ((node - 1) / 3 - 1) * cell;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			action = MotionEvent.ACTION_MOVE;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Opens Password from the home screen's Set Pattern link. */
	static Password openPassword() {
		return Robolectric.buildActivity(Password.class,
				MainActivityTest.tap(MainActivityTest.launch(), R.id.txtPassword)).setup().get();
	}

	static Lock9View lockView(android.app.Activity activity) {
		return (Lock9View) activity.findViewById(R.id.lock_9_view);
	}

	@Test
	public void patternViewHandsOnNodesInOrderOnce() {
		Lock9View view = new Lock9View(RuntimeEnvironment.getApplication(), null);
		// Without a layout the view has no size, so cell is 0 and no node can be hit.
		view.layout(0, 0, 300, 300);
		final StringBuilder finished = new StringBuilder();
		view.setCallBack(new Lock9View.CallBack() {
			@Override
			public void onFinish(String password) {
				finished.append(password).append(';');
			}
		});
		// The repeated 5 and the final 1 are already picked and are skipped, giving 1596; the next
		// drawing starts empty, giving 78.
		draw(view, 1, 5, 9, 5, 6, 1);
		draw(view, 7, 8);
		assertEquals("1596;78;", finished.toString());
	}

	@Test
	public void twoMatchingDrawingsSaveThePattern() {
		Password password = openPassword();
		draw(lockView(password), 1, 2, 3, 6);
		// Retry appears once a first drawing has been accepted.
		assertEquals(View.VISIBLE, password.findViewById(R.id.btnRetry).getVisibility());
		draw(lockView(password), 1, 2, 3, 6);
		assertEquals("1236", prefs().getString("SAVED_PATTERN", null));
		assertEquals("Pattern Set Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(password.isFinishing());
	}

	@Test
	public void shortPatternMismatchAndRetry() {
		Password password = openPassword();
		TextView title = (TextView) password.findViewById(R.id.txtPatternTitle);
		// Three nodes are refused and the title stays on the first prompt; the four-node drawings
		// in these tests are accepted.
		draw(lockView(password), 1, 2, 3);
		assertEquals("Not valid. Try again..", ShadowToast.getTextOfLatestToast());
		assertEquals("Draw an unlock pattern", title.getText());

		draw(lockView(password), 1, 2, 3, 6);
		draw(lockView(password), 1, 4, 7, 8);
		assertEquals("Pattern not matched. Try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(password.isFinishing());

		// Retry resets the title and hides itself, and the earlier 1236 is not kept: the next
		// matching pair saves 1478.
		password.findViewById(R.id.btnRetry).performClick();
		assertEquals("Draw an unlock pattern", title.getText());
		assertEquals(View.GONE, password.findViewById(R.id.btnRetry).getVisibility());
		draw(lockView(password), 1, 4, 7, 8);
		draw(lockView(password), 1, 4, 7, 8);
		assertEquals("1478", prefs().getString("SAVED_PATTERN", null));
	}

	@Test
	public void passwordToggleSavesFlagAndImage() {
		Password password = openPassword();
		ImageView image = (ImageView) password.findViewById(R.id.imgPassEna);
		assertEquals(R.drawable.uncheck, MainActivityTest.shownImage(image));
		password.findViewById(R.id.relEnablePass).performClick();
		assertEquals(1, prefs().getInt("CHK_ENA_P", 0));
		assertEquals(R.drawable.check, MainActivityTest.shownImage(image));
		password.findViewById(R.id.relEnablePass).performClick();
		assertEquals(0, prefs().getInt("CHK_ENA_P", 1));
		assertEquals(R.drawable.uncheck, MainActivityTest.shownImage(image));
	}
}
