// Stand-in for the app's vendored zip package (zip.ZipEntry): an entry of a zip archive, handing on
// to java.util.zip.ZipEntry (getName, getSize, isDirectory come from there).
package zip;

public class ZipEntry extends java.util.zip.ZipEntry {
    public ZipEntry(java.util.zip.ZipEntry entry) {
        super(entry);
    }
}
