// Stands in for the app's REST server, for local runs and tests: makes the small media files it serves.
package com.zenmerel.ttm.stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Small real files for the catalogue's media paths: a PNG square whose colour follows the name, a
 * short quiet WAV tone, and an MP4 holding only its file-type box.
 */
final class StubMedia {

    private StubMedia() {}

    /** The Content-Type for a media path, or null when the stand-in makes no such file. */
    static String contentType(String path) {
        if (path.startsWith("media/img/") && path.endsWith(".png")) return "image/png";
        if (path.startsWith("media/audio/") && path.endsWith(".wav")) return "audio/wav";
        if (path.startsWith("media/video/") && path.endsWith(".mp4")) return "video/mp4";
        return null;
    }

    static byte[] make(String path) {
        String type = contentType(path);
        if ("image/png".equals(type)) return png(path);
        if ("audio/wav".equals(type)) return wav(path);
        if ("video/mp4".equals(type)) return mp4();
        throw new IllegalArgumentException(path);
    }

    /** A 64x64 square of one colour; the same name always gives the same colour. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.55f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Half a second of a quiet tone, 8 kHz mono 16-bit PCM; the pitch follows the name. */
    private static byte[] wav(String name) {
        int rate = 8000;
        int samples = rate / 2;
        double hz = 220 + Math.floorMod(name.hashCode(), 440);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (2000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    /** An ISO base media file with just its "ftyp" box (brand isom, compatible isom, iso2, mp41). */
    private static byte[] mp4() {
        ByteBuffer b = ByteBuffer.allocate(28);
        b.putInt(28).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }
}
