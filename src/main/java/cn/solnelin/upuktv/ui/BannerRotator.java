/*
 * Advances the main screen's banner about every 5 seconds and reposts itself on bannerHandler, so
 * it loops until its callbacks are removed.
 */
package cn.solnelin.upuktv.ui;

// ========================= Banner =========================
public final class BannerRotator implements Runnable {
    final MainActivity activity;
    public BannerRotator(MainActivity activity) { this.activity = activity; }
    @Override public void run() {
        if (activity.bannerList.size() > 1) {
            // Wraps around with modulo. For example, with 3 banners an index of 2 becomes 0.
            activity.bannerIdx = (activity.bannerIdx + 1) % activity.bannerList.size();
            activity.showBanner(activity.bannerIdx);
        }
        // Reposts even when there are 0 or 1 banners, so the loop keeps running idle.
        activity.bannerHandler.postDelayed(this, 5000L);
    }
}
