package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in of the market server (server.MarketServer), which can't be had: the files the
 * download jobs fetch, made on the fly: a solid-colour PNG and a small zip as APK.
 */
public final class Placeholders {

    private Placeholders() {
    }

    /** A 1 x 1 GIF of two frames (black, then white, 0.1 s each). */
    public static byte[] gif() {
        int[] b = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 0xFF, 0xFF, 0xFF,
                0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0,
                0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 0x01, 0, 0x3B};
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) out[i] = (byte) b[i];
        return out;
    }

    /** A w x h PNG of one RGB colour (hex "RRGGBB"; anything else gives grey). */
    public static byte[] png(int w, int h, String hex) {
        int rgb;
        try {
            rgb = Integer.parseInt(hex, 16);
        } catch (Exception e) {
            rgb = 0x9E9E9E;
        }
        try {
            byte[] raw = new byte[h * (1 + 3 * w)];
            int p = 0;
            for (int y = 0; y < h; y++) {
                raw[p++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[p++] = (byte) (rgb >> 16);
                    raw[p++] = (byte) (rgb >> 8);
                    raw[p++] = (byte) rgb;
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream di = new DataOutputStream(ihdr);
            di.writeInt(w);
            di.writeInt(h);
            di.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** The compiled (binary XML) manifest: {@code <manifest package versionCode versionName/>}. */
    static byte[] manifest(String pkg, String versionName, int versionCode) {
        String[] strings = {"versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android", "package", "manifest", pkg, versionName};
        java.io.ByteArrayOutputStream pool = new java.io.ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            byte[] b = strings[i].getBytes(StandardCharsets.UTF_8);
            offsets[i] = pool.size();
            pool.write(strings[i].length());
            pool.write(b.length);
            pool.write(b, 0, b.length);
            pool.write(0);
        }
        while (pool.size() % 4 != 0) pool.write(0);
        java.nio.ByteBuffer x = java.nio.ByteBuffer.allocate(1024 + pool.size()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        x.putShort((short) 3).putShort((short) 8).putInt(0);
        int poolSize = 28 + 4 * strings.length + pool.size();
        x.putShort((short) 1).putShort((short) 28).putInt(poolSize).putInt(strings.length).putInt(0).putInt(0x100)
                .putInt(28 + 4 * strings.length).putInt(0);
        for (int o : offsets) x.putInt(o);
        x.put(pool.toByteArray());
        x.putShort((short) 0x180).putShort((short) 8).putInt(16).putInt(0x0101021b).putInt(0x0101021c);
        x.putShort((short) 0x100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        x.putShort((short) 0x102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1)
                .putInt(-1).putInt(5).putShort((short) 20).putShort((short) 20).putShort((short) 3).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        x.putInt(3).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(versionCode);
        x.putInt(3).putInt(1).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(7);
        x.putInt(-1).putInt(4).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(6);
        x.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(5);
        x.putShort((short) 0x101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
        x.putInt(4, x.position());
        return java.util.Arrays.copyOf(x.array(), x.position());
    }

    /** A small zip standing in for the APK of a package: its binary AndroidManifest.xml names the
     *  package and version (the package manager reads them), nothing else (not installable). The
     *  same bytes at every request (fixed entry times), so a download resumed by Range fits. */
    public static byte[] apk(String pkg, String versionName, int versionCode) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ZipOutputStream zo = new ZipOutputStream(bo);
            zo.putNextEntry(entry("META-INF/MANIFEST.MF"));
            zo.write(("Manifest-Version: 1.0\r\nCreated-By: market stand-in\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            zo.closeEntry();
            zo.putNextEntry(entry("AndroidManifest.xml"));
            zo.write(manifest(pkg, versionName, versionCode));
            zo.closeEntry();
            zo.putNextEntry(entry("placeholder.txt"));
            zo.write(("package=" + pkg + "\nversionName=" + versionName + "\nversionCode=" + versionCode + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zo.closeEntry();
            zo.close();
            return bo.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(1525132800000L); // 2018-05-01
        return e;
    }
}
