/*
 * Static string helpers for the app. A family of marker-based extractors (CutStringDoSomething,
 * CutIntDoSomething) returns the text between two markers, and getUrlParam and getUserDownPath
 * build on them. getUserDownPath appends device, user and network query parameters to non-apk
 * URLs, reading the AppConfig, SettingItem and SjlyUserInfo singletons. The toUtf8 methods
 * percent-encode characters above 255. getUrls scans text for ftp/http/https links and @ nicknames
 * and keys each one by its start offset.
 */
package cn.com.zennerio.utils;

import android.os.Build;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;

public class StringUtil {

	/**
	 * 提取字符串中某两个子字符串的中间的整数
	 */
	public static int CutIntDoSomething(String str, String start, String end) {
		// Stays 0 when either marker is absent. For example, "a[12]b" with "[" and "]" yields 12.
		int value = 0;
		if (str.indexOf(start) != -1 && str.indexOf(end) != -1) {
			int posstart = str.indexOf(start);
			// The end marker is searched only after the start marker, but the guard checks end
			// anywhere, so an end that occurs only before start makes posend -1, which yields 0.
			int posend = str.indexOf(end, start.length() + posstart);
			if (posend == -1) {
				return value;
			}
			str = str.substring(posstart + start.length(), posend);
			// Integer.valueOf throws NumberFormatException when the trimmed text between the
			// markers is not an int.
			value = Integer.valueOf(str.trim());
		}
		return value;
	}

	/**
	 * 从offset开始提取字符串中某两个子字符串的中间的字符串
	 */
	public static String CutStringDoSomething(String str, int offset,
			String start, String end) {
		String value = "";
		// Both markers must occur at or after offset, but the end marker actually used is the
		// first one after the start match, so an end that lies between offset and start does not
		// count.
		if (str.indexOf(start, offset) != -1
				&& str.indexOf(end, offset) != -1) {
			int posstart = str.indexOf(start, offset);
			int posend = str.indexOf(end, start.length() + posstart);
			if (posend == -1) {
				return value;
			}
			str = str.substring(posstart + start.length(), posend);
			value = str.trim();

		}

		return value;
	}

	/**
	 * 提取字符串中&lt;tag&gt;与&lt;/tag&gt;之间的字符串
	 */
	public static String CutStringDoSomething(String str, String tag) {
		String value = "";
		String start = "<" + tag + ">";
		String end = "</" + tag + ">";

		if (str.indexOf(start) != -1 && str.indexOf(end) != -1) {
			int posstart = str.indexOf(start);
			int posend = str.indexOf(end, start.length() + posstart);
			if (posend == -1) {
				return value;
			}
			str = str.substring(posstart + start.length(), posend);
			value = str.trim();

		}

		return value;
	}

	public static String CutStringDoSomething(String str, String start,
			String end) {
		String value = "";
		if (str == null) {
			return "";
		}

		if (str.indexOf(start) != -1 && str.indexOf(end) != -1) {
			int posstart = str.indexOf(start);
			int posend = str.indexOf(end, start.length() + posstart);
			// posend is searched from after the start marker, so this mainly catches posend == -1
			// (an end only before start) and returns "" instead of letting substring throw.
			if (posstart >= posend) {
				return "";
			}
			str = str.substring(posstart + start.length(), posend);
			value = str.trim();

		}
		return value;
	}

	public static String getAppName(String name) {
		// Cuts at the last " v", so "Foo v1.2" becomes "Foo"; a name without " v" is returned
		// unchanged.
		int pos = name.lastIndexOf(" v");
		if (pos != -1) {
			name = name.substring(0, pos);
		}
		return name;
	}

	public static String getUrlParam(String url, String key) {
		// Expects comma-separated key|value pairs; the outer commas let the first and last pairs
		// match too. For example, "a|1,b|2" with key "b" searches ",a|1,b|2," for ",b|" to "," and
		// returns "2"; a missing key returns "".
		url = "," + url + ",";
		key = "," + key + "|";
		url = StringUtil.CutStringDoSomething(url, key, ",");
		return url;
	}

	public static String getUserDownPath(String furl) {

		String str = furl;
		// URLs whose extension is apk are returned untouched. Every parameter below is appended
		// only when its "&name=" marker is not already present, so a URL that has passed through
		// here is not given the same parameters twice.
		if (!FileUtil.getFileExtendName(str).equalsIgnoreCase("apk")) {
			String nettype = "phone";
			if (SettingItem.getInstance().isWifi()) {
				nettype = "Wifi";
			}
			// sn is added whenever a serial is known, even for a logged-out user; all later
			// parameters require a login.
			if (AppConfig.getInstance().getphoneSn() != null) {
				if (str.indexOf("&sn=") == -1)
					str = str
							+ "&sn="
							+ getEmptyStringIfNull(AppConfig.getInstance()
									.getphoneSn());
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&jsessionid=") == -1)
					str = str
							+ "&jsessionid="
							+ getEmptyStringIfNull(SjlyUserInfo.getInstance()
									.getJsessionID());
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&un=") == -1)
					str = str
							+ "&un="
							+ URLEncoder.encode(getEmptyStringIfNull(SjlyUserInfo
									.getInstance().getName()));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&bdi_bear=") == -1)
					str = str
							+ "&bdi_bear="
							+ URLEncoder.encode(getEmptyStringIfNull(nettype));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&resolution=") == -1)
					str = str
							+ "&resolution="
							+ URLEncoder.encode(getEmptyStringIfNull(AppConfig
									.getInstance().getPhoneWidth()
									+ "_"
									+ AppConfig.getInstance().getPhoneHeight()));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&dpi=") == -1)
					str = str
							+ "&dpi="
							+ URLEncoder.encode(getEmptyStringIfNull(""
									+ AppConfig.getInstance().getPhoneDpi()));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&os_version=") == -1)
					str = str
							+ "&os_version="
							+ URLEncoder.encode(getEmptyStringIfNull(Build.VERSION.RELEASE));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&apilevel=") == -1)
					str = str
							+ "&apilevel="
							+ URLEncoder.encode(getEmptyStringIfNull(""
									+ Build.VERSION.SDK_INT));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&brand=") == -1)
					str = str
							+ "&brand="
							+ URLEncoder.encode(getEmptyStringIfNull(Build.MODEL));
			}

			if (SjlyUserInfo.getInstance().isLogined()) {
				if (str.indexOf("&show_time=") == -1)
					str = str
							+ "&show_time="
							+ URLEncoder.encode(getEmptyStringIfNull(""
									+ System.currentTimeMillis()));
			}

			// 标记已安装的包
			if (str.indexOf("package=") != -1) {
				// The appended "&" gives a package value at the very end of the URL an end marker;
				// "...&package=com.x" gives "com.x".
				String pkg = StringUtil.CutStringDoSomething(str + "&",
						"package=", "&");
				if (pkg.length() > 0) {
					if (Tools.checkInstalled(pkg)) {
						str = str + "&install=yes";
					}
				}
			}
		}

		return str;
	}

	public static String toUtf8String(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Characters 0–255 (including '%' and spaces) are copied as they are. Any other
			// character becomes one %XX per UTF-8 byte.
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8");
				} catch (Exception ex) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Turns the signed byte into 0..255, so -28 becomes 228 and prints as "E4".
					// Bytes of characters above 255 are all at least 0x80, so each is always two
					// hex digits.
					if (k < 0)
						k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Same encoding as toUtf8String, but an encoding failure is logged through MyLog before the
	 * character is dropped.
	 */
	public static String toUtf8StringDoSomething(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8");
				} catch (Exception ex) {
					MyLog.log("StringUtil.toUtf8.error=" + ex.getMessage());
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0)
						k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}
    public static HashMap<Integer,String> getUrls(String body) {
        // Returns null for null or empty input, and also when neither a link nor a nickname is
        // found.
        if(body == null || body.length() == 0) {
            return null;
        }

        HashMap<Integer,String> urls = null;
        int index = 0;
        int currentPos = -1;
        int lastAppendPos = 0;
        int pos = 0;
        StringBuffer sb=new StringBuffer(body.length()+2500);

        char[] bodyChars = body.toCharArray();
        int bodyLength = body.length();

        while (true) {
            currentPos++;
            if (currentPos >= bodyLength) {
                break;
            }
            // 协议名最后一个字符的位置（ftp、http、https）
            int schemeEnd = -1;
            // The length guards keep every later read of the scheme and "://" inside the array.
            if (bodyChars[currentPos] == 'f'
                && currentPos < bodyLength - 6
                && bodyChars[currentPos + 1] == 't'
                && bodyChars[currentPos + 2] == 'p') {
                schemeEnd = currentPos + 2;
            } else if (bodyChars[currentPos] == 'h'
                && currentPos < bodyLength - 7
                && bodyChars[currentPos + 1] == 't'
                && bodyChars[currentPos + 2] == 't'
                && bodyChars[currentPos + 3] == 'p') {
                // A following 's' makes the scheme https; otherwise it is http.
                schemeEnd = bodyChars[currentPos + 4] == 's' ? currentPos + 4 : currentPos + 3;
            }
            if (schemeEnd != -1 && schemeEnd < bodyLength - 4
                && bodyChars[schemeEnd + 1] == ':'
                && bodyChars[schemeEnd + 2] == '/'
                && bodyChars[schemeEnd + 3] == '/') {
                index = schemeEnd + 4;
            } else {
                continue;
            }

            char endChar;

            if (currentPos == 0 ||
                (bodyChars[currentPos - 1] != '\'' &&
                bodyChars[currentPos - 1] != '"' &&
                bodyChars[currentPos - 1] != '<' &&
                bodyChars[currentPos - 1] != '=')) {
                // index is at most bodyLength - 1 here, thanks to the guard above.
                endChar = bodyChars[index];
                // The link ends at whitespace, a quote, '<', '[', a newline, or CR followed by LF;
                // a lone CR stays inside the link.
                while (index < bodyLength
                    && endChar != ' ' && endChar != '\t'
                    && endChar != '\''
                    && endChar != '"'
                    && endChar != '<'
                    && endChar != '['
                    && endChar != '\n'
                    && (endChar != '\r' || index >= bodyLength - 1 || bodyChars[index + 1] != '\n')) {
                    index++;
                    if (index < bodyLength) {
                        endChar = bodyChars[index];
                    }
                }

                if (bodyChars[index - 1] == '.'
                    || bodyChars[index - 1] == ','
                    || bodyChars[index - 1] == ')'
                    || bodyChars[index - 1] == ']') {
                    index--;
                }
                sb.append(bodyChars, lastAppendPos, currentPos - lastAppendPos);
                String u = body.substring(currentPos, index).trim();
                if (u.length() > 7) {
                    if (urls == null) {
                        urls = new HashMap<Integer,String>();
                    }

                    if (currentPos >= 0) {
                        // The key is the link's offset in body.
                        urls.put(currentPos, u);
                    }
                }
            } else {
                // 引号、<或=之后的地址不收集
                sb.append(bodyChars, lastAppendPos, index - lastAppendPos);
            }
            // The loop's currentPos++ then resumes one past the character that ended the link.
            currentPos = index;
            lastAppendPos = index;
        }

        if (lastAppendPos < bodyLength) {
            sb.append(bodyChars, lastAppendPos, bodyLength - lastAppendPos);
        }

        //统一@符号及分隔符
        body = body.replaceAll("＠", "@");
        // Each replacement swaps one character for one, so nickname offsets still match the
        // original body.
        body = body.replaceAll("\n", " ");
        body = body.replaceAll(",", " ");
        body = body.replaceAll("，", " ");
        body = body.replaceAll("。", " ");
        body = body.replaceAll(";", " ");
        body = body.replaceAll("；", " ");
        if (body.contains("@")) {
            // The trailing space gives a nickname at the very end its closing marker.
            body = body + " ";
            // indexOf treats a negative start as 0, so the first search covers the whole body.
            pos =  - 1;
            String chanValue = "";

            //最多处理20个@昵称
            for (int i = 0; i < 20; i++) {
                // Takes the text between the next '@' at or after pos and the following space. For
                // example, "hi @bob there" gives "bob", stored under key 3 as "@bob".
                chanValue = CutStringDoSomething(body, pos, "@", " ");
                if (chanValue.length() == 0) {
                    break;
                }

                //只处理长度小于21个字符的昵称
                if (chanValue.length() < 21 && chanValue.indexOf("@") == -1
                    && chanValue.indexOf(",") == -1 && chanValue.indexOf("，") == -1
                    && chanValue.indexOf(";") == -1 && chanValue.indexOf("；") == -1
                    && chanValue.indexOf("(") == -1 && chanValue.indexOf("!") == -1
                    && chanValue.indexOf("！") == -1 && !chanValue.contains("?")) {
                	if (urls == null) {
                        urls = new HashMap<Integer,String>();
                    }
                    if (body.indexOf("@" + chanValue + " ", pos) >= 0) 
                    	urls.put(body.indexOf("@" + chanValue + " ", pos), "@" + chanValue);
                }
                // Moves pos past "@name " so the next pass finds a later mention; rejected
                // nicknames are skipped the same way.
                pos = body.indexOf("@" + chanValue + " ", pos) + ("@" + chanValue + " ").length();
            }
        }
      return  urls;
    }

    public static String getEmptyStringIfNull(String n) {
        if (n == null) {
            return "";
        }
        return n;
    }

	public static String getExplorPath(String furl) {
		String str = furl;
		if (!FileUtil.getFileExtendName(str).equalsIgnoreCase("apk")) {
			// Every "/cmwap" is removed. Then from=explor is appended with '&' when a query string
			// already exists, and with '?' otherwise.
			str = str.replaceAll("/cmwap", "");
			if (str.contains("?")) {
				str = str + "&from=explor";
			} else {
				str = str + "?from=explor";
			}
		}
		return str;
	}
	
}
