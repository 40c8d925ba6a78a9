/*
 * Shows each entry of BACKGROUNDS as a tappable image in one vertical list. A tap stores that
 * image's index under SAVED_BG in the default preferences, and LockScreenAppActivity reads it back
 * as an index into the same array.
 */
package com.welrorel.patrn.love;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Lists the lock screen backgrounds; the one tapped is saved by its position as SAVED_BG.
 */
public class Backgrounds extends Activity {
	/** The lock screen backgrounds, read here and by LockScreenAppActivity. */
	static final int[] BACKGROUNDS = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < BACKGROUNDS.length; i++) {
			// The listener needs its own final copy because i keeps changing after the loop.
			final int position = i;
			ImageView img = new ImageView(this);
			img.setImageResource(BACKGROUNDS[i]);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the position is stored, so reordering BACKGROUNDS changes which image
					// an earlier choice shows.
					PreferenceManager.getDefaultSharedPreferences(Backgrounds.this).edit()
							.putInt("SAVED_BG", position).commit();
					Toast.makeText(Backgrounds.this, "Background Set Successfully", Toast.LENGTH_SHORT).show();
					finish();
				}
			});
			// Each image gets height 0 and weight 1, so the images share the list's height
			// equally.
			list.addView(img, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		setContentView(list);
	}
}
