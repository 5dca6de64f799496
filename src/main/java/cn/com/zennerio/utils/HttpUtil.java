/*
 * Wraps the app's HTTP traffic in static helpers built on two stacks: openConnetion and
 * HttpURLConnection serve getHttp, saveToFile, sendPost and CheckHttpFile, and Apache HttpClient
 * serves getInputStream, getInputStreamAgain and postSend. When AppConfig reports proxy mode,
 * requests go through a fixed host on port 80, either by rewriting the URL and sending
 * X-Online-Host or by setting a client proxy. Most readers unwrap gzip or deflate bodies by
 * Content-Encoding and decode text as UTF-8. The reporting methods build form or query strings
 * from AppConfig, SjlyUserInfo and device build fields and hand them to TheadPost or TheadHttp,
 * which run sendPost or getHttp on a new thread only while the network flag is set. Checked
 * IOExceptions leave several methods unchecked through sneakyThrow.
 */
package cn.com.zennerio.utils;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.domian.SjlyUserInfo;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no fields; each call builds its own connection or client and shares only the AppConfig,
 * SJLYURLS, SettingItem and SjlyUserInfo singletons.
 */
public class HttpUtil {

	/**
	 * 获取URL对应的文件内容
	 * 
	 * @return 出错时返回已读取的内容，可能为空字符串
	 * */
	public static String getHttp(String strUrl) {
		// Starts empty and grows line by line, so an exception part-way through reading returns
		// the text read so far, which is why the catch below only logs.
		String sResult = "";
		HttpURLConnection conn = null;
		try {
			// If the URL cannot be opened the empty string is returned here, before conn is used,
			// so the steps below work on an opened connection.
			conn = openConnetion(strUrl);
		} catch (Exception e) {
			System.out.println("Error:" + e.getMessage());
			return sResult;
		}
		BufferedReader reader = null;
		InputStream is = null;

		try {
			conn.setRequestMethod("GET");
			// An empty Accept-Encoding asks for no compression, yet the gzip and deflate branches
			// below still unwrap a body the server compresses anyway.
			conn.setRequestProperty("Accept-Encoding", "");
			// URLs containing the market host text get a "Sjly(<version>)" User-Agent built from
			// AppConfig; any other host gets a fixed mobile browser string.
			if (strUrl.indexOf("appmarket.example") != -1
					|| strUrl.indexOf("tt.appmarket.example") != -1) {
				conn.setRequestProperty("User-Agent", "Sjly("
						+ AppConfig.getInstance().getSoftVersion() + ")");
			} else {
				conn.setRequestProperty(
						"User-Agent",
						"Mozilla/5.0 (Linux; Android 5.1.1; SAMSUNG SM-N9200 Build/LMY47X) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/3.4 Chrome/38.0.2125.102 Mobile Safari/537.36");
			}
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// 1000 * 10 ms gives ten seconds to establish the connection.
			conn.setConnectTimeout(1000 * 10);

			conn.connect();
			// Content-Encoding is matched by substring, so a value such as "x-gzip" also selects
			// the gzip branch.
			String contentEncoding = conn.getContentEncoding();

			// Any status other than 200, such as 204 or 404, yields the empty string rather than
			// the response body; the return still passes through finally, so the connection is
			// disconnected.
			if (conn.getResponseCode() != 200) {
				return "";
			}
			if (conn != null) {
				if (contentEncoding != null
						&& contentEncoding.indexOf("gzip") != -1) {
					is = new GZIPInputStream(conn.getInputStream());
				} else if (contentEncoding != null
						&& contentEncoding.indexOf("deflate") != -1) {
					is = new InflaterInputStream(conn.getInputStream());
				} else {
					is = conn.getInputStream();
				}
				// The body is decoded as UTF-8 whatever charset the server declares.
				reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
				String readLine = "";
				while ((readLine = reader.readLine()) != null) {
					// readLine strips line terminators, so a body "a\nb" comes back as "ab".
					sResult = sResult + readLine;
				}

				if (is != null)
					is.close();
				if (reader != null)
					reader.close();
			}
		} catch (Exception e) {
			System.out.println("Error:" + e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				// Runs on every path after the connection was opened, including the early non-200
				// return.
				conn.disconnect();
			}
		}
		return sResult;
	}

	
	/**
	 * 获取URL对应的输入流
	 *  
	 * */
	public static InputStream getInputStream(String paramString) {
		// Stays null when the proxy branch gets a non-200 reply that is not retried, so callers
		// must allow for a null stream.
		InputStream localObject = null;
		// Proxy mode sends a POST rather than a GET, through the fixed proxy host on port 80, and
		// neither asks for nor unwraps compression.
		if (AppConfig.getInstance().isProxy()) {
			HttpClient httpClient = new DefaultHttpClient();
			// The proxy is set on this client's parameters, so the request made with it is routed
			// through that host.
			HttpHost httpHost = new HttpHost("10.0.0.172", 80);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					httpHost);
			HttpPost httpPost = new HttpPost(paramString);
			httpPost.setHeader("Charset", "UTF-8");
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					localObject = httpResponse.getEntity().getContent();
				} else {
					// A non-200 reply is retried once, only for URLs that start with the API
					// domain and carry no jsessionid; a ran parameter is appended so the retried
					// URL differs from the first.
					if (paramString.startsWith(SJLYURLS.getInstance()
							.getDomain())
							&& paramString.indexOf("jsessionid") == -1) {
						if (paramString.indexOf("?") > 0) {
							paramString = paramString + "&ran="
									+ RandomUtil.randomNumber(10);
						} else {
							paramString = paramString + "?ran="
									+ RandomUtil.randomNumber(10);
						}
						return getInputStreamAgain(paramString);
					}
				}
			} catch (IOException e) {
				// sneakyThrow rethrows the IOException itself without wrapping it; since that call
				// always throws, the throw keyword here is never reached.
				throw HttpUtil.<RuntimeException>sneakyThrow(e);
			}
		} else {
			// Direct mode uses GET and requests gzip; the reply's Content-Encoding picks the
			// decoder below.
			HttpGet httpGet = new HttpGet(paramString);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpGet.setHeader("Accept-Encoding", "gzip");
			httpGet.setHeader("Connection", "Keep-Alive");
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// Unlike the proxy branch, a non-200 reply that is not retried falls into the else
				// branch and its body is returned as if it were a success.
				if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK
						&& paramString.startsWith(SJLYURLS.getInstance().getDomain())
						&& paramString.indexOf("jsessionid") == -1) {
					// 如果返回错误则再重试一次
					if (paramString.indexOf("?") > 0) {
						paramString = paramString + "&ran="
								+ RandomUtil.randomNumber(10);
					} else {
						paramString = paramString + "?ran="
								+ RandomUtil.randomNumber(10);
					}
					return getInputStreamAgain(paramString);
				} else {
					Header[] locationHeader = httpResponse
							.getHeaders("Content-Encoding");
					String contentEncode = null;
					// Only the last Content-Encoding header is kept; header.toString() includes
					// the name, as in "Content-Encoding: gzip", and the substring test still finds
					// the coding.
					for (Header header : locationHeader) {
						contentEncode = header.toString();
					}
					if (contentEncode != null && contentEncode.indexOf("gzip") != -1) {
						localObject = new GZIPInputStream(httpResponse.getEntity().getContent());
					} else if (contentEncode != null && contentEncode.indexOf("deflate") != -1) {
						localObject = new InflaterInputStream(httpResponse.getEntity().getContent());
					} else {
						localObject = httpResponse.getEntity().getContent();
					}
				}
			} catch (IOException e) {
				throw HttpUtil.<RuntimeException>sneakyThrow(e);
			}
		}
		return localObject;
	}

	/**
	 * 再次获取URL对应的输入流
	 *  
	 * */
	public static InputStream getInputStreamAgain(String paramString) {
		// Same request shapes as getInputStream but with no further retry: in either mode any
		// non-200 status returns null.
		InputStream localObject = null;
		// The logged URL is the one with the ran parameter already appended.
		MyLog.log("HttpUtil", "getInputStreamAgain(" + paramString + ")");
		if (AppConfig.getInstance().isProxy()) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpHost httpHost = new HttpHost("10.0.0.172", 80);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					httpHost);
			HttpPost httpPost = new HttpPost(paramString);
			httpPost.setHeader("Charset", "UTF-8");
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					localObject = httpResponse.getEntity().getContent();
				}
			} catch (IOException e) {
				throw HttpUtil.<RuntimeException>sneakyThrow(e);
			}
		} else {
			HttpGet httpGet = new HttpGet(paramString);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpGet.setHeader("Accept-Encoding", "gzip");
			httpGet.setHeader("Connection", "Keep-Alive");

			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Header[] locationHeader = httpResponse
							.getHeaders("Content-Encoding");
					String contentEncode = null;
					for (Header header : locationHeader) {
						contentEncode = header.toString();
					}

					if (contentEncode != null && contentEncode.indexOf("gzip") != -1) {
						localObject = new GZIPInputStream(httpResponse.getEntity().getContent());
					} else if (contentEncode != null && contentEncode.indexOf("deflate") != -1) {
						localObject = new InflaterInputStream(httpResponse.getEntity().getContent());
					} else {
						localObject = httpResponse.getEntity().getContent();
					}
				}
			} catch (IOException e) {
				throw HttpUtil.<RuntimeException>sneakyThrow(e);
			}
		}
		return localObject;
	}

	/**
	 * 用特定的编码进行POST提交数据并获取UTF8相应
	 * @param strUrl
	 *            提交链接
	 * @param params
	 *            提交数据
	 * @param code
	 *            字符集
	 * @return 服务器返回的字符串，状态码不是200时为空字符串
	 */
	public static String postSend(String strUrl, Map<String, String> params,
			String code) {
		// A null or empty map sends an empty form body.
		List<BasicNameValuePair> parores = new ArrayList<BasicNameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				parores.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
		}
		UrlEncodedFormEntity entity;
		try {
			// code only sets the charset used to percent-encode the form; the reply is still read
			// as UTF-8. An unknown charset name throws UnsupportedEncodingException, an
			// IOException that sneakyThrow passes on unchecked.
			entity = new UrlEncodedFormEntity(parores, code);
			HttpPost post = new HttpPost(strUrl);
			post.setHeader("Charset", "UTF-8");
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setEntity(entity);
			HttpResponse res = new DefaultHttpClient().execute(post);

			// Any other status leaves the try and reaches the final return of "" without reading
			// the body.
			if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = res.getEntity().getContent(); // 获取服务器返回信息
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "utf-8"));
				String readLine = "";
				String sResult = "";
				while ((readLine = reader.readLine()) != null) {
					// Lines are joined without their terminators, as in getHttp.
					sResult = sResult + readLine;
				}

				if (is != null)
					is.close();
				if (reader != null)
					reader.close();
				return sResult;
			}
		} catch (IOException e) {
			throw HttpUtil.<RuntimeException>sneakyThrow(e);
		}
		return "";
	}

	/**
	 * 把url返回的内容保存成path文件
	 * */
	public static void saveToFile(String url, String path) throws IOException {

		InputStream is = null;
		FileOutputStream fos = null;
		// Data is copied in chunks of at most 1024 bytes as they arrive.
		byte[] buf = new byte[1024 * 1];
		HttpURLConnection conn = null;
		try {
			// If the URL cannot be opened the method returns quietly and no file is created or
			// changed.
			conn = openConnetion(url);
		} catch (Exception e) {
			System.out.println("SaveToFile Error:" + e.getMessage());
			return;
		}

		try {
			conn.setRequestMethod("GET");
			// Unlike getHttp this asks for gzip, and the decoder chosen below unwraps it, so the
			// file receives decoded bytes.
			conn.setRequestProperty("Accept-Encoding", "gzip");
			if (url.indexOf("appmarket.example") != -1
					|| url.indexOf("tt.appmarket.example") != -1) {
				conn.setRequestProperty("User-Agent", "Sjly("
						+ AppConfig.getInstance().getSoftVersion() + ")");
			} else {
				conn.setRequestProperty(
						"User-Agent",
						"Mozilla/5.0 (Linux; Android 5.1.1; SAMSUNG SM-N9200 Build/LMY47X) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/3.4 Chrome/38.0.2125.102 Mobile Safari/537.36");
			}
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setConnectTimeout(1000 * 10);

			conn.connect();
			String contentEncoding = conn.getContentEncoding();
			if (conn.getResponseCode() != 200) {
			}
			if (conn != null) {
				if (contentEncoding != null
						&& contentEncoding.indexOf("gzip") != -1) {
					is = new GZIPInputStream(conn.getInputStream());
				} else if (contentEncoding != null
						&& contentEncoding.indexOf("deflate") != -1) {
					is = new InflaterInputStream(conn.getInputStream());
				} else {
					is = conn.getInputStream();
				}
				// FileOutputStream(path) creates or truncates the target, so an existing file is
				// overwritten from its first byte.
				fos = new FileOutputStream(path);
				while (true) {
					// read returns -1 at end of stream; a short read writes only rn bytes, so 300
					// bytes read writes buf[0] through buf[299].
					int rn = is.read(buf);
					if (rn == -1)
						break;
					fos.write(buf, 0, rn);
				}
			}
		} catch (Exception e) {
			System.out.println("SaveToFile Error:" + e.getMessage());
			// The exception is logged and then rethrown as it is, so callers see the original
			// IOException even though it was caught here.
			throw HttpUtil.<RuntimeException>sneakyThrow(e);
		} finally {
			if (fos != null) {
				// A failure closing the file escapes as the declared IOException, while the input
				// close below swallows its own errors.
				fos.close();
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 打开URL链接
	 * 
	 * */
	public static HttpURLConnection openConnetion(String paramString)
			throws IOException {
		HttpURLConnection localHttpURLConnection = null;
		// In proxy mode the URL is rewritten to go to the fixed proxy host on port 80, and the
		// original host travels in an X-Online-Host header.
		if (AppConfig.getInstance().isProxy()) {
			int i = paramString.indexOf('/', "http://".length());
			StringBuffer localStringBuffer = new StringBuffer("http://10.0.0.172:80")
					.append(paramString.substring(i));
			URL localURL = new URL(localStringBuffer.toString());
			localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();
			localHttpURLConnection.setRequestProperty("X-Online-Host",
					paramString.substring("http://".length(), i));
			localHttpURLConnection.setDoInput(true);
		} else {
			// The cast holds for http and https URLs, whose connections are HttpURLConnection
			// instances.
			URL localURL = new URL(paramString);
			localHttpURLConnection = (HttpURLConnection) localURL
					.openConnection();
		}
		// The connection is opened but not yet connected, so callers can still set the method,
		// headers and timeouts before connect or any I/O.
		return localHttpURLConnection;
	}

	 /**
	  * Writes param as the raw request body and returns the joined UTF-8 reply lines; enabling
	  * output makes HttpURLConnection send a POST. Any exception is logged and the text read so
	  * far returned, so "" covers both failure and an empty reply. A second above 0 sets the
	  * connect timeout, e.g. 15 gives 15000 ms; 0 or less keeps the default.
	  */
	 public static String sendPost(String url, String param, int second) {  
	        PrintWriter out = null;  
	        BufferedReader in = null;  
	        String result = "";  
	        InputStream is = null;  
	        try {  
	            // Goes through openConnetion, so proxy mode rewrites the URL here as well.
	            URLConnection conn = openConnetion(url);
	            // 设置通用的请求属性  
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("Accept-Encoding", "gzip");
				conn.setRequestProperty("connection", "Keep-Alive");
				if (url.indexOf("appmarket.example") != -1
						|| url.indexOf("tt.appmarket.example") != -1) {
					conn.setRequestProperty("User-Agent", "Sjly("
							+ AppConfig.getInstance().getSoftVersion() + ")");
				} else {
					conn.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Linux; Android 5.1.1; SAMSUNG SM-N9200 Build/LMY47X) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/3.4 Chrome/38.0.2125.102 Mobile Safari/537.36");
				}
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
	            if(second>0){
	            	conn.setConnectTimeout(second*1000);
	            }
	            // 发送POST请求必须设置如下两行  
	            conn.setDoOutput(true);  
	            conn.setDoInput(true);  
	            // 获取URLConnection对象对应的输出流  
	            out = new PrintWriter(conn.getOutputStream());  
	            // 发送请求参数  
	            out.print(param);  
	            // flush输出流的缓冲  
	            out.flush();  
	            // 定义BufferedReader输入流来读取URL的响应  
	            String contentEncoding = conn.getContentEncoding();
	        

				// There is no status check: a reply of 400 or above makes getInputStream throw,
				// which lands in the catch and returns the text read so far, usually "".
				if (conn != null) {
					if (contentEncoding != null
							&& contentEncoding.indexOf("gzip") != -1) {
						is = new GZIPInputStream(conn.getInputStream());
					} else if (contentEncoding != null
							&& contentEncoding.indexOf("deflate") != -1) {
						is = new InflaterInputStream(conn.getInputStream());
					} else {
						is = conn.getInputStream();
					}
				}  
				 in = new BufferedReader(new InputStreamReader(is,"utf-8"));
				 String line;  
		            // Lines are joined without their terminators.
		            while ((line = in.readLine()) != null) {  
		                result += line;  
		            }  
				
                // is is set to null after closing so finally does not close it again; out and in
                // are closed both here and in finally.
                if(is!=null){
					is.close();
				}
                is = null;
                if(out!=null){
					out.close();
				}
				if(in!=null){
					in.close();
				}
				if(is!=null){
					is.close();
				}
	            // Returning here still runs finally.
	            return result;
	        } catch (Exception e) {  
	        	 System.out.println("Connetion_SendPost_Exception:" + e.getMessage());  
	        } finally {  
	            try {  
					if (out != null) {
						out.close();
					}
					if (in != null) {
						in.close();
					}
					if (is != null) {
						is.close();
					}
	            } catch (IOException ex) {  
	                ex.printStackTrace();  
	            }  
	        }
	        return result;
	 }

	/**
	 * 此方法是发送BUG 信息到服务器
	 * 
	 * */
	public static void sendCrashLog(final String message) {
		// Posts the crash text with install, version, device and user fields to the crash-log page
		// on a background thread; the method returns at once and the reply is discarded.
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/marketCrashLog.jsp";
		// Single-argument URLEncoder.encode uses the platform default charset. Every field except
		// setupid and versioncode passes through StringUtil.getEmptyStringIfNull before encoding.
		String parameter = "setupid=" + URLEncoder.encode(AppConfig.getInstance().getSetupID())
				+ "&versioncode="
				+ URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "") + "&phone="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(android.os.Build.MODEL)) 
				+ "&rom="
				+ URLEncoder.encode(
						StringUtil.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE))
				+ "&sn="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppConfig.getInstance().getphoneSn()))
				+ "&nick="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getNickName()))
				+ "&user="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo.getInstance().getName())) 
				+ "&message="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(message));
		TheadPost(url, parameter);

	}

	/**
	 * 保存APP 的设置到服务器
	 * 
	 * */
	public static void PostAppConfig() {
		// 只有网络链接中才发送此消息
		if (AppConfig.getInstance().getIsNetConnetion()) {
			// The whole upload runs on a new thread; the network flag is checked once here, before
			// the thread starts, not when it posts.
			Thread thread = new Thread() {
				@Override
				public void run() {
					AppConfig config = AppConfig.getInstance();
					// 1 means downloads are allowed off Wi-Fi and 0 means Wi-Fi only; it is sent
					// as downnovlan.
					int downNoVlanWifi = 0;// 默认
					if (!SettingItem.getInstance().isOnlyWifiDownload())
						downNoVlanWifi = 1;
					String url = SJLYURLS.getInstance().getApiDomain()
							+ "/appv3/saveAppConfig.jsp";
					String param = "";
					// net is "Wifi" when SettingItem reports Wi-Fi, otherwise "phone".
					String downloadNet = "phone";
					if (SettingItem.getInstance().isWifi()) {
						downloadNet = "Wifi";
					}
					String sYunUser = "";
					if(SjlyUserInfo.getInstance().getYunUserName()!=null)sYunUser=SjlyUserInfo.getInstance().getYunUserName();
					
					// yundown is "1" when getYunDown is true and "0" otherwise.
					String yunDown=AppConfig.getInstance().getYunDown()==false?"0":"1";
					// Fields are appended in order inside one try: if any encode throws, the rest
					// of this block is skipped and param keeps only the fields already added,
					// while downmaxsize and downnovlan are still appended after it.
					try {
						param = "setupid="
								+ URLEncoder.encode(config.getSetupID(), "utf-8");
						// sdk is the numeric API level and needs no encoding.
						param = param + "&sdk=" + android.os.Build.VERSION.SDK_INT;
						param = param
								+ "&yundown="
								+ URLEncoder.encode(
										yunDown, "utf-8");
						param = param
								+ "&yunuser="
								+ URLEncoder.encode(
										sYunUser, "utf-8");
						param = param
								+ "&marketversion="
								+ URLEncoder.encode(config.getSoftVersion(),
										"utf-8");
						param = param
								+ "&phonesn="
								+ URLEncoder.encode(config.getphoneSn(), "utf-8");
						param = param
								+ "&pname="
								+ URLEncoder.encode(android.os.Build.MODEL, "utf-8");
						param = param
								+ "&width="
								+ URLEncoder.encode(
										Integer.toString(config.getPhoneWidth()),
										"utf-8");
						param = param
								+ "&height="
								+ URLEncoder.encode(
										Integer.toString(config.getPhoneHeight()),
										"utf-8");
						param = param + "&net="
								+ URLEncoder.encode(downloadNet, "utf-8");
						param = param
								+ "&version="
								+ URLEncoder.encode(android.os.Build.VERSION.RELEASE,
										"utf-8");
					} catch (Exception ex) {
					}

					param = param + "&downmaxsize=" + AppConfig.getInstance().getMaxDownSize();
					param = param + "&downnovlan=" + downNoVlanWifi;
					
					try{
						// Called directly on this thread rather than through TheadPost, with a
						// 15-second connect timeout; the reply is ignored.
						sendPost(url, param,15);
					}catch(Exception e){
						
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * 错误的Bsdiff文件发送此消息
	 * */
	public static void sendBisdiffErrorResult(String siteMD5, String apkMD5,
			String message) {
		// Every value travels in the query string of a GET that TheadHttp runs through getHttp on
		// a background thread. Only rom passes through getEmptyStringIfNull here.
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/bsdiffErrorResult.jsp?siteMD5="
				+ URLEncoder.encode(siteMD5) + "&apkMD5="
				+ URLEncoder.encode(apkMD5) + "&sn="
				+ URLEncoder.encode(AppConfig.getInstance().getphoneSn()) + "&setupid="
				+ URLEncoder.encode(AppConfig.getInstance().getSetupID()) 
				+ "&phone=" + URLEncoder.encode(android.os.Build.MODEL)
				+ "&rom="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE))
				+ "&versioncode=" + URLEncoder.encode("" +  AppConfig.getInstance().getVersionCode()) 
				+ "&message=" + URLEncoder.encode(message);
        TheadHttp(url);
	}

	/**
	 * 向URL发送处理错误的页面
	 * @param errUrl
	 * 
	 * */
	public static void sendErrPage(String errUrl) {
		// Sends the same identity fields as sendCrashLog, with the failing page address in the url
		// field.
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/marketErrPageLog.jsp";
		String parameter = "setupid="
				+ URLEncoder.encode(AppConfig.getInstance().getSetupID()) 
				+ "&versioncode="
				+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) 
				+ "&phone="
				+ URLEncoder.encode(
						StringUtil.getEmptyStringIfNull(android.os.Build.MODEL)) 
				+ "&rom="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE))
				+ "&sn="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppConfig.getInstance()
						.getphoneSn()))
				+ "&nick="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(SjlyUserInfo.getInstance()
								.getNickName()))
				+ "&user="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo
						.getInstance().getName())) + "&url="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(errUrl));
		TheadPost(url, parameter);
	}
	
	/**
	 * 将软件运行结果上传到服务器
	 * 
	 * @param className
	 * @param message
	 */
	public static void sendLogResult(final String className,final String message) {
		// Sends the class name and message with install, version and device fields; unlike the
		// crash log it carries no serial or user fields.
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/marketLogResult.jsp";
		String parameter = "setupid="
				+ URLEncoder.encode(AppConfig.getInstance().getSetupID()) + "&versioncode="
				+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) 
				+ "&phone="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(android.os.Build.MODEL)) 
				+ "&rom="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE)) 
				+"&class="+URLEncoder.encode(className) 
				+"&message="
				+URLEncoder.encode(message);
		TheadPost(url,parameter);
	}
    /**
     * 发送验证颜色到服务器
     * */
	public static void sendUserColor(final String userColor) {
		// The only reporter here that sends the session's jsessionid, alongside the user fields
		// and the colour value.
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/saveAppColor.jsp";
		String parameter = "setupid="
				+ URLEncoder.encode(AppConfig.getInstance().getSetupID()) 
				+ "&versioncode="
				+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) 
				+ "&phone="
				+ URLEncoder.encode(
						StringUtil.getEmptyStringIfNull(android.os.Build.MODEL)) 
				+ "&rom="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE))
				+ "&sn="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(AppConfig.getInstance()
						.getphoneSn()))
				+ "&nick="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(SjlyUserInfo.getInstance()
								.getNickName()))
				+ "&user="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(SjlyUserInfo
						.getInstance().getName()))
				+ "&jsessionid=" + 
				URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(SjlyUserInfo.getInstance()
								.getJsessionID())) + "&color=" + 
				URLEncoder.encode(StringUtil.getEmptyStringIfNull(userColor));
		TheadPost(url, parameter);
	}

	/**
	 * 发送下载错误
	 * 
	 * */
	public static void sendDownError(final String packageID,
			final String apkVersion, final String apkVersionCode,
			final String md5, final String pathsn, final String sn, final boolean downResult,
			final String message, final String speed, final long firstHead,
			final String nettype) {
		
		// The nettype field is recomputed from the current Wi-Fi setting, while the nettype
		// argument is sent as err.
		String nowNettype = SettingItem.getInstance().isWifi() ? "Wifi" : "phone";
		// firstHead is appended as a plain number in filesize, and downResult becomes "true" or
		// "false".
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/marketDownErr.jsp?user="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(SjlyUserInfo.getInstance()
								.getName()))
				+ "&packageID="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(packageID))
				+ "&apkVersion="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(apkVersion))
				+ "&apkVersionCode="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(apkVersionCode)) + "&md5="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(md5)) + 
				"&sn="
				+ URLEncoder.encode(AppConfig.getInstance().getphoneSn()) 
				+ "&nettype="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(nowNettype)) 
				+ "&speed="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(speed)) 
				+ "&filesize="
				+ firstHead 
				+ "&path="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(pathsn)) 
				+ "&realPath="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(sn)) 
				+ "&result="
				+ URLEncoder.encode(Boolean.toString(downResult)) 
				+ "&phone="
				+ URLEncoder.encode(android.os.Build.MODEL) + "&rom="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE))
				+ "&message="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(message))
				+ "&setupid="
				+ URLEncoder.encode(AppConfig.getInstance().getSetupID()) 
				+ "&version="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(AppConfig.getInstance()
								.getSoftVersion())) 
				+ "&versioncode="
				+ URLEncoder.encode("" +  AppConfig.getInstance().getVersionCode()) 
				+ "&err=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(nettype));
		TheadHttp(url);
	}

	/**
	 * 发送下载结果
	 * 
	 * nettype  错误信息
	 * 
	 * */
	public static void sendDownResult(final String packageID,
			final String apkVersion, final String apkVersionCode,
			final String md5, final String pathsn, final String sn, final boolean downResult,
			final String message, final String speed, final long firstHead,
			final String nettype) {
		// Builds the same query as sendDownError, field for field, but sends it to the
		// download-log page.
		String downLoadNet = SettingItem.getInstance().isWifi() ? "Wifi" : "phone";
		String url = SJLYURLS.getInstance().getApiDomain()
				+ "/appv3/marketDownLog.jsp?user="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(SjlyUserInfo.getInstance()
								.getName()))
				+ "&packageID="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(packageID))
				+ "&apkVersion="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(apkVersion))
				+ "&apkVersionCode="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(apkVersionCode)) + "&md5="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(md5)) + 
				"&sn="
				+ URLEncoder.encode(AppConfig.getInstance().getphoneSn()) 
				+ "&nettype="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(downLoadNet)) + "&speed="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(speed)) + "&filesize="
				+ firstHead + "&path=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(pathsn)) 
				+ "&realPath=" + URLEncoder.encode(StringUtil.getEmptyStringIfNull(sn)) + "&result="
				+ URLEncoder.encode(Boolean.toString(downResult)) 
				+ "&phone="
				+ URLEncoder.encode(android.os.Build.MODEL) + "&rom="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(android.os.Build.VERSION.RELEASE))
				+ "&message="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(message))
				+ "&setupid="
				+ URLEncoder.encode(AppConfig.getInstance().getSetupID()) 
				+ "&version="
				+ URLEncoder.encode(StringUtil
						.getEmptyStringIfNull(AppConfig.getInstance()
								.getSoftVersion())) 
				+ "&versioncode="
				+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode())
				+ "&err="
				+ URLEncoder.encode(StringUtil.getEmptyStringIfNull(nettype));
		TheadHttp(url);
	}
	/**
	 * 检查一个URL链接是否正常
	 * 
	 * @param strurl
	 *            URL链接
	 * @return 是否链接正常
	 */

	public static boolean CheckHttpFile(String strurl)
			throws IOException {
		boolean true_Home_return = false;
		HttpURLConnection httpurl = null;
		// Unlike getHttp, a failure to open or connect throws IOException to the caller instead of
		// returning false.
		httpurl = openConnetion(strurl);
		httpurl.connect();
		// Uses the default GET method; only status 200 counts as working, so 404 or 500 give
		// false.
		true_Home_return = (httpurl.getResponseCode() == HttpStatus.SC_OK);
		httpurl.disconnect();
		return true_Home_return;

	}

	/**
	 * 发送异步请求
	 * 
	 * */
	public static void TheadHttp(final String httpurl) {
		{
			// Each call starts its own thread; getHttp handles its own errors and its result is
			// discarded. The network flag is read on the new thread just before the request.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						if (AppConfig.getInstance().getIsNetConnetion())
							getHttp(httpurl);
					} catch (Exception ex) {
						System.out.println("ThreadHttp连接失败");
					}
				}
			};
			thread.start();
		}
	}
	
	public static void TheadPost(final String httpurl,final String param) {

			// Same pattern as TheadHttp but posting param through sendPost with a 15-second
			// connect timeout.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						if (AppConfig.getInstance().getIsNetConnetion())
							sendPost(httpurl, param, 15);
					} catch (Exception ex) {
						System.out.println("TheadPost连接失败");
					}
				}
			};
			thread.start();
	}

	
	/**
	 * Returns the trimmed text between the first strStart and the first strEnd after it, or ""
	 * when either marker is missing. For "<b> hi </b>" with "<b>" and "</b>", nfirst is 0, the
	 * search from 3 finds 7, and substring(3, 7) " hi " trims to "hi".
	 */
	public static String CutStringDoSomething(final String matchStr,
			final String strStart, final String strEnd) {
		String sHtml = "";
		if (matchStr.indexOf(strStart) != -1 && matchStr.indexOf(strEnd) != -1) {
			int nfirst = matchStr.indexOf(strStart);
			// Searching from nfirst + strStart.length() keeps the end marker from matching inside
			// the start marker: identical markers "|" in "a|b|c" give "b".
			int nend = matchStr.indexOf(strEnd, nfirst + strStart.length());
			// 结束标记只出现在开始标记之前时不截取
			if (nend != -1) {
				String fweoi = matchStr.substring(nfirst + strStart.length(), nend)
						.trim();
				sHtml = fweoi;
			}
		}
		return sHtml;
	}

	/**
	 * 向云中心上传下载时候的ERROR
	 * */
	public static void sendYunErrorResult(final String user, final int downID, final String message) {
		// A downID of 0 or less sends nothing; otherwise the ID goes into yunID as a plain number.
		if(downID >0){
			String url = SJLYURLS.getInstance().getApiDomain()
					+ "/appv3/yunErrorResult.jsp?yunID="
					+ downID + 
					"&user="
					+ URLEncoder.encode(user)
					+ "&versioncode="
					+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) 
					+ "&message="
					+ URLEncoder.encode(message);
			TheadHttp(url);
		}
	}

	
	/**
	 * 向云中心上传下载完成
	 * 
	 * */
	public static void sendYunSuccessResult(final String user, final int downID) {
		// Like sendYunErrorResult, nothing is sent unless downID is above 0.
		if(downID >0){
			String url = SJLYURLS.getInstance().getApiDomain()
					+ "/appv3/yunSuccessResult.jsp?yunID=" + downID
					+ "&versioncode="
					+ URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) 
					+ "&user=" + URLEncoder.encode(user);
			TheadHttp(url);
		}
	}

	/**
	 * 不声明受检异常而原样抛出
	 * */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original checked exception is thrown
		// unchanged although callers declare no throws clause; the return type only lets callers
		// write throw before the call.
		throw (T) thrown;
	}

}
