package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Redeems a fixed coin amount on the favourites screen.
 */
public final class FavRedeemCoinsTask extends Lambda implements Function0 {
    final int coins;
    final FavActivity activity;

    public FavRedeemCoinsTask(FavActivity favActivity, int coins) {
        super(0);
        this.activity = favActivity;
        this.coins = coins;
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.redeemCoins(this.coins);
    }
}
