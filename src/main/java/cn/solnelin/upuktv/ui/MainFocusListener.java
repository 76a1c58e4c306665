/*
 * A focus listener that passes its classId, the activity, the view and the new focus state to
 * MainActivity.onTabFocusChange. Handling of classId is left entirely to that method.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class MainFocusListener implements View.OnFocusChangeListener {
    public final int classId;
    public final MainActivity activity;

    public MainFocusListener(MainActivity mainActivity, int i) {
        this.classId = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        MainActivity.onTabFocusChange(this.classId, this.activity, view, z);
    }
}
