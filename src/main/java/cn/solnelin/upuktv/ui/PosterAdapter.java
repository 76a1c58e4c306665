package cn.solnelin.upuktv.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.solnelin.upuktv.R;
import cn.solnelin.upuktv.util.ImageLoader;

/**
 * RecyclerView adapter for the poster grid (item_card layout by default:
 * poster + name + badge + episode corner).
 *
 * <p>Each row is a {@link ChannelItem} providing all the per-cell
 * data + click behaviour.
 */
public final class PosterAdapter extends RecyclerView.Adapter<PosterViewHolder> {

    /** Mutable list so [addItems] can append rows without rebuilding. */
    private final List<ChannelItem> items;
    private final int layoutRes;

    public PosterAdapter(List<ChannelItem> items) {
        this(items, R.layout.item_card);
    }

    public PosterAdapter(List<ChannelItem> items, int layoutRes) {
        super();
        this.layoutRes = layoutRes;
        // defensive copy so caller can mutate their list without
        // breaking the adapter's snapshot (and vice-versa)
        this.items = new ArrayList<>(items);
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder h, int position) {
        Context c = h.itemView.getContext();
        // Runs on every rebind, including recycled holders, so each visible field below is reset
        // here rather than relying on the previous row's state.
        ChannelItem item = items.get(position);

        // Poster height = box width × poster ratio, capped by
        // ScreenLayout.posterHeightPx. Deferred until the box has its
        // measured width; skipped if it is not measured yet.
        h.getBox().post(() -> {
            // A width of 0 means the box has not been laid out yet, so the posted pass skips the
            // resize and leaves the height from the layout.
            int w = h.getBox().getWidth();
            if (w <= 0) return;
            ScreenLayout lay = ScreenLayout.Companion.of(c);
            // Example: poster ratio 1.5 and box width 200 px give a natural height of 300 px,
            // which is then capped by posterHeightPx.
            int natural = (int) (lay.getPosterRatio() * w);
            DisplayMetrics dm = h.getIv().getResources().getDisplayMetrics();
            int hPx = Math.min(natural, lay.posterHeightPx(dm));

            // Poster and box get the same height.
            h.getIv().getLayoutParams().height = hPx;
            h.getIv().setLayoutParams(h.getIv().getLayoutParams());
            ViewGroup.LayoutParams boxParams = h.getBox().getLayoutParams();
            // The box params may be null; setLayoutParams is still called so both views get a
            // layout pass.
            if (boxParams != null) boxParams.height = hPx;
            h.getBox().setLayoutParams(boxParams);
            h.getIv().requestLayout();
            h.getBox().requestLayout();
        });

        h.getTv().setText(item.getTitle());
        h.getTv().setTypeface(FontHelper.ukijFont(c));
        ImageLoader.loadUrl(h.getIv(), item.getPic());
        // Guarded to API 21 and above, and any Throwable is swallowed so the bind still completes
        // if the call fails.
        if (Build.VERSION.SDK_INT >= 21) {
            try { b0.d_2.v(h.getIv()); }
            catch (Throwable ignored) { }
        }

        // ── VIP badge ────────────────────────────────────────────────
        // Hierarchy:
        //   vip=1  → 👑 VIP on badge_bg
        //   vip=0  → no badge text
        //   other  → show remarks text on badge_bg if any
        String badgeText = null; int badgeRes = 0;
        // Vip is a nullable Integer, so it is null-checked before the unboxed comparison. With vip
        // 0 badgeText stays null and the badge stays hidden, so badge_free is set but never shown.
        if (item.getVip() != null && item.getVip() == 1) {
            badgeText = "👑 VIP"; badgeRes = R.drawable.badge_bg;
        } else if (item.getVip() != null && item.getVip() == 0) {
            badgeRes = R.drawable.badge_free;
        } else if (item.getRemarks() != null && !item.getRemarks().isEmpty()) {
            badgeText = item.getRemarks(); badgeRes = R.drawable.badge_bg;
        }
        if (badgeText != null) {
            h.getBadge().setVisibility(View.VISIBLE);
            h.getBadge().setText(badgeText);
            h.getBadge().setTypeface(FontHelper.ukijFont(c));
            h.getBadge().setBackgroundResource(badgeRes);
            h.getBadge().setTextColor(0xFF1A1500); // text sits on bright bg
        } else {
            h.getBadge().setVisibility(View.GONE);
        }

        // ── Episode-count corner tag ─────────────────────────────────
        // The episode tag is always hidden.
        h.getEps().setVisibility(View.GONE);

        // ── Favourite star button ────────────────────────────────────
        // Shown only for items that carry a vodId and a favourite callback.
        TextView fav = h.getFavBtn();
        if (fav != null) {
            // Both a vodId and a callback are required, so the star stays GONE for rows that
            // cannot be favourited.
            if (item.getVodId() != null && item.getOnFav() != null) {
                fav.setVisibility(View.VISIBLE);
                fav.setText(item.getFav() ? "★" : "☆");
                fav.setTypeface(FontHelper.ukijFont(c));
                fav.setFocusable(true);
                fav.setFocusableInTouchMode(true);
                fav.setOnClickListener(new SwitchClickListener(item, 0));
                fav.setOnFocusChangeListener(new SwitchFocusListener(0));
            } else {
                fav.setVisibility(View.GONE);
            }
        }

        // ── Focus state ──────────────────────────────────────────────
        h.itemView.setFocusable(true);
        h.itemView.setFocusableInTouchMode(true);
        h.itemView.setOnFocusChangeListener(new SwitchFocusListener(1));
        // The unfocused background is reset on bind because a recycled view may still carry
        // card_focus from its focus listener.
        h.itemView.setBackground(r.e_2.c(c, R.drawable.card_bg));
        h.itemView.setOnClickListener(new SwitchClickListener(item, 1));
    }

    /** Favourite star click: runs the item's favourite callback if any. */
    public static void onFavClick(ChannelItem item, View view) {
        v1.a_2 onFav = item.getOnFav();
        if (onFav != null) {
            onFav.invoke();
        }
    }

    /** Card click: runs the item's click callback. */
    public static void onItemClick(ChannelItem item, View view) {
        // Unlike onFavClick, getOnClick is not null-checked, so every item needs a click callback.
        item.getOnClick().invoke();
    }

    /** Favourite star focus: enlarged and fully opaque while focused. */
    public static void onFavFocusChange(View view, boolean hasFocus) {
        view.setScaleX(hasFocus ? 1.3F : 1.0F);
        view.setScaleY(hasFocus ? 1.3F : 1.0F);
        view.setAlpha(hasFocus ? 1.0F : 0.85F);
    }

    /** Card focus: focus background and a slight scale-up while focused. */
    public static void onCardFocusChange(View view, boolean hasFocus) {
        view.setBackground(r.e_2.c(view.getContext(), hasFocus ? R.drawable.card_focus : R.drawable.card_bg));
        view.setScaleX(hasFocus ? 1.03F : 1.0F);
        view.setScaleY(hasFocus ? 1.03F : 1.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Append more rows (pagination). Uses notifyItemRangeInserted so
     *  only the new range is notified. */
    public void addItems(List<ChannelItem> more) {
        // Returns early on an empty list so no zero-length insert is notified.
        if (more.isEmpty()) return;
        // The insert position is taken before addAll. Example: 20 rows plus 10 new ones notify the
        // range starting at 20 with a count of 10.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /** The adapter's backing list. */
    public List<ChannelItem> getItems() { return items; }
}
