/*
 * Extracts zip archives with java.util.zip. getApkInfo copies only .apk entries into the download
 * directory. parseSPK unpacks every entry under saveDir, sends .apk entries to the download
 * directory instead, and posts percentage progress through EB. Both check each entry name with
 * isEntryInside and skip entries that would resolve outside their target directory. Both also keep
 * an existing file whose size already equals the entry's size, except that parseSPK always
 * rewrites .apk entries and names starting with android.
 */
package cn.com.zennerio.utils;

import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.LocalDir;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHandler {


	/**
	 * Extraction stops at the first IOException, which is logged rather than thrown.
	 */
	public static void getApkInfo(String fileName) {
		long readDataSize = 0;
		try {
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(fileName));
			ZipEntry zipEntry;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				if (!zipEntry.isDirectory()) {
					// getSize returns -1 when the archive does not record the size; then the
					// comparison below never matches and the entry is written.
					long fileSpkSize = zipEntry.getSize();
					String szName = "";
					szName = zipEntry.getName();

					File nf = new File(szName);
					String fileType = FileUtil.getFileExtendName(nf.getPath());

					if (fileType.equalsIgnoreCase("apk")) {
						String saveDir = LocalDir.getInstance().getDownDir();

						if (!isEntryInside(saveDir, szName)) {
							inZip.closeEntry();
							continue;
						}

						// An existing file of the same length is kept, and its size still counts
						// as read.
						if (fileSpkSize != FileUtil.getFileSize(saveDir + nf.getPath())) {
							OutputStream out = new FileOutputStream(saveDir + nf.getPath());
							DataOutputStream Dout = new DataOutputStream(out);

							byte[] buffer = new byte[2048];
							int len = 0;
							while ((len = inZip.read(buffer)) != -1) {
								readDataSize += len;
								Dout.write(buffer, 0, len);
							}
							Dout.close();
							out.close();
						} else {
							readDataSize += fileSpkSize;
						}

						inZip.closeEntry();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.log("ZipHander.getApkInfo.error=" + e.getMessage());
		}
	}

	/**
	 * Resolves both paths canonically, which collapses .. segments and symbolic links, then checks
	 * that the target begins with the base plus a separator. For example, base /d/down with entry
	 * ../x.apk gives /d/x.apk, which fails. The trailing separator stops /d/downloads/a from
	 * matching /d/down. A null or empty base means the current directory.
	 */
	private static boolean isEntryInside(String baseDir, String entryName) throws IOException {
		File base = new File(baseDir == null || baseDir.length() == 0 ? "." : baseDir).getCanonicalFile();
		String target = new File(base, entryName).getCanonicalPath();
		String basePath = base.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * Creates filePath/fileName with any missing parents; returns true if it already exists or was
	 * created.
	 */
	private static boolean makeDirs(String filePath, String fileName) {
		File folder = new File(filePath, fileName);
		if (folder.exists()) {
			return true;
		} else {
			return folder.mkdirs();
		}
	}

	/**
	 * Unpacks fileName into saveDir and always returns an empty string, even after a logged
	 * IOException. Progress is the bytes written plus the sizes of skipped entries, measured
	 * against the archive's size on disk.
	 */
	public static String parseSPK(String fileName, String saveDir) {
		long readDataSize = 0;
		long refreshTime = System.currentTimeMillis();
		long fileSpkSize = FileUtil.getFileSize(fileName);
		try {
			// Entry paths are joined to saveDir by string concatenation, so saveDir needs a
			// trailing separator.
			if (saveDir.endsWith(File.separator) == false) {
				saveDir = saveDir + File.separator;
			}
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(fileName));
			ZipEntry zipEntry;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				if (zipEntry.isDirectory()) {
					String name = zipEntry.getName();
					// Directory entries outside saveDir are skipped. Otherwise the folder is
					// created if it is absent, and nothing else is done for the entry.
					if (!isEntryInside(saveDir, name)) {
						inZip.closeEntry();
						continue;
					}
					File folder = new File(saveDir, name);
					if (folder.exists()) {
						inZip.closeEntry();
					} else if (folder.mkdirs()) {
						// a newly created directory entry needs no further handling
						inZip.closeEntry();
						continue;
					} else {
						inZip.closeEntry();
					}
				} else {
					long fileZZZSize = zipEntry.getSize();
					String szName = "";
					szName = zipEntry.getName();
					File nf = new File(szName);
					String fileType = FileUtil.getFileExtendName(nf.getPath()).toLowerCase();

					String saveDir2 = saveDir;

					if (fileType.equalsIgnoreCase("apk")) {
						saveDir2 = LocalDir.getInstance().getDownDir();
					}

					if (!isEntryInside(saveDir2, szName)) {
						inZip.closeEntry();
						continue;
					}

					// Zip entries can appear before their directory entries, so parent folders are
					// created first; for a/b/c.txt the parent is a/b.
					if (szName.indexOf("/") != -1) {
						String parentFolder = szName.substring(0, szName.lastIndexOf("/"));
						makeDirs(saveDir2, parentFolder);
					}
					boolean isEqualSize = (fileZZZSize == FileUtil.getFileSize(saveDir2 + nf.getPath()));

					boolean isAdd = false;

					// An existing file is skipped only when the sizes match and the entry is
					// neither an .apk nor named starting with android, in any case. Those two
					// kinds are always rewritten.
					if (isEqualSize && (fileType.equalsIgnoreCase("apk") == false)
							&& (szName.toLowerCase().startsWith("android") == false)) {
						isAdd = false;
					} else {
						isAdd = true;
					}

					if (isAdd) {
						OutputStream out = new FileOutputStream(saveDir2 + nf.getPath());
						DataOutputStream Dout = new DataOutputStream(out);

						byte[] buffer = new byte[4096];
						int len = 0;
						while ((len = inZip.read(buffer)) != -1) {
							readDataSize += len;

							Dout.write(buffer, 0, len);

							// Limits progress events to one per 1.5 seconds while writing. Another
							// event is sent after each entry and after the whole archive.
							if ((System.currentTimeMillis() - refreshTime) > (1000 + 500)) {
								refreshTime = System.currentTimeMillis();
								EB.getInstance().send(1008, 28,
										percent(fileSpkSize, readDataSize));
							}
						}

						EB.getInstance().send(1008, 28,
								percent(fileSpkSize, readDataSize));

						Dout.close();
						out.close();
						inZip.closeEntry();
					} else {
						readDataSize += fileZZZSize;
						EB.getInstance().send(1008, 28,
								percent(fileSpkSize, readDataSize));
					}

				}
			}
			EB.getInstance().send(1008, 28,
					percent(fileSpkSize, readDataSize));
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.log("ZipHander.parseSPK.error=" + e.getMessage());
		}
		return "";
	}

	/**
	 * Formats an integer percentage with two decimals. The division truncates before formatting:
	 * total 1000 and now 333 give 100*333/1000 = 33, shown as 33.00.
	 */
	private static String percent(long total, long now) {
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(100 * now / total);
	}
}
