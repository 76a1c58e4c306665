/*
 * One OnClickListener class used for two SearchActivity buttons, picked by an integer mode set at
 * construction.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;

    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity, int mode) {
        this.mode = mode;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SearchActivity searchActivity = this.activity;
        // Mode 0 routes to onBackClick, and any other value, including negative ones, routes to
        // onGoClick.
        switch (mode) {
            case 0:
                SearchActivity.onBackClick(searchActivity, view);
                return;
            default:
                SearchActivity.onGoClick(searchActivity, view);
                return;
        }
    }
}
