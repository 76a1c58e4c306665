/*
 * A Function0 callback that calls MemberActivity.openPay with the plan captured at construction
 * and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.Plan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenPaymentAction extends Lambda<Unit> implements Function0<Unit> {
    final MemberActivity activity;
    final Plan plan;
    public OpenPaymentAction(MemberActivity activity, Plan plan) { super(0); this.activity = activity; this.plan = plan; }
    @Override public Unit invoke() { launchPayment(); return Unit.INSTANCE; }

    public final void launchPayment() {
        activity.openPay(plan);
    }
}
