package com.welrorel.patrn.love;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.welrorel.patrn.love.Lock9View.CallBack;

/**
 * The lock screen: a Lock9View on the background picked in Backgrounds. With the password on
 * (CHK_ENA_P 1) and a SAVED_PATTERN, only that pattern unlocks; otherwise any drawing does.
 */
public class LockScreenAppActivity extends Activity {
	SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Lock9View lock9View = (Lock9View) findViewById(R.id.lock_9_view);
		lock9View.setBackgroundResource(Backgrounds.BACKGROUNDS[sharedPrefs.getInt("SAVED_BG", 0)]);
		lock9View.setCallBack(new CallBack() {
			@Override
			public void onFinish(String password) {
				String saved = sharedPrefs.getString("SAVED_PATTERN", null);
				if (sharedPrefs.getInt("CHK_ENA_P", 0) == 0 || saved == null || saved.equals(password))
					finish();
				else
					Toast.makeText(LockScreenAppActivity.this, "Wrong pattern", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Back does not unlock. */
	@Override
	public void onBackPressed() {
	}
}
