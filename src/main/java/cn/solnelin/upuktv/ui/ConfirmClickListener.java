/*
 * Dialog button listener that forwards the dialog and the pressed button index to a redeem handler
 * on the stored activity.
 */
package cn.solnelin.upuktv.ui;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity target;

    public ConfirmClickListener(androidx.appcompat.app.AppCompatActivity activity, int kind2) {
        this.kind = kind2;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        // Kind 0 casts the activity to FavActivity and any other kind casts it to MemberActivity,
        // so pairing a kind with the wrong activity throws ClassCastException on click.
        switch (kind) {
            case 0:
                FavActivity.onRedeemOptionSelected((FavActivity) activity, dialog, which);
                return;
            default:
                MemberActivity.onRedeemItemClick((MemberActivity) activity, dialog, which);
                return;
        }
    }
}
