/*
 * Brings LockScreenAppActivity to the front when the screen turns off or the device finishes
 * booting. It also records in a shared static flag whether the screen was last reported on or off.
 */
package com.caltemex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrorel.patrn.love.LockScreenAppActivity;

public class lockScreenReeiver extends BroadcastReceiver {

    /**
     * Starts true, becomes false on screen-off and true again on screen-on, and is shared across
     * the process.
     */
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;
            Intent lockScreenIntent = new Intent(context, LockScreenAppActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
            // reuses an existing instance.
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(lockScreenIntent);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            wasScreenOn = true;
            Intent lockScreenIntent = new Intent(context, LockScreenAppActivity.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent lockScreenIntent = new Intent(context, LockScreenAppActivity.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // After boot the activity is launched the same way, but the flag is left unchanged.
            context.startActivity(lockScreenIntent);
        }
    }
}
