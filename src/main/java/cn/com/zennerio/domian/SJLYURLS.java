/*
 * Builds the addresses the app calls on its market server. Most getters join one of three
 * changeable base hosts (domain, apiDomain or uploadDomain) with a fixed path and often a leading
 * query string. Many results end on an open parameter such as "jsessionid=", "id=" or "package=",
 * and the caller appends the value. A few getters read the session from SjlyUserInfo or version
 * data from AppConfig at call time and build it into the string. The hosts are read on every call,
 * so the setters must run before a URL is built for the new host to appear in it. getOffset and
 * getOffset_10 build paging suffixes that callers append to list URLs.
 */
package cn.com.zennerio.domian;

import cn.com.zennerio.cache.AppConfig;

import java.net.URLEncoder;

//封装所有的Url请求
public class SJLYURLS {
	/**
	 * Created on the first getInstance call. The constructor is public, so an object made with new
	 * has its own three hosts, and setters called on it do not change the shared instance.
	 */
	private static SJLYURLS instance;
	/**
	 * Base host for list, detail, search, web-page and share-info addresses; only setDomain
	 * replaces it. All three hosts start with the same value, so until a setter runs it makes no
	 * difference which base a getter uses.
	 */
	private String domain = "http://api.market.example";
	/**
	 * Base host for most user, community, favourite and action endpoints; only setApiDomain
	 * replaces it.
	 */
	private String apiDomain = "http://api.market.example";
	/**
	 * Base host for posting content, files and chat messages, and for the moderation actions near
	 * the end; only setUploadDomain replaces it.
	 */
	private String uploadDomain = "http://api.market.example";

	/**
	 * Every caller that goes through here shares one object, so a host set once is seen in every
	 * later URL built from it.
	 */
	public static SJLYURLS getInstance() {
		if (instance == null) {
			instance = new SJLYURLS();
		}
		return instance;
	}

	public SJLYURLS() {
	}

	/**
	 * 手机乐园域名地址，只接受以http开头的地址
	 */
	public void setDomain(String url) {
		// A null or empty argument is ignored and the current domain stays as it is.
		if (url != null && url.length() > 0) {
			if (!url.startsWith("http")) {
				// error
			} else {
				this.domain = url;
			}
		}
	}

	public String getDomain() {
		return domain;
	}

	/**
	 * 图片的服务器地址
	 * 
	 * @return
	 */
	public String getIconURL() {
		// A fixed host that none of the setters affect; the caller appends the image's file path.
		return "http://img.market.example/simg/package/";
	}

	/**
	 * 根据包名请求应用详情
	 * 
	 * @return
	 */
	public String getDetailInfoViaPackage() {
		// The session ID is read from SjlyUserInfo at the moment of this call and fixed into the
		// string. A URL built before a login or logout therefore carries the old session. The
		// package name goes after the trailing "&package=".
		return domain + "/androidv4/show.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&package=";
	}

	/**
	 * 应用网页头部点分享时网页需要用到的URL
	 * 
	 * @return
	 */
	public String getAppDetail() {
		// Unlike the game and soft variants below, this one carries no session, only the trailing
		// "id=" for the caller's value.
		return domain + "/androidv4/app_show.jsp?id=";
	}

	/**
	 * 游戏网页头部点分享时网页需要用到的URL
	 * 
	 * @return
	 */
	public String getGameDetail() {
		// Embeds the session of the moment, like getDetailInfoViaPackage; the game id is appended
		// after "&id=".
		return domain + "/androidv4/game_show.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=";
	}

	/**
	 * 软件网页头部点分享时网页需要用到的URL
	 * 
	 * @return
	 */
	public String getSoftDetail() {
		// Same shape as getGameDetail but a different page; the soft id goes after "&id=".
		return domain + "/androidv4/soft_show.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=";
	}

	/**
	 * 内置浏览器界面里面填入框需要跳转的URL
	 * 
	 * @return
	 */
	public String getInputAutoInsetUrl() {
		// Ends with "/", so the text the caller appends becomes a path segment under /apk/ rather
		// than a query value.
		return domain + "/apk/";
	}

	/**
	 * 应用集详情中的应用列表
	 * 
	 * @return
	 */
	public String getAppListDetailApp() {
		// The version code is made a string with "" + and passed through the one-argument
		// URLEncoder.encode, which uses the platform default charset. The caller appends the
		// session ID after the trailing "jsessionid=".
		return apiDomain + "/appv3/yyj_applist.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 应用集详情中的评论
	 * 
	 * @return
	 */
	public String getAppListDetailComment() {
		// Same query shape as getAppListDetailApp on a different page; the session is appended by
		// the caller.
		return apiDomain + "/appv3/yyj_comment.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String packagename() {
		// Carries neither version nor session; only the package name is appended.
		return apiDomain + "/androidv4/app_info.jsp?package=";
	}

	/**
	 * 用户登录接口
	 * 
	 * @return
	 */
	public String getLoginURL() {
		// A bare path with no "?", so a caller that adds query parameters must start them with "?"
		// itself.
		return apiDomain + "/appv3/xml_login_v4.jsp";
	}

	/**
	 * 签到接口
	 * 
	 * @return
	 */
	public String getSignin() {
		// Version code is encoded into the query; the session value is appended by the caller.
		return apiDomain + "/appv3/xml_signed.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 注销接口
	 * 
	 * @return
	 */
	public String getLogoutURL() {
		// No query string, like getLoginURL; any parameters must start with "?".
		return apiDomain + "/appv3/xml_logout.jsp";
	}

	/**
	 * 黑名单列表
	 * 
	 * @return
	 */
	public String getblacklist() {
		// No version code here; the caller's session ID completes the query.
		return apiDomain + "/androidv4/user_blacklist_xml.jsp?jsessionid=";
	}

	/**
	 * 注册接口
	 * 
	 * @return
	 */
	public String getRegisterURL() {
		// Ends with "?", so the caller's parameters start directly with a name, with no leading
		// "&".
		return apiDomain + "/appv3/xml_register_v4.jsp?";
	}

	/**
	 * 账号注销接口
	 * 
	 * @return
	 */
	public String zxpost() {
		// Session appended by the caller; no version code is sent.
		return apiDomain + "/appv3/user_account_cancel.jsp?jsessionid=";
	}

	public String xtpackagename() {
		// Same encoded-version pattern as the other open "jsessionid=" endpoints.
		return apiDomain + "/appv3/faxian_view.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}
	public String yyjpackagename() {
		// Differs from xtpackagename only in the page path.
		return apiDomain + "/appv3/faxian_yyj.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}
	/**
	 * 用户详细信息接口
	 * 
	 * @return
	 */
	public String getMemberInfos() {

		// Here the version code is joined without URLEncoder, and the member id goes after "&id=".
		return apiDomain + "/appv3/view_member_xml_v3.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&id=";
	}

	/**
	 * 按@的名称获取用户详细信息接口
	 * 
	 * @return
	 */
	public String getMemberAiteInfos() {

		// Same page as getMemberInfos, but the lookup key is "mm=". The mentioned name is appended
		// as raw text, so characters such as "&", "=" or spaces must be encoded by the caller or
		// they will split the query.
		return apiDomain + "/appv3/view_member_xml_v3.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&mm=";
	}

	/**
	 * 社区详细信息接口
	 * 
	 * @return
	 */
	public String getCommentInfo() {

		// The session is read now and built in; the content id goes after "&id=".
		return apiDomain + "/appv3/comment_index_xml_v5.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&id=";
	}

	/**
	 * 社区信息接口
	 * 
	 * @return
	 */
	public String getCommunityViaPackage() {

		// Same page as getCommentInfo with the same built-in session; only the last key differs, a
		// package name instead of an id.
		return apiDomain + "/appv3/comment_index_xml_v5.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID() + "&package=";
	}

	/**
	 * 社区搜索接口
	 * 
	 * @return
	 */
	public String getSearchCommunity() {

		// The search text goes after "&s="; as with any raw query value, the caller must encode
		// it.
		return apiDomain + "/appv3/faxian.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&s=";
	}

	/**
	 * 协议接口
	 * 
	 * @return
	 */
	public String getWebNameRule() {

		// A fixed external search address that is independent of all three hosts and needs nothing
		// appended.
		return "http://www.baidu.com/s?wd=%E4%BA%92%E8%81%94%E7%BD%91%E7%94%A8%E6%88%B7%E8%B4%A6%E5%8F%B7%E5%90%8D%E7%A7%B0%E7%AE%A1%E7%90%86%E8%A7%84%E5%AE%9A";
	}

	/**
	 * 游戏、文章ID(用于分享)
	 * 
	 * @return
	 */
	public String getGameArticleDetailUrl() {

		// The id appended after "id=" selects the article.
		return apiDomain + "/appv3/game_news.jsp?id=";
	}

	/**
	 * 游戏 文章分享url
	 * 
	 * @return
	 */
	public String getGameArticleShareUrl() {

		// A fixed share host that the setters do not change; the ending "/" means the appended id
		// forms a path segment.
		return "https://m.market.example/gamewz/";
	}

	/**
	 * 软件、文章ID(用于分享)
	 * 
	 * @return
	 */
	public String getSoftArticleDetailUrl() {

		// Soft-article counterpart of getGameArticleDetailUrl.
		return apiDomain + "/appv3/soft_news.jsp?id=";
	}

	/**
	 * 软件 文章分享url
	 * 
	 * @return
	 */
	public String getSoftArticleShareUrl() {

		// Fixed host with a trailing "/", like getGameArticleShareUrl.
		return "https://m.market.example/softwz/";
	}

	/**
	 * 游戏或软件文章
	 * 
	 * @return
	 */
	public String getGameOrSoftArticleUrl() {

		// One page serves both game and soft articles; the id goes after "id=".
		return apiDomain + "/appv3/app_article_xml.jsp?id=";
	}

	/**
	 * 应用网页地址
	 * 
	 * @return
	 */
	public String getWebInfo() {

		// Built on domain rather than apiDomain, with "from=market" fixed ahead of the package
		// parameter.
		return domain + "/mobile/package.jsp?from=market&package=";
	}

	/**
	 * 分享信息的接口
	 * 
	 * @return
	 */
	public String getShareInfo() {

		// Package name appended; no version or session.
		return domain + "/mobile/share.jsp?package=";
	}

	/**
	 * 设置用户链接接口
	 * 
	 * @return
	 */
	public String getSetUserLink() {

		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/setuserlink.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 应用集头部信息
	 * 
	 * @return
	 */
	public String getHeadStateUrl() {
		// Also uses the encoded version; the session is appended by the caller.
		return apiDomain + "/androidv4/yyj_info_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 评分接口
	 * 
	 * @return
	 */
	public String getRatingURL() {
		// Bare path with no query string.
		return apiDomain + "/appv3/score_post_xml_v2.jsp";
	}

	/**
	 * 获得用户收藏了多少个application和得了多少个分
	 * 
	 * @return
	 */
	public String getRatingAndCollection() {
		// Bare path; the caller supplies the whole query.
		return apiDomain + "/appv3/findDetailMemberInfo.jsp";
	}

	/**
	 * 发布头条和头条回复
	 * 
	 * @return
	 */
	public String getSendContenttoDetail() {

		// Ends right after "versioncode=", so unlike its neighbours the caller appends the version
		// code itself and any session parameter after it.
		return uploadDomain + "/appv3/comment_xml_v5.jsp?versioncode=";
	}

	/**
	 * 上传一张图片并且得到图片的名字
	 * 
	 * @return
	 */
	public String getUpdatePicForSquare() {

		// This upload page is built on apiDomain, not uploadDomain, so setUploadDomain does not
		// move it.
		return apiDomain + "/appv3/square_disscuss_img_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发布文章和文章回复
	 * 
	 * @return
	 */
	public String getSendContenttoDetail_web() {

		// Uses uploadDomain; the encoded version is built in and the caller appends the session.
		return uploadDomain + "/appv3/comment_article_xml_v5.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发布头条和头条回复(带图片)
	 * 
	 * @return
	 */
	public String getSendContentWithFiletoDetail() {

		// The file variant of getSendContenttoDetail, but unlike it the version is already filled
		// in.
		return uploadDomain + "/appv3/comment_xml_v5_file.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发布文章和文章回复(带图片)
	 * 
	 * @return
	 */
	public String getSendContentWithFiletoDetail_web() {

		// The article file variant on uploadDomain with the same query shape.
		return uploadDomain + "/appv3/comment_article_v5_file.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发布社区信息
	 * 
	 * @return
	 */
	public String getSendContenttoCommunity() {

		// Text-only community post on uploadDomain.
		return uploadDomain + "/appv3/square_disscuss_text_post_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发布社区信息（带图）
	 * 
	 * @return
	 */
	public String getSendContentWithFiletoCommunity() {

		// Image post on uploadDomain with the same query shape.
		return uploadDomain + "/appv3/square_disscuss_post_xml_v6.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发布社区信息（带图）
	 * 
	 * @return
	 */
	public String getSendContentWithFiletoCommunitytoo() {

		// Same as getSendContentWithFiletoCommunity except for the page name.
		return uploadDomain + "/appv3/square_disscuss_post_xml_v61.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 每一个人发布过的社区信息或者头条信息接口
	 * 
	 * @return
	 */
	public String getMemberReview() {

		// Built on apiDomain with an encoded version; the caller appends the session.
		return apiDomain + "/appv3/view_member_content_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 给头条或者社区点赞
	 * 
	 * @return
	 */
	public String getGood() {

		// Like action, with an encoded version; the caller appends the session.
		return apiDomain + "/appv3/comment_flower_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 上传域名
	 * 
	 * @return
	 */
	public String getUploadDomain() {
		return uploadDomain;
	}

	public void setUploadDomain(String url) {
		// Same rules as setDomain: null, empty or non-"http" values leave uploadDomain unchanged
		// without any signal.
		if (url != null && url.length() > 0) {
			if (!url.startsWith("http")) {
				// error
			} else {
				// Affects only the getters that start from uploadDomain, and only URLs built after
				// this call.
				this.uploadDomain = url;
			}
		}
	}

	/**
	 * 接口域名
	 * 
	 * @return
	 */
	public String getApiDomain() {
		return apiDomain;
	}

	public void setApiDomain(String url) {
		// Same checks as setDomain and setUploadDomain.
		if (url != null && url.length() > 0) {
			if (!url.startsWith("http")) {
				// error
			} else {
				// Affects getters built on apiDomain. getPatch, getUploadWallpaper and
				// getUploadBiZhi spell out their host and do not change.
				this.apiDomain = url;
			}
		}
	}

	/**
	 * 修改密码
	 * 
	 * @return
	 */
	public String getEditPassword() {
		// The version code is joined raw here, without URLEncoder.
		return apiDomain + "/appv3/user_password_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	public String getEditEmail() {
		// Same raw-version pattern as getEditPassword.
		return apiDomain + "/appv3/user_email_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	public String getEditNickname() {
		// Same raw-version pattern as getEditPassword.
		return apiDomain + "/appv3/user_nickname_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/**
	 * 下载记录
	 * 
	 * @return
	 */
	public String getDownloadRecord() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_down_xml_v2.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 查看别人的下载记录
	 * 
	 * @return
	 */
	public String getWatchHisDownloadRecord() {
		// The other user's member id goes after "&id="; the version is joined raw.
		return apiDomain + "/appv3/view_member_down_xml_v2.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&id=";
	}

	public String getMyReview() {
		// Shares its page with getMyFaxian and getMyAllReview; the "t=review" value selects what
		// is listed.
		return apiDomain + "/appv3/user_content_list_xml_v3.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&t=review&jsessionid=";
	}

	/**
	 * 我发布的讨论
	 * 
	 * @return
	 */
	public String getMyFaxian() {
		// Same page as getMyReview with "t=discuss".
		return apiDomain + "/appv3/user_content_list_xml_v3.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&t=discuss&jsessionid=";
	}

	/**
	 * 实时消息
	 * 
	 * @return
	 */
	public String getRsyncMessage() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/rsyncMessageV3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 实时推自动下载
	 * 
	 * @return
	 */
	public String getRsyncPush() {
		// Bare path with no query string.
		return apiDomain + "/appv3/rsyncPush.jsp";
	}

	/**
	 * 每一个人发布过的头条接口
	 * 
	 * @return
	 */
	public String getSubjectReview() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/comment_show_xml_v2.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除我的阅读接口
	 * 
	 * @return
	 */
	public String deleteCollectedArticle() {
		// No version code; the session is appended by the caller.
		return apiDomain + "/appv3/user_article_fav_del.jsp?jsessionid=";
	}

	/**
	 * 获得我的阅读接口
	 * 
	 * @return
	 */
	public String getCollectedArticle() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_article_fav_list.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 文章是否已收藏
	 * 
	 * @return
	 */
	public String getArticleCollectedInfo() {
		// Session appended; any article parameter the caller adds follows with "&".
		return apiDomain + "/appv3/user_isFav_article.jsp?jsessionid=";
	}

	/**
	 * 收藏文章
	 * 
	 * @return
	 */
	public String putArticleToFav() {
		// Same shape as getArticleCollectedInfo.
		return apiDomain + "/appv3/user_article_fav_add.jsp?jsessionid=";
	}

	/**
	 * 获取朋友以及陌生聊天接口
	 * 
	 * @return
	 */
	public String getMemberMessage() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_message_index_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 清除消息标记
	 * 
	 * @return
	 */
	public String getClearMessage() {
		return apiDomain + "/appv3/updateFlag.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 获取指定用户发起的朋友聊天界面接口
	 * 
	 * @return
	 */
	public String getMyMessage() {
		// Builds exactly the same string as getMemberMessage.
		return apiDomain + "/appv3/user_message_index_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除某一个人的通信接口
	 */
	public String getDelPrivateMessag() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_message_del_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除收藏的应用集接口
	 */
	public String getDeleteMyFav() {
		return apiDomain + "/appv3/user_yyj_fav_del.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 获取所有讨论信息接口
	 * 
	 * @return
	 */
	public String getMyAllReview() {
		// Same page as getMyReview but with no "t=" value built in.
		return apiDomain + "/appv3/user_content_list_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * @我的讨论
	 * 
	 * @return
	 */
	public String getMentionMe() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_content_aite_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 获取讨论信息中收到的赞接口
	 * 
	 * @return
	 */
	public String getPeopleZanMe() {
		return apiDomain + "/appv3/user_content_flower_myself_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 获取讨论信息中I赞过的接口
	 * 
	 * @return
	 */
	public String getiZanPeople() {
		return apiDomain + "/appv3/user_content_flower_send_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 推荐应用列表
	 * 
	 * @return
	 */

	public String getReconizeAppList() {
		// Fixes "index=2" ahead of the version; the caller appends the session.
		return apiDomain + "/androidv4/yyj_tj_xml.jsp?index=2&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 我的应用
	 * 
	 * @return
	 */
	public String getMyAppList() {
		// Fixes "index=1&ismy=1" ahead of the version.
		return apiDomain + "/androidv4/yyj_index_xml.jsp?index=1&ismy=1&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 热门应用
	 * 
	 * @return
	 */
	public String getHotAppList() {
		// Fixes "index=2" on the hot-list page.
		return apiDomain + "/androidv4/yyj_rm_xml.jsp?index=2&versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 向用户发起聊天
	 * 
	 * @return
	 */
	public String getFriendChat() {
		// Chat text goes to uploadDomain, with the same query shape as the other posting
		// endpoints.
		return uploadDomain + "/appv3/user_message_add_text_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 向用户发起聊天
	 * 
	 * @return
	 */
	public String getFriendChattoo() {
		// Same as getFriendChat except for the "_v1" page.
		return uploadDomain + "/appv3/user_message_add_text_xml_v1.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 我的关注
	 * 
	 * @return
	 */
	public String getMyConcern() {
		return apiDomain + "/appv3/user_friend_list_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 收藏应用
	 * 
	 * @return
	 */
	public String getMyCollectionApp() {

		// The version is joined raw here, unlike the encoded form in getMyCollectedAppList just
		// below.
		return apiDomain + "/appv3/user_fav_index_xml_v2.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	public String getMyCollectedAppList() {
		return apiDomain + "/appv3/user_yyj_fav_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 获取关注与粉丝接口
	 * 
	 * @return
	 */
	public String getConcernMe() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_fensi_list_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 发私信发送图影
	 * 
	 * @return
	 */
	public String getFriendChatWithImage() {
		// Image chat on uploadDomain.
		return uploadDomain + "/appv3/user_message_add_post_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 我热爱的应用共通修改
	 * 
	 * @return
	 */
	public String getAppEdit() {
		return apiDomain + "/appv3/user_yyj_share_edit.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 修改收藏的应用集
	 * 
	 * @return
	 */
	public String getAppListEdit() {
		return apiDomain + "/appv3/user_yyj_fav_edit.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除全部下载记录
	 * 
	 * @return
	 */
	public String getDelAllDownloadRecord() {
		return apiDomain + "/appv3/user_down_delete_all_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除下载记录
	 * 
	 * @return
	 */
	public String getDelDownloadRecord() {
		return apiDomain + "/appv3/user_down_delete_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 应用列表收藏应用
	 * 
	 * @return
	 */

	public String getAddAppListFav() {
		return apiDomain + "/appv3/user_yyj_fav_add.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 搜索应用
	 * 
	 * @return
	 */
	public String getSearchInterface() {

		// The "sdk" value comes from AppConfig's device build version, not the app version code;
		// the search text goes after "&s=".
		return domain + "/androidv4/app_search_xml.jsp?sdk=" + AppConfig.getInstance().getDeviceBuildVersion() + "&s=";
	}

	/**
	 * 搜索好友
	 * 
	 * @return
	 */
	public String getSearchUser() {
		// Built on domain; the version is joined raw ahead of the caller's search text.
		return domain + "/androidv4/app_search_user_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&s=";
	}

	/**
	 * 热门搜索标签
	 * 
	 * @return
	 */
	public String getHotSearchTag() {

		// The search key is appended raw, with no version or session.
		return apiDomain + "/appv3/user_app_search_rm_xml.jsp?searchKey=";
	}

	/**
	 * 找回密码
	 * 
	 * @return
	 */
	public String getFindPassword() {
		// A complete address with "from=market" fixed; nothing needs appending.
		return domain + "/member/iforgotpasswords?from=market";
	}

	/**
	 * 收藏软件游戏
	 * 
	 * @return
	 */
	public String getAddFav() {
		// Ends with "?"; the caller starts its parameters with a name.
		return apiDomain + "/appv3/user_fav_add_xml_v2.jsp?";
	}

	/**
	 * 应用集排行
	 * 
	 * @return
	 */
	
	public String getyyjss() {
		// The title is appended raw, so the caller must encode any non-ASCII or reserved
		// characters.
		return apiDomain + "/androidv4/yyj_view_phb_xml.jsp?title=";
	}
	public String getFaxianUrl() {
		// Fixes "index=faxian" and a raw version; the caller appends the session.
		return apiDomain + "/appv3/faxian.jsp?index=faxian&versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/**
	 * 动态
	 * 
	 * @return
	 */
	public String getFriendDyn() {
		return apiDomain + "/appv3/user_friend_content_list_xml_v3.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 对别人的收藏
	 * 
	 * @return
	 */
	public String getHisFav() {
		return apiDomain + "/appv3/view_member_content_fav_v2.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String getHisAppList() {
		return apiDomain + "/androidv4/yyj_user_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 别人收藏的专题
	 * 
	 * @return
	 */
	public String getHisCollectionSpecial() {
		return apiDomain + "/appv3/view_member_fav_speical_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&id=";
	}

	/**
	 * 别人关注别人接口
	 * 
	 * @return
	 */
	public String getHisConcern() {
		return apiDomain + "/appv3/view_member_friend_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 添加关注接口
	 * 
	 * @return
	 */
	public String getAddFriend() {
		// Goes to the /xml/ path family; the member to follow is appended after "memberid=".
		return apiDomain + "/xml/addfriendprocess?versioncode=" + AppConfig.getInstance().getVersionCode() + "&memberid=";
	}

	/**
	 * 删除关注接口
	 * 
	 * @return
	 */
	public String getDelFriend() {
		// Uses the different key "friendMemberID" for the member to remove.
		return apiDomain + "/xml/deletefriendprocess?versioncode=" + AppConfig.getInstance().getVersionCode() + "&friendMemberID=";
	}

	/**
	 * 别人的粉丝接口
	 * 
	 * @return
	 */
	public String getHisFans() {
		return apiDomain + "/appv3/view_member_fensi_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除粉丝接口
	 * 
	 * @return
	 */
	public String getDelFan() {
		// Raw version; the fan's id goes after "&id=".
		return apiDomain + "/appv3/user_fensi_delete_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&id=";
	}

	public String getDelFavAsUser() {
		return apiDomain + "/appv3/user_fav_delete_member_xml_v2.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 弹出浏览器外部打开接口
	 * 
	 * @return
	 */

	public String getPackageUrl() {
		// The cmwap path variant of getPackageExplorUrl; both take the package name.
		return apiDomain + "/wap/down/cmwap/package?package=";
	}

	public String getPackageExplorUrl() {
		return apiDomain + "/wap/down/package?package=";
	}

	/**
	 * 应用升级补丁
	 * 
	 * @return
	 */

	public String getPatch() {
		// A hard-coded host, so setApiDomain does not change it; the current version goes after
		// "version=".
		return "http://api.market.example/appv3/app_patch_check.jsp?version=";
	}

	/**
	 * 举报
	 * 
	 * @return
	 */

	public String getReport() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/jubao.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String userjubao() {
		// Report action on uploadDomain with an encoded version.
		return uploadDomain + "/appv3/user_jubao.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String setJUBAO_web() {
		// Session only, on uploadDomain.
		return uploadDomain + "/appv3/article_jubao.jsp?jsessionid=";
	}

	/**
	 * 分享游戏
	 * 
	 * @return
	 */
	public String getshareyingyong() {
		// Fixed share host ending in "/" for the game path.
		return "https://m.market.example/game/";
	}

	/**
	 * 分享软件
	 * 
	 * @return
	 */
	public String getshareruanjian() {
		// Fixed share host ending in "/" for the download path.
		return "https://m.market.example/down/";
	}

	public String getbaidushareyingyong() {
		// Fixed host ending in "?"; the caller supplies the whole query.
		return "http://m.market.example/share/app_baidu.jsp?";
	}

	/**
	 * 看了更多有关应用的网页地址
	 * 
	 * @return
	 */
	public String getmoreAppList() {
		// The package name is appended; no version or session.
		return apiDomain + "/androidv4/yyj_index_similar_xml.jsp?package=";
	}

	/**
	 * 相关收藏接口
	 * 
	 * @return
	 */
	public String getRelativeCollection() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/view_member_fav_xml_v2.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 相关资料接口
	 * 
	 * @return
	 */
	public String getRelativeAppCommunity() {
		// Same page as getSearchCommunity, but it ends with "jsessionid=" instead of "s=".
		return apiDomain + "/appv3/faxian.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 修改密码接口
	 * 
	 * @return
	 */
	public String post() {
		// The mail address is appended raw after "mail="; characters such as "+" and "@" must be
		// encoded by the caller.
		return apiDomain + "/appv3/user_set_newpassword.jsp?mail=";
	}

	/**
	 * 别人我的圈子——收藏点赞接口
	 * 
	 * @return
	 */
	public String getMyCollectionReviewOrCommunity() {
		// Raw version; the caller appends the session.
		return apiDomain + "/appv3/user_review_fav_xml_v3.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/**
	 * 把讨论添加信息添加到收藏里面去接口
	 * 
	 * @return
	 */
	public String getAddCommentFav() {
		return apiDomain + "/appv3/user_review_fav_add.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 从收藏里删除讨论信息接口
	 * 
	 * @return
	 */
	public String getDelCommentFav() {
		return apiDomain + "/appv3/user_review_fav_del.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 删除我的评论
	 * 
	 * @return
	 */
	public String getDelMyReview() {
		return apiDomain + "/appv3/user_review_del_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 壁纸列表
	 * 
	 * @return
	 */
	public String getLeTuUrl() {
		// Ends with "&", so the caller appends further "name=value" pairs without a leading "&".
		return apiDomain + "/appv3/bizhi_list.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&";
	}

	/**
	 * 乐途分类标签
	 * 
	 * @return
	 */
	public String getLetuTags() {
		// A complete URL with the session of this moment built in; nothing needs appending.
		return apiDomain + "/appv3/bizhi_tags.jsp?jsessionid=" + SjlyUserInfo.getInstance().getJsessionID();
	}

	/**
	 * 我收藏的壁纸
	 * 
	 * @return
	 */

	public String getMyCollectedLeTu() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_letu_fav_xml_v2.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 上传封面图片
	 * 
	 * @return
	 */
	public String getUploadWallpaper() {
		// Hard-coded host that setApiDomain does not change; the session goes after the trailing
		// "jsessionid=".
		return "http://api.market.example/appv3/bizhi_publish.jsp?&jsessionid=";
	}

	/**
	 * 上传乐途图片
	 * 
	 * @return
	 */
	public String getUploadBiZhi() {
		// The "_v5" page on the same fixed host as getUploadWallpaper.
		return "http://api.market.example/appv3/bizhi_publish_v5.jsp?&jsessionid=";

	}

	/**
	 * 删除对话
	 * 
	 * @return
	 */
	public String deldialog() {
		// Session only; no version code.
		return apiDomain + "/appv3/user_message_del.jsp?jsessionid=";
	}

	/**
	 * 加入黑名单
	 * 
	 * @return
	 */
	public String addbacklist() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_blacklist_add.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 移出黑名单
	 * 
	 * @return
	 */
	public String delbacklist() {
		return apiDomain + "/appv3/user_blacklist_add.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String getqqgroup() {
		return apiDomain + "/appv3/app_qq_group_list.jsp";
	}

	public String getjifenjilu() {
		return apiDomain + "/appv3/user_score_records_xml.jsp";
	}

	public String getrenwulist() {
		return apiDomain + "/appv3/jifenrenwu_xml.jsp";
	}

	public String getduihuanxinxi() {
		return apiDomain + "/appv3/user_shangpin_duihuan_xml.jsp?";
	}

	public String getjilu() {
		return apiDomain + "/appv3/user_duihuan_list_xml.jsp?";
	}

	public String getduihuan() {
		return apiDomain + "/appv3/user_shangpin_list_xml.jsp";
	}

	public String getApp_beifen() {
		return apiDomain + "/appv3/user_app_beifendan_list.jsp?";
	}

	public String getApp_beifen_del() {
		return apiDomain + "/appv3/user_beifen_list_del.jsp?";
	}

	public String getApp_beifenxiazai() {
		return apiDomain + "/appv3/user_app_beifen_list_xml.jsp?";
	}

	public String getApp_beifen_xiangqin() {
		return apiDomain + "/appv3/user_app_list.jsp?";
	}

	public String getApp_shaoppingneiye() {
		return apiDomain + "/appv3/user_shangpin_detail_xml.jsp?";
	}

	// 分页参数：偏移量不是50的整数倍时带上每页条数
	public String getOffset(int i) {
		// A multiple of 50 sends only the offset, and zero sends nothing. For example, i=0 gives
		// "", i=100 gives "&offset=100", and i=30 gives "&perpage=" plus AppConfig's offset value
		// plus "&offset=30". A negative multiple such as -50 also gives "", while -7 takes the
		// perpage branch.
		return i % 50 == 0 ? i > 0 ? "&offset=" + i : "" : "&perpage=" + AppConfig.getInstance().getOffset() + "&offset=" + i;
	}

	// 分页参数：偏移量不是10的整数倍时带上每页条数
	public String getOffset_10(int i) {
		// The same rule in steps of 10: i=0 gives "", i=20 gives "&offset=20", and i=15 gives
		// "&perpage=" plus AppConfig's offset value plus "&offset=15".
		return i % 10 == 0 ? i > 0 ? "&offset=" + i : "" : "&perpage=" + AppConfig.getInstance().getOffset() + "&offset=" + i;
	}

	// 设置游戏预约
	public String setisyuyue() {
		// Ends with "?" for the caller's parameters.
		return apiDomain + "/appv3/app_game_yuyue.jsp?";
	}

	// 取消游戏预约
	public String noyuyue() {
		return apiDomain + "/appv3/app_game_yuyue_del.jsp?";
	}

	// 设置自动下载的游戏
	public String setdown() {
		// Ends with "?" for the caller's parameters.
		return apiDomain + "/appv3/app_game_auto_download.jsp?";
	}

	// 取消自动下载的游戏
	public String deldown() {
		return apiDomain + "/appv3/app_game_auto_download_del.jsp?";
	}

	// 屏蔽
	public String getShield() {
		return apiDomain + "/appv3/user_faxian_shielding.jsp?";
	}

	// 设置QQ群
	public String setQQqun() {
		return apiDomain + "/appv3/app_qq_group_shoulu.jsp?jsessionid=";
	}

	// 申请收录
	public String getshenqingshoulu() {
		return apiDomain + "/appv3/app_shoulu_sq.jsp?";
	}

	// QQ群
	public String getQQlist() {
		return apiDomain + "/appv3/app_qq_group_detail.jsp?";
	}

	public String getZHULI() {
		return apiDomain + "/appv3/app_qq_group_help.jsp?";
	}

	public String getSetQQ() {
		return apiDomain + "/appv3/app_qq_group_sq_list.jsp";
	}

	// 预约游戏上线
	public String setout() {
		return apiDomain + "/appv3/app_yuyue_online.jsp?";
	}

	// 取消屏蔽
	public String getCancelscreen() {
		return apiDomain + "/appv3/user_faxian_shielding.jsp?";
	}

	// 个人预约
	public String getmake() {
		return apiDomain + "/appv3/user_game_yuyue_list.jsp?";
	}

	public String getMyxiaobian(){
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/xb_list_xml.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}
	// 隐藏讨论
	public String setyancang() {
		// Moderation action on uploadDomain; the caller appends the session.
		return uploadDomain + "/appv3/user_discuss_hidden.jsp?jsessionid=";
	}

	// 禁言
	public String setjinyan() {
		return uploadDomain + "/appv3/user_disable_message.jsp?jsessionid=";
	}

	// 封禁
	public String setfengjin() {
		return uploadDomain + "/appv3/user_disable_message.jsp?jsessionid=";
	}

	// 删除
	public String setdel() {
		// Session appended; any target id follows with "&".
		return uploadDomain + "/appv3/user_disscuss_del_xml.jsp?jsessionid=";
	}

	public String setdetail_web() {
		return uploadDomain + "/appv3/article_review_del_xml.jsp?jsessionid=";
	}

	public String setdat() {
		// Ends with "?" on uploadDomain.
		return uploadDomain + "/appv3/weixin_concern_add.jsp?";
	}

	public String getAddCollectionSpecail() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/user_special_fav_add.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	// 我收藏的专题
	public String getMyCollectionSpecial() {
		return apiDomain + "/appv3/user_special_fav_index.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String getDelCollectionSpecail() {
		return apiDomain + "/appv3/user_special_fav_del.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	/**
	 * 向服务器获取上传文件的md5值
	 * 
	 * @return
	 * 
	 */
	public String getUploadApkMd5() {
		// Encoded version; the caller appends the session.
		return apiDomain + "/appv3/check_upload_file.jsp?versioncode=" + URLEncoder.encode("" + AppConfig.getInstance().getVersionCode()) + "&jsessionid=";
	}

	public String getZanPeople() {
		return apiDomain + "/appv3/flower_show_xml_v2.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jesession=";
	}

	/**
	 * 根据关键字提示应用
	 * 
	 * @return
	 */
	public String getPromptApp() {

		// The typed keyword is appended raw after "s=".
		return apiDomain + "/androidv4/findAppByKey.jsp?s=";
	}

	/*
	 * Addresses of the earlier interface (/android/ lists, /app/ and /xml/ actions), which the
	 * earlier screens (MainTabActivity, Square, DetailActivity, ManageAc...) still ask for; taken
	 * from CopyOfSJLYURLS, under the current domains: lists on domain, actions on apiDomain, files
	 * on uploadDomain.
	 */

	public String getIndex() {
		// The legacy list addresses take their "sdk" value from AppField.VERSION rather than from
		// AppConfig.
		return domain + "/android/app_faxian_xml.jsp?sdk=" + AppField.VERSION;
	}

	public String getNewApp() {
		return domain + "/android/app_list_xml.jsp?sdk=" + AppField.VERSION;
	}

	public String getNecessary() {
		return domain + "/android/special_xml.jsp?sdk=" + AppField.VERSION;
	}

	public String getAllSoftUrl() {
		return domain + "/android/soft_index_xml.jsp?sdk=" + AppField.VERSION;
	}

	public String getAllGameUrl() {
		return domain + "/android/game_index_xml.jsp?sdk=" + AppField.VERSION;
	}

	public String getSofCategorytUrl() {
		return domain + "/android/soft_category_xml_v5.jsp?sdk=" + AppField.VERSION;
	}

	public String getGameCategoryUrl() {
		return domain + "/android/game_category_xml_v5.jsp?sdk=" + AppField.VERSION;
	}

	/** Followed by the app id and "&type=". */
	public String getRelatedAppUrl() {
		return domain + "/android/show_commend_xml.jsp?id=";
	}

	/** Followed by the package name. */
	public String getShowDetail() {
		return domain + "/android/package_xml.jsp?package=";
	}

	public String getRecommendApp() {
		return domain + "/android/app_search_tg_xml.jsp?sdk=" + AppField.VERSION;
	}

	public String getHotSearch() {
		// A bare path with no query string.
		return domain + "/android/app_search_text_xml.jsp";
	}

	/** Followed by the words typed. */
	public String getWebPromptApp() {
		return domain + "/android/app_search_quick_xml_v2.jsp?s=";
	}

	/** Followed by "index" (the square) or "thread" (its threads). */
	public String getPiazza() {
		// Built on apiDomain under the /app/ path family.
		return apiDomain + "/app/thread.jsp?t=";
	}

	/** The tag index of the square, beside getPiazza()'s "index" and "thread". */
	public String getTagEnter() {
		return apiDomain + "/app/thread.jsp?t=tag";
	}

	/** Followed by the parameters of the review. */
	public String getSendReview() {
		return apiDomain + "/app/comment_xml_v3.jsp?";
	}

	/** Followed by the parameters of the reply. */
	public String getSendReviewForSquare() {
		return apiDomain + "/app/square_disscuss_reply_xml_v3.jsp?";
	}

	/** Followed by the session id. */
	public String getUpdatePic() {
		// Built on uploadDomain, so it follows setUploadDomain.
		return uploadDomain + "/app/comment_img_xml_v3.jsp?jsessionid=";
	}

	/** Followed by "id=" and the app. */
	public String getGetAppLevel() {
		return apiDomain + "/app/score_show_xml.jsp?";
	}

	/** Followed by the session id. */
	public String getCollections() {
		// Raw version code ahead of the session.
		return apiDomain + "/app/user_fav_index_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/** Followed by "jsessionid=" and the session. */
	public String getDelFav() {
		// Ends with "?", so "jsessionid=" is the first parameter written.
		return apiDomain + "/app/user_fav_delete_xml.jsp?";
	}

	/** Followed by the session id. */
	public String getDelPushId() {
		return apiDomain + "/app/user_yun_delete_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/** Followed by the session id. */
	public String getUserInfo() {
		return apiDomain + "/app/user_index_xml_v2.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/** Followed by the session id. */
	public String getRatedApp() {
		return apiDomain + "/app/user_score_app_xml.jsp?versioncode=" + AppConfig.getInstance().getVersionCode() + "&jsessionid=";
	}

	/** Followed by the session id and "&id=" of the member. */
	public String getRelativeDownloadRecord() {
		return apiDomain + "/app/view_member_down_xml.jsp?jsessionid=";
	}

	/** Followed by the session id. */
	public String getMyFriend() {
		// Uses the /xml/ path family rather than /app/.
		return apiDomain + "/xml/myfriend?jsessionid=";
	}

	/** Followed by the session id. */
	public String getUserRsync() {
		return apiDomain + "/app/user_rsync.jsp?jsessionid=";
	}

	/** Followed by "?sn=" and the device. */
	public String getRsyncRating() {
		return apiDomain + "/app/score_rsync.jsp";
	}

	/** Followed by the session id, "&parent=" and "&t=". */
	public String getClearNewReview() {
		return apiDomain + "/app/user_comment_update_read_v2.jsp?jsessionid=";
	}

	/** Followed by the session id, "&parent=" and "&t=". */
	public String getClearAita() {
		return apiDomain + "/app/user_review_aite_update_readed_v2.jsp?jsessionid=";
	}

}
