/*
 * Reads the signing certificates of an installed package through PackageManager and turns one of
 * them into a lowercase hex digest string. getSingInfo chains the two helpers and returns null
 * when the package is not installed or the requested type is not SHA1.
 */
package cn.com.zennerio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {

	public static final String SHA1 = "SHA1";

	public static Signature[] getSignatures(Context ctx, String destPkgName) {
		Signature[] signatures = null;
		PackageInfo pkgInfo = null;
		try {
			// 得到包对应的PackageInfo
			pkgInfo = ctx.getPackageManager().getPackageInfo(destPkgName,
					PackageManager.GET_SIGNATURES);
			// 返回签名
			signatures = pkgInfo.signatures;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is logged and null is returned, which getSingInfo treats as a
			// package that is not installed.
			e.printStackTrace();
		}
		return signatures;
	}

	public static String getSignatureString(Signature sig, String type) {
		byte[] sigBytes = sig.toByteArray();  

        // This value is returned unchanged if the digest algorithm named by type is unavailable.
        String sig16 = "error!";
        try {  
            MessageDigest messageDigest = MessageDigest.getInstance(type);  
            if (messageDigest != null) {  
                byte[] digestBytes = messageDigest.digest(sigBytes);  
                StringBuilder hexDigestsBuilder = new StringBuilder();  
                for (byte digestByte : digestBytes) {  
                    // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps any
                    // leading zero: byte 0x0A becomes 0x10A, which gives "10a" and then "0a".
                    hexDigestsBuilder.append(Integer.toHexString(  
                            (digestByte & 0xFF) | 0x100).substring(1, 3));  
                }  
                sig16 = hexDigestsBuilder.toString();  
            }  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        } 
        return sig16;
	}

	public static String getSingInfo(Context ctx, String destPkgName,
			String verifyType) {
		String signInfo= null;

		Signature[] signatures = getSignatures(ctx, destPkgName);
		// 包未安装时没有签名
		if (signatures == null) {
			return signInfo;
		}
		for (Signature signature : signatures) {
			// 校验类型
			if (SHA1.equals(verifyType)) {
				signInfo = AppInfoUtils.getSignatureString(signature, SHA1);
				break;
			}
		}
		return signInfo;
	}

}
