package cn.com.zennerio.utils;

/**
 * Loading happens once when the class is first used; a missing native library throws
 * UnsatisfiedLinkError at that point.
 */
public class BsdiffJNI {
	static {
		System.loadLibrary("sjlybsdifflib");
	}

	/**
	 * Builds newFileName from oldFileName and the patch; the int is the native result code.
	 */
	public native int bspatch2(String oldFileName, String newFileName, String patchFileName);
}
