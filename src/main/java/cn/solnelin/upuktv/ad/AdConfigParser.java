/*
 * Turns the backend config JSON into one AdConfig with splash, pre-roll and regular ad settings, a
 * watermark, slide ads, contact details, trial periods and auto-next settings. Every key is read
 * with an opt getter and a default, so a missing key gives the default instead of throwing.
 * Durations, watermark alpha and the auto-next interval are clamped to fixed ranges before they
 * are stored.
 */
package cn.solnelin.upuktv.ad;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 解析后端下发的广告/水印/联系配置 */
public final class AdConfigParser {

    /** 解析后端 config JSON */
    public AdConfig parse(JSONObject o) throws JSONException {
        // 嵌套 watermark 对象优先；没有时用扁平字段 watermark / watermark_on 兜底
        JSONObject wm = o.optJSONObject("watermark");
        // With no nested object, one is built from the flat watermark text and watermark_on flag,
        // so the watermark reads further down take one path either way.
        if (wm == null) {
            wm = new JSONObject()
                    .put("text", o.optString("watermark", "Upuk TV"))
                    .put("show", o.optBoolean("watermark_on", true));
        }

        ArrayList<SlideAd> slides = new ArrayList<>();
        // A missing slides array leaves the list empty; entries that are not objects are skipped.
        JSONArray slidesArr = o.optJSONArray("slides");
        if (slidesArr != null) {
            for (int i = 0; i < slidesArr.length(); i++) {
                JSONObject s = slidesArr.optJSONObject(i);
                if (s == null) continue;
                String image = s.optString("image");
                // A slide is kept only with a non-empty image and an enabled of 1, where an absent
                // enabled counts as 1: {image:"a.png"} is kept, {image:"a.png",enabled:0} and
                // {title:"x"} are dropped.
                if (image.length() > 0 && s.optInt("enabled", 1) == 1) {
                    slides.add(new SlideAd(s.optString("title"), image, s.optString("target")));
                }
            }
        }

        boolean splashEnabled = o.optBoolean("splash_ad_enabled", false);
        String splashVideo = o.optString("splash_ad_video");
        int splashSeconds = o.optInt("splash_ad_seconds", 8);
        // Splash, pre-roll and regular ad durations share a floor of 3 seconds and no upper bound:
        // 1 becomes 3, 20 stays 20.
        if (splashSeconds < 3) splashSeconds = 3;

        boolean preEnabled = o.optBoolean("pre_ad_enabled", false);
        String preVideo = o.optString("pre_ad_video");
        String preImage = o.optString("pre_ad_image");
        int preSeconds = o.optInt("pre_ad_seconds", 5);
        if (preSeconds < 3) preSeconds = 3;
        boolean preSkippable = o.optBoolean("pre_ad_skippable", true);

        boolean adEnabled = o.optBoolean("ad_enabled", false);
        String adVideo = o.optString("ad_video");
        int adDuration = o.optInt("ad_duration", 10);
        if (adDuration < 3) adDuration = 3;
        boolean adSkippable = o.optBoolean("ad_skippable", true);

        boolean wmOn = wm.optBoolean("show", true);
        String wmText = wm.optString("text", "Upuk TV");
        String wmUrl = wm.optString("url");
        // Alpha defaults to 0.85 and is clamped to 0.1..1.0, so 0.05 becomes 0.1 and 1.5 becomes
        // 1.0.
        double alpha = wm.optDouble("alpha", 0.85);
        if (alpha < 0.1) alpha = 0.1;
        if (alpha > 1.0) alpha = 1.0;
        WatermarkConfig watermark = new WatermarkConfig(wmOn, wmText, wmUrl, alpha);

        // Contact is on unless contact_enabled is false; the title falls back to a fixed text and
        // the other fields to an empty string.
        ContactConfig contact = new ContactConfig(
                o.optBoolean("contact_enabled", true),
                o.optString("contact_title", "ئالاقىلىشىش · تەكلىپ-پىكىر"),
                o.optString("contact_tip"),
                o.optString("contact_wx_id"),
                o.optString("contact_wx_qr"),
                o.optString("contact_wecom_url"),
                o.optString("contact_wecom_name"),
                o.optString("contact_note"));

        // Both default to 0 when the key is absent.
        int trialDays = o.optInt("trial_days", 0);
        int installFreeHours = o.optInt("install_free_hours", 0);

        // 自动连播：开关、间隔秒数（限制在 1..15）、是否提示
        boolean autoNextEnabled = o.optBoolean("auto_next", true);
        int autoNextSeconds = o.optInt("auto_next_seconds", 3);
        // Examples: 0 gives 1, 30 gives 15, 3 stays 3; only the clamped value reaches AdConfig.
        int autoNextSecondsClamped = autoNextSeconds < 1 ? 1 : (autoNextSeconds > 15 ? 15 : autoNextSeconds);
        boolean autoNextTip = o.optBoolean("auto_next_tip", true);

        return new AdConfig(splashEnabled, splashVideo, splashSeconds,
                preEnabled, preVideo, preImage, preSeconds, preSkippable,
                adEnabled, adVideo, adDuration, adSkippable,
                watermark, slides, contact, trialDays, installFreeHours,
                autoNextEnabled, autoNextSecondsClamped, autoNextTip);
    }
}
