/*
 * Click listener that forwards the clicked view to one of two static FavActivity handlers,
 * onCheckinClick or onRedeemClick.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

/**
 * Kind 0 checks in. Any other kind opens the coin redeem dialog.
 */
public final class FavClickListener implements View.OnClickListener {
    public final int kind;
    public final FavActivity activity;

    public FavClickListener(FavActivity activity, int kind2) {
        this.kind = kind2;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FavActivity activity2 = this.activity;
        // Only 0 selects onCheckinClick; every other kind, negative values included, takes the
        // default branch.
        switch (kind) {
            case 0:
                FavActivity.onCheckinClick(activity2, view);
                return;
            default:
                FavActivity.onRedeemClick(activity2, view);
                return;
        }
    }
}
