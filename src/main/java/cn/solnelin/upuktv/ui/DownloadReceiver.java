/*
 * Broadcast receiver that calls the activity's installUpdate when a finished download's id equals
 * the activity's stored downloadId.
 */
package cn.solnelin.upuktv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public DownloadReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A null intent or an absent extra yields -1.
        long doneId = intent != null ? intent.getLongExtra("extra_download_id", -1L) : -1L;
        if (doneId == activity.downloadId) activity.installUpdate();
    }
}
