package cn.solnelin.upuktv.ui;

import android.view.View;

/**
 * Kind 0 is the favourite star of a card. Any other kind is the card itself.
 */
public final class SwitchFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    /**
     * Holds no card. The focus handlers act only on the view passed in.
     */
    public SwitchFocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Unknown kinds fall through to the card focus handler.
        switch (this.kind) {
            case 0:
                PosterAdapter.onFavFocusChange(view, hasFocus);
                return;
            default:
                PosterAdapter.onCardFocusChange(view, hasFocus);
                return;
        }
    }
}
