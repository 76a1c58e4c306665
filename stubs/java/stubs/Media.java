// Stands in for the app's backend (not the real server): placeholder images and media made in code.
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class Media {
    static final int RATE = 44100;
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private Media() {}

    /** One solid colour per name (the hue follows the name), wide for slides, square for logos and QR codes, else a poster. */
    static byte[] png(String name) {
        return PNGS.computeIfAbsent(name, n -> {
            int w = n.startsWith("slide") ? 640 : 160;
            int h = n.startsWith("slide") ? 240 : (n.startsWith("logo") || n.contains("qr") ? 160 : 224);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            float hue = (n.hashCode() & 0xffff) / 65536f;
            g.setColor(Color.getHSBColor(hue, 0.55f, 0.6f));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** Silent PCM WAV, mono 16-bit, the given length in seconds. */
    static byte[] wav(double seconds) {
        int samples = (int) Math.round(seconds * RATE);
        int data = samples * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(data);
        return b.array();
    }
}
