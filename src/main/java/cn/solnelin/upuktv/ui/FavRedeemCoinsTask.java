/*
 * No-argument function, typed to return Unit, that calls redeemCoins on the held FavActivity with
 * the coin amount captured at construction.
 */
package cn.solnelin.upuktv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FavRedeemCoinsTask extends Lambda<Unit> implements Function0<Unit> {
    final int coins;
    final FavActivity activity;

    public FavRedeemCoinsTask(FavActivity favActivity, int coins) {
        super(0);
        this.activity = favActivity;
        this.coins = coins;
    }

    /**
     * The generic Unit type lets invoke return Unit directly without a cast.
     */
    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.redeemCoins(this.coins);
    }
}
