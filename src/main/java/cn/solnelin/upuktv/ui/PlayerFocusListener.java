/*
 * A focus listener shared by episode buttons and the video box. classId 0 calls
 * episodeFocusChange, and any other value calls videoBoxFocusChange, passing the view and whether
 * it gained focus.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class PlayerFocusListener implements View.OnFocusChangeListener {
    public final int classId;
    public final PlayerActivity activity;

    public PlayerFocusListener(PlayerActivity playerActivity, int i) {
        this.classId = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.classId) {
            case 0:
                PlayerActivity.episodeFocusChange(this.activity, view, z);
                return;
            // Every id other than 0 is treated as the video box.
            default:
                PlayerActivity.videoBoxFocusChange(this.activity, view, z);
                return;
        }
    }
}
