/*
 * Keeps the member record, access record, weather city, provider choice and device code in one
 * private SharedPreferences file behind static methods. init must run first: prefs stays null
 * until then, and every method that reads or writes the file goes through it. Member and access
 * records are stored as JSON text and parsed again on each read; isLoggedIn, memberCode, isVip and
 * vipLeftSeconds all build on those two readers.
 */
package cn.solnelin.upuktv.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import org.json.JSONObject;

/** 会话/设备单例（存 SharedPreferences，进程内缓存设备码） */
public final class SessionStore {

    private static final String PREFS = "upuk_session";
    private static final String K_ACCESS = "access";
    private static final String K_MEMBER = "member";
    private static final String K_CITY = "wcity";
    private static final String K_DID = "did";
    private static final String K_SRC = "src";

    public static final SessionStore INSTANCE = new SessionStore();

    private SessionStore() {}

    private static SharedPreferences prefs;
    /**
     * Set by init; deviceId reads the stored code only while this is still empty.
     */
    private static String cachedDid = "";

    /** 设备码：优先 AD+ANDROID_ID；空或无效 ANDROID_ID 时用 "AF"+硬件哈希 */
    private static String computeDeviceId(Context ctx) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignore) { }
        // A null, empty or one listed ANDROID_ID value sends the code to the hardware fallback.
        boolean badId = androidId == null || androidId.length() == 0 || "9774d56d682e549c".equals(androidId);
        if (!badId) {
            return "AD" + androidId.toUpperCase(Locale.ROOT);
        }
        // 兜底：品牌+设备+型号+主板 的稳定哈希
        String hw = Build.BRAND + "#" + Build.DEVICE + "#"
                + Build.MODEL + "#" + Build.BOARD;
        // hashCode can be negative, and base 16 then keeps the minus sign, so the code can look
        // like "AF-1A2B".
        String h = Integer.toString(hw.hashCode(), 16);
        return "AF" + h.toUpperCase(Locale.ROOT);
    }

    public static String deviceId() {
        // After init the cache is already filled, so the computed code is returned without
        // touching the file.
        if (cachedDid.length() == 0) {
            cachedDid = prefs.getString(K_DID, "");
            if (cachedDid == null) cachedDid = "";
        }
        return cachedDid;
    }

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The code is recomputed on every init and overwrites the stored one.
        cachedDid = computeDeviceId(ctx);
        // 设备码落盘
        prefs.edit().putString(K_DID, cachedDid).apply();
    }

    public static JSONObject memberRaw() {
        String raw = prefs.getString(K_MEMBER, null);
        if (raw == null) return null;
        // Text that does not parse is reported as null, the same as no record, so isLoggedIn then
        // returns false.
        try { return new JSONObject(raw); } catch (Throwable t) { return null; }
    }

    public static boolean isLoggedIn() { return memberRaw() != null; }

    public static String memberCode() {
        JSONObject m = memberRaw();
        if (m == null) return "";
        String code = m.optString("code", "");
        return code.length() == 0 ? "" : code;
    }

    public static void saveMember(JSONObject m) { prefs.edit().putString(K_MEMBER, m.toString()).apply(); }
    /**
     * The access record goes too, so isVip then returns false.
     */
    public static void clearMember() { prefs.edit().remove(K_MEMBER).remove(K_ACCESS).apply(); }

    public static JSONObject accessRaw() {
        String raw = prefs.getString(K_ACCESS, null);
        if (raw == null) return null;
        try { return new JSONObject(raw); } catch (Throwable t) { return null; }
    }

    public static void saveAccess(JSONObject a) { prefs.edit().putString(K_ACCESS, a.toString()).apply(); }

    /**
     * VIP when either the member record has vip 1 or the access record has ok 1; a missing record
     * only skips its own check.
     */
    public static boolean isVip() {
        JSONObject m = memberRaw();
        if (m != null && m.optInt("vip", 0) == 1) return true;
        JSONObject a = accessRaw();
        return a != null && a.optInt("ok", 0) == 1;
    }

    public static String weatherCity() {
        String c = prefs.getString(K_CITY, "");
        return c == null ? "" : c;
    }

    public static void saveWeatherCity(String name) { prefs.edit().putString(K_CITY, name).apply(); }

    /** VIP seconds left as the saved member record gives them (vip_left); 0 without one. */
    public static int vipLeftSeconds() {
        JSONObject m = memberRaw();
        return m == null ? 0 : m.optInt("vip_left", 0);
    }

    /** The chosen provider: used by the following list calls and kept for the next start. */
    public static void setProvider(int id) {
        UpukApiClient.INSTANCE.setCurrentSrc(String.valueOf(id));
        // The id is kept as text, so loadProvider passes the same string back without converting
        // it.
        prefs.edit().putString(K_SRC, String.valueOf(id)).apply();
    }

    /** Puts the kept provider back into the list calls; none kept leaves the server's default. */
    public static void loadProvider() { UpukApiClient.INSTANCE.setCurrentSrc(prefs.getString(K_SRC, "")); }
}
