/*
 * Broadcast receiver that, whatever the intent, refreshes the activity's status display and shows
 * a long toast when the activity reports it is offline.
 */
package cn.solnelin.upuktv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class NetworkReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public NetworkReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The online state is read before updateStatus runs, and the toast depends on that earlier
        // reading.
        boolean on = activity.isOnline();
        activity.updateStatus();
        if (!on) Toast.makeText(activity, "⚠ تور ئۈزۈلدى", Toast.LENGTH_LONG).show();
    }
}
