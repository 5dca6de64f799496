/*
 * Sends multipart/form-data POST requests through one shared instance. Form fields are written by
 * bulidFormText, file parts follow, and a closing boundary ends the body; the server reply is
 * parsed into an UploadResult. post sends whole files, first re-encoding rotated or oversized
 * images into a temporary copy. cutFileUpload reads a file in 300 KB slices and hands each slice
 * to postBuffer, storing the resume offset in Upload and reporting progress to the publish
 * handler. The image size limit is static state that post resets from the target URL.
 */
package cn.com.zennerio.utils;

import android.media.ExifInterface;

import cn.com.zennerio.domian.AllHandler;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.Upload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadUtil {
	private static final String PREFIX = "--";
	private static final String LINEND = "\r\n";
	private static final String MUTIPART_FORMDATA = "multipart/form-data";
	private static final String CHARSET = "utf-8";
	/**
	 * Every part and the closing delimiter reuse this boundary, and the Content-Type header
	 * announces the same value, so all three must change together.
	 */
	private static final String BOUNDARY = "---------------------------7da2137580612";
	private static final String CONTENTTYPE = "application/octet-stream";
	/**
	 * Eagerly created single instance handed out by getInstance; the private constructor keeps
	 * other code from creating more.
	 */
	private static UploadUtil postFile = new UploadUtil();
	/**
	 * Byte limit above which post re-encodes an image. Because it is static, the value set by one
	 * call carries over to later calls whose URL names neither avatar nor background.
	 */
	private static int imageMaxSize = 84280;

	private UploadUtil() {
	}

	/**
	 * Deletes depth-first, removing a directory's children before the directory itself, because
	 * File.delete only removes empty directories. A path that is neither a file nor a directory,
	 * such as one that does not exist, is left alone.
	 */
	public static void RecursionDeleteFile(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			// listFiles returns null when the directory cannot be listed, so that case and an
			// empty directory both fall back to a direct delete.
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			file.delete();
		}
	}

	/**
	 * Writes each field as its own part: a boundary line, a Content-Disposition header naming the
	 * key, a blank line, then the value and CRLF. For example, {uid=7} becomes --boundary CRLF,
	 * name="uid" CRLF, CRLF, 7, CRLF. A null or empty map gives an empty string, so no field parts
	 * are written.
	 */
	private String bulidFormText(HashMap<String, String> param) {
		if (param == null || param.isEmpty()) {
			return "";
		}
		StringBuffer sb = new StringBuffer("");
		for (Map.Entry<String, String> entry : param.entrySet()) {
			sb.append(PREFIX).append(BOUNDARY).append(LINEND);
			sb.append("Content-Disposition:form-data;name=\"" + entry.getKey()
					+ "\"" + LINEND);
			sb.append(LINEND);
			sb.append(entry.getValue());
			sb.append(LINEND);
		}
		return sb.toString();
	}

	/**
	 * Turns the EXIF orientation tag into a clockwise rotation of 90, 180 or 270. Normal, missing,
	 * mirrored or other orientations, and any IOException, yield 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static UploadUtil getInstance() {
		return postFile;
	}


	/**
	 * Uploads fileName starting at offset fileStartSize, in slices of at most 307200 bytes with
	 * one postBuffer request per slice. It returns the uploaded flag of the last reply, or false
	 * if the file is missing. The caller's param map is filled in place with md5, size, start and,
	 * on the final slice, endFile.
	 */
	public boolean cutFileUpload(long fileStartSize, String postUrl,HashMap<String, String> param, String fileName) {
		boolean isUploadSuc = false;
		if (!(FileUtil.CheckIsFile(fileName))) {
			return isUploadSuc;
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "r");
			int cutSize = 1024 * 300;
			Long fileTotalSize = raf.length();
			Long startPos = fileStartSize;
			Tools.sendMessage(AllHandler.getInstance().getPublishHandler(),
					66, 0, (new Long(fileTotalSize))
							.intValue());
			String md5 = MD5Util.getMD5(fileName);
			long fileSize = FileUtil.getFileSize(fileName);
			while (startPos < fileTotalSize) {
				// Shortens the last slice to the bytes that remain: a 700000-byte file sent from
				// offset 0 goes as 307200, 307200 and 85600 bytes.
				if (fileTotalSize - startPos < cutSize) {
					cutSize = (int) (fileTotalSize - startPos);
				}
				byte[] buffer = new byte[cutSize];
				raf.seek(startPos);
				long readSize = raf.read(buffer);
				param.put("md5", md5);
				param.put("fileName", md5);
				param.put("fileSize", String.valueOf(fileSize));
				param.put("start", String.valueOf(startPos));
				// Marks the slice that reaches the end of the file. Once put, endFile stays in the
				// map.
				if (startPos + readSize >= fileTotalSize) {
					param.put("endFile", "1");
				}

				UploadResult uploadCutInfo = postBuffer(postUrl, param, buffer);
				isUploadSuc = uploadCutInfo.getUploaded();
				boolean isResult = uploadCutInfo.isResult();
				// When the server reports the whole file as uploaded, the stored resume offset is
				// reset to 0.
				if (isUploadSuc) {
					Upload.getInstance().setFileStartSize(0);
				}
				// A failed reply stores this slice's start as the resume offset, notifies the
				// publish handler and stops, so a later call can pass that offset back in.
				if (!isResult) {
					Upload.getInstance().setFileStartSize(startPos);
					Tools.sendMessage(AllHandler.getInstance()
							.getPublishHandler(), 28);
					break;
				}
				// Advances by the number of bytes actually read, then reports the new position
				// against the total, both narrowed to int.
				startPos = startPos + readSize;
				Tools.sendMessage(AllHandler.getInstance().getPublishHandler(),
						66, startPos.intValue(),
						(new Long(fileTotalSize)).intValue());
			}
		} catch (Exception e) {
			MyLog.log("UploadUtil_cutFileUpload", e.getMessage());
		}
		// Closed outside the try, so the file is released both after success and after a logged
		// exception.
		if (raf != null) {
			try {
				raf.close();
			} catch (Exception e) {
			}
		}
		return isUploadSuc;
	}

	/**
	 * Wraps one file in a list; a null uploadInfo sends only the form fields.
	 */
	public UploadResult post(String actionUrl,
			HashMap<String, String> postArg, UploadInfo uploadInfo) {
		ArrayList<UploadInfo> files = new ArrayList<UploadInfo>();
		if (uploadInfo != null) {
			files.add(uploadInfo);
		}
		return post(actionUrl, postArg, files);
	}

	/**
	 * Sends file as a single part whose field name is icon.
	 */
	public UploadResult post(String actionUrl,
			HashMap<String, String> postArg, InputStream fileInputStream,
			File file) {
		ArrayList<UploadInfo> files = new ArrayList<UploadInfo>();
		UploadInfo uploadInfo = new UploadInfo();
		uploadInfo.setFile(file);
		uploadInfo.setFileTextName("icon");
		files.add(uploadInfo);
		return post(actionUrl, postArg, files);
	}

	/**
	 * Builds and sends one request: form fields, then one part per existing file, then the closing
	 * delimiter. It returns the parsed reply on status 200, an UploadResult parsed from an empty
	 * string on any other status, or null on any exception.
	 */
	public UploadResult post(String actionUrl,
			HashMap<String, String> postArg, ArrayList<UploadInfo> files) {
		DataOutputStream ds;
		String zipTempDir = "";
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", MUTIPART_FORMDATA
					+ ";boundary=" + BOUNDARY);
			ds = new DataOutputStream(conn.getOutputStream());
			// Chooses the image size limit from the URL. If both words appear, background wins
			// because it is checked last.
			if(actionUrl.contains("avatar")){
				imageMaxSize = 84280;
			}
			if(actionUrl.contains("background")){
				imageMaxSize = 1024 * 200;
			}
			ds.write((bulidFormText(postArg)).getBytes());
			for (UploadInfo uploadFile : files) {
				if (uploadFile.getFile().exists()) {
					InputStream is = null;
					String fileName = uploadFile.getFile().getAbsolutePath();
					if (uploadFile.isImage()) {
						int bitmapDegree = getBitmapDegree(uploadFile.getFile()
								.getAbsolutePath());
						// An image is re-encoded into a temporary file when EXIF says it is
						// rotated or when it is larger than imageMaxSize. If that file does not
						// exist afterwards, the original is sent instead.
						if (bitmapDegree > 0
								|| uploadFile.getFile().length() > imageMaxSize) {
							zipTempDir = LocalDir.getInstance()
									.getDownTempDir()
									+ "/"
									+ RandomUtil.randomNumber(20)
									+ "."
									+ FileUtil.getFileExtendName(fileName
											.toLowerCase());
							FileUtil.zipImage(uploadFile.getFile()
									.getAbsolutePath(), zipTempDir,
									bitmapDegree, uploadFile.getFile().length(),
									imageMaxSize);
							if (FileUtil.CheckIsFile(zipTempDir)) {
								// The part's filename then carries the temporary path rather than
								// the original one.
								fileName = zipTempDir;
								is = new FileInputStream(new File(zipTempDir));
							} else {
								is = new FileInputStream(uploadFile.getFile());
							}
						} else {
							is = new FileInputStream(uploadFile.getFile());
						}
					} else {
						is = new FileInputStream(uploadFile.getFile());
					}
					StringBuffer sb = new StringBuffer("");
					sb.append(PREFIX).append(BOUNDARY).append(LINEND);
					sb.append("Content-Disposition: form-data; name=\""
							+ uploadFile.getFileTextName() + "\"; filename=\""
							+ fileName + "\"" + LINEND);
					sb.append("Content-Type:" + CONTENTTYPE + ";charset="
							+ CHARSET + LINEND);
					sb.append(LINEND);
					ds.write(sb.toString().getBytes());
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = is.read(buffer)) != -1) {
						ds.write(buffer, 0, length);
					}
					is.close();
					ds.write((LINEND).getBytes());
				} else {
					// A missing file is logged and skipped, and the request still goes out with
					// the remaining parts.
					MyLog.log("UploadUtil.文件不存在{"
							+ uploadFile.getFile().getPath() + "}");
				}
			}
			// The boundary followed by two dashes ends the multipart body.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			ds.write(end_data);
			ds.flush();
			// Asking for the status completes the request. Only a 200 reply has its body read, and
			// line breaks are dropped as the lines are joined.
			int res = conn.getResponseCode();
			if (res == 200) {
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line;
				String httpResponse = "";
				while ((line = rd.readLine()) != null) {
					httpResponse += line;
				}
				rd.close();
				conn.disconnect();
				UploadResult result = new UploadResult();
				result.parseResult(httpResponse);
				return result;
			} else {
				conn.disconnect();
				MyLog.log("UploadUtil.ErrCode:" + res);
				UploadResult result = new UploadResult();
				result.parseResult("");
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Deletes the temporary re-encoded image, if one was named, whether the upload
				// returned or threw.
				if (StringUtil.getEmptyStringIfNull(zipTempDir).length() > 0) {
					FileUtil.deleteFile(zipTempDir);
				}
			} catch (Exception e) {
			}
		}

	}
	
	

	/**
	 * Sends a byte array as a single part named apkfile_ with the filename file.apk, after the
	 * form fields. Replies are handled as in post, except that an exception yields an empty
	 * UploadResult instead of null.
	 */
	public UploadResult postBuffer(String actionUrl,
			HashMap<String, String> postArg, byte[] postData) {
		DataOutputStream ds;
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", MUTIPART_FORMDATA
					+ ";boundary=" + BOUNDARY);
			ds = new DataOutputStream(conn.getOutputStream());

			ds.write((bulidFormText(postArg)).getBytes());
			StringBuffer sb = new StringBuffer("");
			sb.append(PREFIX).append(BOUNDARY).append(LINEND);
			sb.append("Content-Disposition: form-data; name=\"apkfile_\"; filename=\"file.apk\""
					+ LINEND);
			sb.append("Content-Type:" + CONTENTTYPE + ";charset=" + CHARSET
					+ LINEND);
			sb.append(LINEND);
			ds.write(sb.toString().getBytes());

			ds.write(postData);
			ds.write((LINEND).getBytes());

			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			ds.write(end_data);
			ds.flush();
			int res = conn.getResponseCode();
			if (res == 200) {
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line;
				String httpResponse = "";
				while ((line = rd.readLine()) != null) {
					httpResponse += line;
				}
				rd.close();
				conn.disconnect();
				UploadResult result = new UploadResult();
				result.parseResult(httpResponse);
				return result;
			} else {
				conn.disconnect();
				MyLog.log("UploadUtil.ErrCode:" + res);
				UploadResult result = new UploadResult();
				result.parseResult("");
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new UploadResult();
		}
	}

}
