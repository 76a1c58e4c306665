/*
 * No-argument function that asks the held FavActivity to redeem the coin amount captured at
 * construction; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FavRedeemCoinsAction extends Lambda implements Function0 {
    final FavActivity activity;
    final int coins;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The amount passes through unchanged, and any checks on it are left to redeemCoins.
        this.activity.redeemCoins(this.coins);
    }

    public FavRedeemCoinsAction(FavActivity favActivity, int coins) {
        super(0);
        this.activity = favActivity;
        this.coins = coins;
    }
}
