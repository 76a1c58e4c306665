package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.Plan;
import m1.h_2;
import functional.a_2;
import w1.f_2;

/**
 * Deferred action that opens payment for the captured plan when invoked.
 */
public final class OpenPaymentAction extends f_2 implements a_2 {
    final MemberActivity activity;
    final Plan plan;
    public OpenPaymentAction(MemberActivity activity, Plan plan) { super(0); this.activity = activity; this.plan = plan; }
    @Override public Object invoke() { launchPayment(); return h_2.a; }

    public final void launchPayment() {
        activity.openPay(plan);
    }
}
