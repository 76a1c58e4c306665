/*
 * A button listener shared by the player's dialogs. classId selects the handler. 0 and 1 are retry
 * and close for a play error, 2 and 3 are member and close for locked content, and any other value
 * goes to sourcePickedClick. Every handler also receives the dialog and the which index, which for
 * a list dialog is the picked item position.
 */
package cn.solnelin.upuktv.ui;

import android.content.DialogInterface;

public final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final PlayerActivity activity;

    public PlayerDialogClickListener(PlayerActivity playerActivity, int i) {
        this.classId = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                PlayerActivity.playErrorRetryClick(this.activity, dialogInterface, i);
                return;
            case 1:
                PlayerActivity.playErrorCloseClick(this.activity, dialogInterface, i);
                return;
            case 2:
                PlayerActivity.lockedMemberClick(this.activity, dialogInterface, i);
                return;
            case 3:
                PlayerActivity.lockedCloseClick(this.activity, dialogInterface, i);
                return;
            // Every id above 3, or below 0, is handled as a source pick.
            default:
                PlayerActivity.sourcePickedClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
