package cn.solnelin.upuktv.ui;

import android.view.View;

/**
 * Kind 0 is the favourite star of a card. Any other kind is the card itself.
 */
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Bound per card at creation.
     */
    public final CardItem item;
    public final int kind;

    public SwitchClickListener(CardItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, not just 1, triggers the card click.
        switch (this.kind) {
            case 0:
                PosterAdapter.onFavClick(this.item, view);
                return;
            default:
                PosterAdapter.onItemClick(this.item, view);
                return;
        }
    }
}
