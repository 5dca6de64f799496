/*
 * A plain mutable holder with no checks: the file and field name start null and the image flag
 * false until their setters run, and each getter returns exactly what was last set.
 */
package cn.com.zennerio.utils;

import java.io.File;

/**
 * One file part of an UploadUtil multipart POST: the file, the form field it goes under, and
 * whether it is a picture (pictures are turned upright and shrunk before sending).
 */
public class UploadInfo {
    private File file;
    private String fileTextName;
    private boolean image;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileTextName() {
        return fileTextName;
    }

    public void setFileTextName(String fileTextName) {
        this.fileTextName = fileTextName;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }
}
