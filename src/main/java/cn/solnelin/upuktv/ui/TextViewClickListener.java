/*
 * A click listener shared by main-screen tabs and player episode buttons. classId 0 calls
 * MainActivity.onTabClick, and any other value calls PlayerActivity.episodeClick, passing the
 * TextView, the host, the index and the clicked view.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class TextViewClickListener implements View.OnClickListener {
    public final int classId;
    public final int index;
    public final AppCompatActivity host;
    public final TextView textView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // The host is cast to the activity this id expects. A host of the wrong type
                // throws ClassCastException at click time, not at construction.
                MainActivity.onTabClick(this.textView, (MainActivity) this.host, this.index, view);
                return;
            default:
                PlayerActivity.episodeClick(this.textView, (PlayerActivity) this.host, this.index, view);
                return;
        }
    }

    /**
     * The third argument is the index and the fourth is classId.
     */
    public TextViewClickListener(TextView textView, AppCompatActivity host, int i, int i2) {
        this.classId = i2;
        this.textView = textView;
        this.host = host;
        this.index = i;
    }
}
