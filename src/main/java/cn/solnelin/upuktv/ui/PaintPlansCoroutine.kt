/*
 * Forwards the plan list to paintPlans unchanged and returns its result.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.Plan

internal fun MemberActivity.paintPlansCoroutine(plans: List<Plan>) =
    paintPlans(plans)
