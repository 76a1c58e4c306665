/*
 * A single click-listener class for every player control button. classId picks which
 * PlayerActivity static handler receives the activity and the clicked view. 0 is back, 1 source, 2
 * and 3 volume up and down, 4 full toggle, 5 ad link, 6 search and 7 member. 8 and 9 are previous
 * and next, 10 fullscreen, 11 and 12 rewind and forward, and 13 play/pause. Any other value goes
 * to favClick.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int classId;
    public final PlayerActivity activity;

    public PlayerControlClickListener(PlayerActivity playerActivity, int i) {
        this.classId = i;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Adding a button means picking a new id and a matching case here. The id passed at
        // construction must agree with this table.
        switch (this.classId) {
            case 0:
                PlayerActivity.backClick(this.activity, view);
                return;
            case 1:
                PlayerActivity.sourceClick(this.activity, view);
                return;
            case 2:
                PlayerActivity.volumeUpClick(this.activity, view);
                return;
            case 3:
                PlayerActivity.volumeDownClick(this.activity, view);
                return;
            case 4:
                PlayerActivity.fullToggleClick(this.activity, view);
                return;
            case 5:
                PlayerActivity.adLinkClick(this.activity, view);
                return;
            case 6:
                PlayerActivity.searchClick(this.activity, view);
                return;
            case 7:
                PlayerActivity.memberClick(this.activity, view);
                return;
            case 8:
                PlayerActivity.prevClick(this.activity, view);
                return;
            case 9:
                PlayerActivity.nextClick(this.activity, view);
                return;
            case 10:
                PlayerActivity.fullscreenClick(this.activity, view);
                return;
            case 11:
                PlayerActivity.rewindClick(this.activity, view);
                return;
            case 12:
                PlayerActivity.forwardClick(this.activity, view);
                return;
            case 13:
                PlayerActivity.playPauseClick(this.activity, view);
                return;
            // Any id outside 0 to 13 silently lands on favClick instead of failing.
            default:
                PlayerActivity.favClick(this.activity, view);
                return;
        }
    }
}
