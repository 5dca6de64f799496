// Stand-in for the app's vendored zip package (zip.ZipInputStream): reads a zip archive entry by
// entry, handing on to java.util.zip.ZipInputStream (entry names are read as UTF-8 there); only
// getNextEntry is narrowed to return zip.ZipEntry.
package zip;

import java.io.IOException;
import java.io.InputStream;

public class ZipInputStream extends java.util.zip.ZipInputStream {
    public ZipInputStream(InputStream in) {
        super(in);
    }

    @Override
    public ZipEntry getNextEntry() throws IOException {
        java.util.zip.ZipEntry entry = super.getNextEntry();
        return entry == null ? null : new ZipEntry(entry);
    }
}
