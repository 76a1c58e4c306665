// Stands in for the app's backend (not the real server): JSON out, and the flat JSON bodies the app posts in.
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object under construction; a null value leaves its key out (the app reads a null string as "null"). */
final class Json {
    private final StringBuilder sb = new StringBuilder("{");

    Json put(String key, Object value) {
        if (value == null) return this;
        if (sb.length() > 1) sb.append(',');
        str(sb, key);
        sb.append(':');
        value(sb, value);
        return this;
    }

    @Override public String toString() { return sb + "}"; }

    static void value(StringBuilder out, Object v) {
        if (v instanceof CharSequence) { str(out, v.toString()); return; }
        if (v instanceof Number || v instanceof Boolean || v instanceof Json) { out.append(v); return; }
        if (v instanceof Iterable) {
            out.append('[');
            boolean first = true;
            for (Object o : (Iterable<?>) v) {
                if (!first) out.append(',');
                first = false;
                value(out, o);
            }
            out.append(']');
            return;
        }
        throw new IllegalArgumentException("no JSON form for " + v.getClass());
    }

    static void str(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        out.append('"');
    }

    /** Reads a flat JSON object (string, number, boolean or null values); values come back as strings. */
    static Map<String, String> parseFlat(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        int[] pos = {skip(s, 0)};
        if (s.trim().isEmpty()) return out;
        expect(s, pos, '{');
        if (peek(s, pos) == '}') return out;
        while (true) {
            String key = readString(s, pos);
            expect(s, pos, ':');
            String v = peek(s, pos) == '"' ? readString(s, pos) : readBare(s, pos);
            if (v != null) out.put(key, v);
            if (peek(s, pos) == ',') { pos[0]++; continue; }
            expect(s, pos, '}');
            return out;
        }
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static char peek(String s, int[] pos) {
        pos[0] = skip(s, pos[0]);
        if (pos[0] >= s.length()) throw new IllegalArgumentException("JSON ends early");
        return s.charAt(pos[0]);
    }

    private static void expect(String s, int[] pos, char c) {
        if (peek(s, pos) != c) throw new IllegalArgumentException("JSON: expected " + c + " at " + pos[0]);
        pos[0]++;
    }

    private static String readString(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder b = new StringBuilder();
        for (int i = pos[0]; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') { pos[0] = i + 1; return b.toString(); }
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                default: b.append(e);
            }
        }
        throw new IllegalArgumentException("JSON: open string");
    }

    private static String readBare(String s, int[] pos) {
        int i = pos[0];
        while (i < s.length() && ",}".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
        String v = s.substring(pos[0], i);
        pos[0] = i;
        if (v.isEmpty()) throw new IllegalArgumentException("JSON: value expected");
        return v.equals("null") ? null : v;
    }

    /** The member-side value of a number or boolean body field: 1/true give 1, text that is no number gives the default. */
    static int intOf(Map<String, String> body, String key, int def) {
        String v = body.get(key);
        if (v == null) return def;
        if (v.equals("true")) return 1;
        if (v.equals("false")) return 0;
        try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }
}
