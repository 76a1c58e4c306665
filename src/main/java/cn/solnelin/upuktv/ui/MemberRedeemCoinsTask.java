/*
 * No-argument function, typed to return Unit, that calls redeemCoins on the held MemberActivity
 * with the coin amount captured at construction.
 */
package cn.solnelin.upuktv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MemberRedeemCoinsTask extends Lambda<Unit> implements Function0<Unit> {
    final int coins;
    final MemberActivity activity;

    public MemberRedeemCoinsTask(MemberActivity activity, int coins) {
        super(0);
        this.activity = activity;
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
