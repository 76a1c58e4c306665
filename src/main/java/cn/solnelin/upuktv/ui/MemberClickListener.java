/*
 * Click listener that maps an action number to a static MemberActivity handler, passing the
 * activity and the clicked view.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class MemberClickListener implements View.OnClickListener {
    public final int action;
    public final MemberActivity activity;

    public MemberClickListener(MemberActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MemberActivity memberActivity = this.activity;
        // Actions 0 to 5 select bind-refresh, auto-registration, favourites, logout, bind and
        // check-in, in that order; any other value, including 6 and negatives, runs onRedeemClick.
        // A new action needs its own case before default, or it is treated as redeem.
        switch (i) {
            case 0:
                MemberActivity.onBindRefreshClick(memberActivity, view);
                return;
            case 1:
                MemberActivity.onAutoRegClick(memberActivity, view);
                return;
            case 2:
                MemberActivity.onFavClick(memberActivity, view);
                return;
            case 3:
                MemberActivity.onLogoutClick(memberActivity, view);
                return;
            case 4:
                MemberActivity.onBindClick(memberActivity, view);
                return;
            case 5:
                MemberActivity.onCheckinClick(memberActivity, view);
                return;
            default:
                MemberActivity.onRedeemClick(memberActivity, view);
                return;
        }
    }
}
