/*
 * Dialog button listener that sends the dialog and the pressed button index to one of three static
 * MainActivity handlers.
 */
package cn.solnelin.upuktv.ui;

import android.content.DialogInterface;

public final class MainDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainDialogListener(MainActivity activity, int kind2) {
        this.kind = kind2;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        MainActivity activity2 = this.activity;
        // Kind 0 goes to onTrialDialogConfirm and kind 1 to onHistoryClearClick; every other value
        // goes to onCategoryPicked, so an out-of-range kind lands on the category handler.
        switch (kind) {
            case 0:
                MainActivity.onTrialDialogConfirm(activity2, dialog, which);
                return;
            case 1:
                MainActivity.onHistoryClearClick(activity2, dialog, which);
                return;
            default:
                MainActivity.onCategoryPicked(activity2, dialog, which);
                return;
        }
    }
}
