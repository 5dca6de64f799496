// Stand-in for the app's vendored emoji-face demo code under its other package name
// (com.example.facedemo), which was never published: the same emoji table as
// facedemo.FaceConversionUtil, so both names share one loaded table.
package com.example.facedemo;

public final class FaceConversionUtil {
    private FaceConversionUtil() {
    }

    public static facedemo.FaceConversionUtil getInstace() {
        return facedemo.FaceConversionUtil.getInstace();
    }
}
