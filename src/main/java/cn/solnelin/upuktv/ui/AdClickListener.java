/*
 * Routes a click on an ad view to one of two static MainActivity handlers, passing along the ad,
 * the activity and the clicked view.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final int kind;
    public final cn.solnelin.upuktv.ad.SlideAd ad;
    public final MainActivity activity;

    public AdClickListener(cn.solnelin.upuktv.ad.SlideAd ad2, MainActivity activity2, int kind2) {
        this.kind = kind2;
        this.ad = ad2;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity activity2 = this.activity;
        cn.solnelin.upuktv.ad.SlideAd ad2 = this.ad;
        // Only kind 0 selects onBannerTap; every other value, negative ones included, falls to
        // onBannerSecondTap.
        switch (kind) {
            case 0:
                MainActivity.onBannerTap(ad2, activity2, view);
                return;
            default:
                MainActivity.onBannerSecondTap(ad2, activity2, view);
                return;
        }
    }
}
