// Stands in for the app's backend (not the real server): the data files in stubs/data and the queries on them.
package stubs;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class Catalog {
    /** A film (type 1) or series (type 0) of vod.tsv. */
    static final class Vod {
        String id, cate, area, added, name, remarks;
        int type, hits;
        boolean free, vip;
        double score;
        final List<Line> lines = new ArrayList<>();
    }

    /** One play line of a vod (lines.tsv): a provider (sources.tsv id) and its episodes. */
    static final class Line {
        int src, eps;
        String name, secs;
        Set<Integer> vip, alt;
    }

    private final Path dir;
    final List<Vod> vods = new ArrayList<>();
    final Map<String, Vod> byId = new LinkedHashMap<>();

    Catalog(Path dir) {
        this.dir = dir;
        for (String[] r : rows("vod.tsv")) {
            Vod v = new Vod();
            v.id = r[0]; v.type = Integer.parseInt(r[1]); v.cate = r[2]; v.area = r[3];
            v.free = r[4].equals("1"); v.vip = r[5].equals("1");
            v.hits = Integer.parseInt(r[6]); v.score = Double.parseDouble(r[7]); v.added = r[8];
            v.name = r[9]; v.remarks = r[10];
            vods.add(v);
            byId.put(v.id, v);
        }
        for (String[] r : rows("lines.tsv")) {
            Line l = new Line();
            l.src = Integer.parseInt(r[1]); l.name = r[2]; l.eps = Integer.parseInt(r[3]);
            l.secs = r[4]; l.vip = indexes(r[5]); l.alt = indexes(r[6]);
            byId.get(r[0]).lines.add(l);
        }
    }

    /** Tab-separated rows, read on each call; blank lines and lines starting with # are skipped. */
    List<String[]> rows(String file) {
        List<String[]> out = new ArrayList<>();
        try {
            for (String s : Files.readAllLines(dir.resolve(file), StandardCharsets.UTF_8)) {
                if (!s.isBlank() && !s.startsWith("#")) out.add(s.split("\t", -1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    Properties properties(String file) {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dir.resolve(file), StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }

    int setting(String file, String key) {
        return Integer.parseInt(properties(file).getProperty(key, "0").trim());
    }

    /** A .properties file as a JSON object: true/false become booleans, numbers numbers, "text" strings, a key a.b nests b in a; {base} is replaced. */
    Json props(String file, String base) {
        Properties p = properties(file);
        Map<String, Json> nested = new TreeMap<>();
        Json out = new Json();
        for (String k : new TreeSet<>(p.stringPropertyNames())) {
            String s = p.getProperty(k).replace("{base}", base);
            Object v = s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1)
                    : s.equals("true") || s.equals("false") ? (Object) Boolean.valueOf(s)
                    : s.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(s)
                    : s.matches("-?\\d+\\.\\d+") ? (Object) Double.valueOf(s) : s;
            int dot = k.indexOf('.');
            if (dot < 0) out.put(k, v);
            else nested.computeIfAbsent(k.substring(0, dot), x -> new Json()).put(k.substring(dot + 1), v);
        }
        nested.forEach(out::put);
        return out;
    }

    private static Set<Integer> indexes(String s) {
        Set<Integer> out = new HashSet<>();
        if (!s.equals("-")) for (String x : s.split(",")) out.add(Integer.parseInt(x.trim()));
        return out;
    }

    /** The vods of provider src (empty src: all). */
    static boolean onSource(Vod v, String src) {
        return src.isEmpty() || v.lines.stream().anyMatch(l -> String.valueOf(l.src).equals(src));
    }

    /** The lines shown for provider src: its own, or all when the vod has none there. */
    static List<Line> lines(Vod v, String src) {
        List<Line> out = new ArrayList<>();
        for (Line l : v.lines) if (String.valueOf(l.src).equals(src)) out.add(l);
        return out.isEmpty() ? v.lines : out;
    }

    Json vodJson(Vod v, String base) {
        return new Json().put("vod_id", v.id).put("vod_name", v.name)
                .put("vod_pic", base + "/tv/img/poster-" + v.id + ".png")
                .put("vod_remarks", v.remarks).put("vod_cat", v.cate).put("is_vip", v.vip ? 1 : 0);
    }

    List<Json> vodJsons(List<Vod> list, String base) {
        List<Json> out = new ArrayList<>();
        for (Vod v : list) out.add(vodJson(v, base));
        return out;
    }

    /** A stream URL on the stand-in: a silent WAV as long as the line's episodes. */
    static String mediaUrl(String base, Vod v, Line l, int ep, boolean alt) {
        return base + "/tv/media/v" + v.id + "-" + l.src + "-" + ep + (alt ? "-alt" : "") + ".wav?s=" + l.secs;
    }
}
