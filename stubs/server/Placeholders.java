package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The files the download jobs fetch, made on the fly: a solid-colour PNG and a small zip as APK. */
public final class Placeholders {

    private Placeholders() {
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

    /** A small zip standing in for the APK of a package (not installable). */
    public static byte[] apk(String pkg, String versionName, int versionCode) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ZipOutputStream zo = new ZipOutputStream(bo);
            zo.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zo.write(("Manifest-Version: 1.0\r\nCreated-By: market stand-in\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            zo.closeEntry();
            zo.putNextEntry(new ZipEntry("placeholder.txt"));
            zo.write(("package=" + pkg + "\nversionName=" + versionName + "\nversionCode=" + versionCode + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zo.closeEntry();
            zo.close();
            return bo.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
