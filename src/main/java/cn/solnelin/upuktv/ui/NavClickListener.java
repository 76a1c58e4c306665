/*
 * A click listener that routes to one of four static handlers by classId, passing the captured
 * Function0 and the clicked view. 0 goes to onToolClick, 1 to onQuickToolAction and 2 to
 * onSettingsButtonClick. Any other value goes to PlayerActivity.adSkipClick.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class NavClickListener implements View.OnClickListener {
    public final int classId;
    public final Function0 action;

    public NavClickListener(Function0 action, int i) {
        this.classId = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                MainActivity.onToolClick(this.action, view);
                return;
            case 1:
                MainActivity.onQuickToolAction(this.action, view);
                return;
            case 2:
                MainActivity.onSettingsButtonClick(this.action, view);
                return;
            // Every id above 2, or below 0, ends up in the player's ad-skip handler.
            default:
                PlayerActivity.adSkipClick(this.action, view);
                return;
        }
    }
}
