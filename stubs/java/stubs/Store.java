// Stands in for the app's backend (not the real server): devices, members, coins, favourites, orders and QR binds, in memory.
package stubs;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    static final class Member {
        final String code;
        long vipUntil, trialUntil;
        int coins, totalEarned, watchGot, trialPlays;
        LocalDate watchDay, trialDay;
        final Set<LocalDate> checkins = new HashSet<>();
        /** vod id → {name, pic}, oldest first. */
        final LinkedHashMap<String, String[]> favs = new LinkedHashMap<>();

        Member(String code) { this.code = code; }
    }

    static final class Order {
        String id;
        Member member;
        int planId, days;
        boolean paid;
    }

    static final class Qr {
        String token, code, device;
        Member member;
        long created;
        boolean scanned, bound;
    }

    final Map<String, Long> firstSeen = new HashMap<>();
    final Map<String, Member> members = new HashMap<>();
    final Map<String, Member> byDevice = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Qr> qrs = new HashMap<>();
    private final Random random = new Random();
    private int nextMember = 100001, nextOrder = 1;

    /** A registered member; its trial runs until trialUntil. */
    Member newMember(String device, long trialUntil) {
        Member m = new Member("U" + nextMember++);
        m.trialUntil = trialUntil;
        members.put(m.code, m);
        if (!device.isEmpty()) byDevice.putIfAbsent(device, m);
        return m;
    }

    /** The member named by X-Member; a code this run has not seen (a restart) is taken on with nothing granted. */
    Member member(String code) {
        if (code.isEmpty()) return null;
        return members.computeIfAbsent(code, Member::new);
    }

    String newOrderId() { return "O" + System.currentTimeMillis() + "-" + nextOrder++; }

    Qr newQr(String device, Member m, long now) {
        Qr q = new Qr();
        q.token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        q.code = String.valueOf(100000 + random.nextInt(900000));
        q.device = device;
        q.member = m;
        q.created = now;
        qrs.put(q.token, q);
        return q;
    }

    static boolean vip(Member m, long now) { return m != null && m.vipUntil > now; }

    static boolean trial(Member m, long now) { return m != null && m.trialUntil > now; }

    /** The member trial's days left: trial_days on the day of registration, one less for each whole day since. */
    static int trialDays(Member m, long now) {
        return trial(m, now) ? (int) ((m.trialUntil - now + 86_399_999L) / 86_400_000L) : 0;
    }

    /** The member's plays today that the trial opened. */
    static int trialUsed(Member m, LocalDate today) { return m != null && today.equals(m.trialDay) ? m.trialPlays : 0; }

    static void countTrialPlay(Member m, LocalDate today) {
        if (!today.equals(m.trialDay)) { m.trialDay = today; m.trialPlays = 0; }
        m.trialPlays++;
    }

    static void addVipDays(Member m, int days, long now) {
        m.vipUntil = Math.max(m.vipUntil, now) + days * 86_400_000L;
    }

    /** Consecutive check-in days up to today (or up to yesterday when today is still open). */
    static int streak(Member m, LocalDate today) {
        LocalDate d = m.checkins.contains(today) ? today : today.minusDays(1);
        int n = 0;
        while (m.checkins.contains(d)) { n++; d = d.minusDays(1); }
        return n;
    }

    static List<Json> week(Member m, LocalDate today) {
        List<Json> out = new ArrayList<>();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            out.add(new Json().put("date", d.toString()).put("on", m != null && m.checkins.contains(d) ? 1 : 0));
        }
        return out;
    }

    static Json memberJson(Member m, long now) {
        boolean vip = vip(m, now);
        return new Json().put("code", m.code).put("vip", vip ? 1 : 0).put("trial", trial(m, now) ? 1 : 0).put("trial_days", trialDays(m, now))
                .put("vip_left", vip ? (int) ((m.vipUntil - now) / 1000) : 0).put("coins", m.coins);
    }
}
