/*
 * Dialog listener whose constructor fixes the action: the VersionInfo constructor sets kind 0 and
 * forwards to MainActivity.onUpdateDialogConfirm, while the List constructor sets kind 1 and
 * forwards to SourcePickerCoroutine.onSourceClicked.
 */
package cn.solnelin.upuktv.ui;

import android.content.DialogInterface;

import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final Object payload;

    public DialogClickListener(MainActivity activity, cn.solnelin.upuktv.update.VersionInfo versionInfo) {
        this.kind = 0;
        this.activity = activity;
        this.payload = versionInfo;
    }

    public DialogClickListener(MainActivity activity, List vodSources) {
        this.kind = 1;
        this.payload = vodSources;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        Object payload = this.payload;
        // The fields are final and set only by the two constructors, so the payload cast in each
        // branch matches the type its constructor stored.
        switch (kind) {
            case 0:
                MainActivity.onUpdateDialogConfirm(activity, (cn.solnelin.upuktv.update.VersionInfo) payload, dialog, which);
                return;
            default:
                SourcePickerCoroutine.onSourceClicked((List) payload, activity, dialog, which);
                return;
        }
    }
}
