package cn.solnelin.upuktv.ui;

import m1.Unit;
import v1.Function0;
import w1.Lambda;

/**
 * Redeems a fixed coin amount on the member screen.
 */
public final class MemberRedeemCoinsTask extends Lambda implements Function0 {
    final int coins;
    final MemberActivity activity;

    public MemberRedeemCoinsTask(MemberActivity activity, int coins) {
        super(0);
        this.activity = activity;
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
