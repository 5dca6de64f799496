/*
 * Holds one lazily created shared instance with the base URLs a client uses against a server.
 * These cover catalogue listings, search, app details, comments, account actions, social features
 * and sync. Every URL is built once, when the instance is constructed, by joining the domain field
 * to a path. Many also append AppField.VERSION or the version code that AppConfig reports at that
 * moment. Most URLs end in "=" or "?", so callers append an id, session id, package name or
 * further query pairs, and listing callers can add the paging suffix from getOffset or
 * getOffset_10. Getters return the stored strings, and each setter replaces one string on the
 * shared instance, which every later caller then sees.
 */
package cn.com.zennerio.domian;

import cn.com.zennerio.cache.AppConfig;

/**
 * Server endpoint URLs used by the market client.
 */
public class CopyOfSJLYURLS {

    /**
     * The single shared instance; it stays null until the first getInstance call creates it.
     */
    private static CopyOfSJLYURLS instance;
    /**
     * A complete URL with a percent-encoded query, built without domain, so setDomain has no
     * bearing on it.
     */
    private String webNameRule="http://www.baidu.com/s?wd=%E4%BA%92%E8%81%94%E7%BD%91%E7%94%A8%E6%88%B7%E8%B4%A6%E5%8F%B7%E5%90%8D%E7%A7%B0%E7%AE%A1%E7%90%86%E8%A7%84%E5%AE%9A";

        /**
         * Base prefix for most URLs below; it ends in a slash, so each path is appended directly.
         * It must stay declared above the fields that use it, because Java rejects reading a field
         * by simple name in an initializer placed before that field's declaration.
         */
        private String domain = "http://wap.appmarket.example/";

    /**
     * URLs of this form already carry "?sdk=" and a value, so anything a caller adds, such as the
     * getOffset suffix, must start with "&".
     */
    private String index = domain + "android/app_faxian_xml.jsp?sdk="+ AppField.VERSION;
    private String newApp = domain + "android/app_list_xml.jsp?sdk=" + AppField.VERSION;
    private String necessary = domain + "android/special_xml.jsp?sdk="+ AppField.VERSION;
    /**
     * Ends in "&id=", so the caller appends the subject id right after it; every field ending in
     * "=" follows this same pattern with its own parameter.
     */
    private String subject = domain + "android/special_list_xml.jsp?sdk=" + AppField.VERSION + "&id=";
    private String searchInterface = domain + "android/app_search_xml_v2.jsp?sdk="+ AppField.VERSION + "&s=";
    /**
     * Unlike the listing URLs, this one carries no sdk parameter; the id is its only query value.
     */
    private String relatedAppUrl = domain + "android/show_commend_xml.jsp?id=";
    /**
     * Empty until setSearchUrl is called, so getSearchUrl returns "" before that rather than null.
     */
    private String searchUrl = "";

    private String sofCategorytUrl = domain + "android/soft_category_xml_v5.jsp?sdk=" + AppField.VERSION;
    private String gameCategoryUrl = domain + "android/game_category_xml_v5.jsp?sdk=" + AppField.VERSION;

    private String tagSoft = domain + "android/soft_index_xml.jsp?sdk=" + AppField.VERSION + "&tag=";
    private String tagGame = domain + "android/game_index_xml.jsp?sdk=" + AppField.VERSION + "&tag=";

    /**
     * Same endpoint as tagSoft, just without the trailing tag parameter; allGameUrl below mirrors
     * tagGame the same way.
     */
    private String allSoftUrl = domain + "android/soft_index_xml.jsp?sdk=" + AppField.VERSION;
    private String allGameUrl = domain + "android/game_index_xml.jsp?sdk=" + AppField.VERSION;

    private String softDetail = domain + "android/soft_show_xml.jsp?id=";
    private String gameDetail = domain + "android/game_show_xml.jsp?id=";

    private String appDetail = domain + "android/app_show_xml.jsp?id=";
    /**
     * Looks an entry up by package name instead of by id, unlike the detail URLs above it.
     */
    private String showDetail = domain + "android/package_xml.jsp?package=";
    private String addCommentFav = domain + "app/user_review_fav_add.jsp?jsessionid=";
    private String delCommentFav = domain + "app/user_review_fav_del.jsp?jsessionid=";
    private String showComment = domain + "app/user_review_fav_xml.jsp?t=";
    /**
     * Ends in a bare "?", so the caller supplies the first query parameter directly after it; the
     * other fields ending in "?" work the same way.
     */
    private String sendReview = domain + "app/comment_xml_v3.jsp?";
    private String updatePic = domain + "app/comment_img_xml_v3.jsp?jsessionid=";
    private String updatePicForSquare = domain + "app/square_disscuss_img_xml.jsp?jsessionid=";
    private String sendReviewForSquare = domain + "app/square_disscuss_reply_xml_v3.jsp?";

    private String commentInfo = domain + "app/comment_index_xml_v3.jsp?id=";

    private String ratingURL = domain + "app/score_post_xml.jsp?";
    private String RegisterURL = domain + "app/xml_register_v2.jsp?";
    private String QQRegisterURL = domain + "app/xml_qq_register.jsp?";
    private String LoginURL = domain + "app/xml_login_v2.jsp?";
      private String LogoutURL = domain + "app/xml_logout.jsp?";
    /**
     * The version code is read from AppConfig while this instance is being built, so constructing
     * this class requires AppConfig.getInstance() to be usable. A later change in AppConfig is not
     * reflected here or in the other versioncode URLs, and the session id goes last because the
     * string ends in "jsessionid=".
     */
    private String collections = domain + "app/user_fav_index_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String getAppLevel = domain + "app/score_show_xml.jsp?";
    private String addFav = domain + "app/user_fav_add_xml.jsp?";
    private String delFavAsUser = domain + "app/user_fav_delete_member_xml.jsp?";
    private String delFav = domain + "app/user_fav_delete_xml.jsp?";
    private String loginCloud = domain + "app/xml_yun_start.jsp?";
    private String logoutCloud = domain + "app/xml_yun_end.jsp?";
    private String userInfo = domain + "app/user_index_xml_v2.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String ReviewedApp = domain + "app/user_review_list_xml.jsp?jsessionid=";
    private String RatedApp = domain + "app/user_score_app_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String editPassword = domain + "app/user_password_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String mentionMe  = domain + "app/user_content_aite_xml.jsp?jsessionid=";
    private String editEmail = domain + "app/user_email_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String editNickname = domain + "app/user_nickname_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String downloadRecord = domain + "app/user_down_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    private String delPushId = domain + "app/user_yun_delete_xml.jsp?versioncode="+AppConfig.getInstance().getVersionCode()+"&jsessionid=";
    /**
     * The caller appends a package name after "package="; packageExplorUrl below differs only in
     * its path.
     */
    private String packageUrl = domain + "wap/down/cmwap/package?package=";
    private String packageExplorUrl = domain + "wap/down/package?package=";
    private String webInfo = domain + "mobile/package.jsp?from=market&package=";
    private String shareInfo = domain + "mobile/share.jsp?package=";
    private String userRsync = domain + "app/user_rsync.jsp?jsessionid=";
    /**
     * Has no "?" at all, so any parameters a caller adds must begin with one; rsyncPush below is
     * the same.
     */
    private String rsyncRating = domain + "app/score_rsync.jsp";
    /**
     * An absolute URL on another host, so it is unaffected by domain.
     */
    private String findPassword = "http://member.appmarket.example/member/iforgotpasswords?from=market";
    private String rsyncMessage = domain + "app/rsyncMessage.jsp?jsessionid=";
    private String rsyncPush = domain + "app/rsyncPush.jsp";
    /**
     * A prefix on a separate host that ends in a slash; callers append the remaining path after
     * it.
     */
    private String iconURL = "http://img.appmarket.example/simg/package/";
    private String MarketURLs = domain + "android/default_xml_v2.jsp?sdk=" + AppField.VERSION;
    private String recommendApp = domain + "android/app_search_tg_xml.jsp?sdk=" + AppField.VERSION;
    private String hotSearch=domain+"android/app_search_text_xml.jsp";
    private String webPromptApp=domain+"android/app_search_quick_xml_v2.jsp?s=";
    private String authorApp=domain+"android/app_auther_xml.jsp?sdk="+AppField.VERSION+"&id=";
    private String relativeReview=domain+"app/view_member_review_xml.jsp?jsessionid=";
    private String relativeDownloadRecord=domain+"app/view_member_down_xml.jsp?jsessionid=";
    private String relativeCollection=domain+"app/view_member_fav_xml.jsp?jsessionid=";
    /**
     * These "xml/" paths carry no ".jsp" suffix, but they are joined to domain exactly like the
     * others.
     */
    private String myFriend=domain+"xml/myfriend?jsessionid=";
    private String myMessage=domain+"app/user_message_index_xml.jsp?jsessionid=";
    private String memberInfos=domain+"app/view_member_xml_v2.jsp?id=";
    private String memberAiteInfos=domain+"app/view_member_xml_v2.jsp?mm=";
    private String memberMessage=domain+"xml/mymessage?mmid=";
    private String delMessage=domain+"xml/deletemessageprocess?message=";
    private String sendFriendMessage=domain+"xml/addmessageprocess?";
    private String addFriend=domain+"xml/addfriendprocess?memberid=";
    private String delFriend=domain+"xml/deletefriendprocess?friendMemberID=";
    private String delDownloadRecord=domain+"app/user_down_delete_xml.jsp?jsessionid=";
    private String delAllDownloadRecord=domain+"app/user_down_delete_all_xml.jsp?jsessionid=";
    private String good=domain+"app/comment_flower_xml.jsp?jsessionid=";
    private String appIcon=domain+"icon.jsp?package=";
    private String Piazza=domain+"app/thread.jsp?t=";
    private String hisConcern=domain+"app/view_member_friend_xml.jsp?jsessionid=";
    private String hisFans=domain+"app/view_member_fensi_xml.jsp?jsessionid=";
    private String clearNewReview=domain+"app/user_comment_update_read_v2.jsp?jsessionid=";
    private String clearAita=domain+"app/user_review_aite_update_readed_v2.jsp?jsessionid=";
    private String MyAllReview =domain+"app/user_content_list_xml.jsp?jsessionid=";
    /**
     * Same endpoint as MyAllReview, with a fixed "t" value ahead of the session id; MyFaxian below
     * differs only in that value.
     */
    private String MyReview =domain+"app/user_content_list_xml.jsp?t=review&jsessionid=";
    private String MyFaxian =domain+"app/user_content_list_xml.jsp?t=discuss&jsessionid=";
    private String delMyReview =domain+"app/user_review_del_xml.jsp?jsessionid=";
	private String subjectReview =domain+"app/comment_show_xml.jsp?jsessionid=";
	private String memberReview =domain+"app/view_member_content_xml.jsp?jsessionid=";
	
	private String myConcern=domain+"app/user_friend_list_xml.jsp?jsessionid=";
	private String concernMe=domain+"app/user_fensi_list_xml.jsp?jsessionid=";
	private String friendDyn=domain+"app/user_friend_content_list_xml.jsp?jsessionid=";
	private String report=domain+"app/jubao.jsp?jsessionid=";
	
	private String peopleZanMe=domain+"app/user_content_flower_myself_xml.jsp?jsessionid=";
	private String iZanPeople=domain+"app/user_content_flower_send_xml.jsp?jsessionid=";
	private String clearZanFlag=domain+"app/user_content_flower_update_readed.jsp?jsessionid=";
	private String zanPeople=domain+"app/flower_show_xml.jsp?jesession=";

    /**
     * Getters return the stored string itself; callers build request URLs by concatenating onto
     * it, which leaves the field unchanged because Java strings are immutable.
     */
    public String getZanPeople() {
		return zanPeople;
	}

	public String getPeopleZanMe() {
		return peopleZanMe;
	}

	public String getiZanPeople() {
		return iZanPeople;
	}

	public String getClearZanFlag() {
		return clearZanFlag;
	}

	public String getAddCommentFav() {
        return addCommentFav;
    }

    public String getDelCommentFav() {
        return delCommentFav;
    }

    public String getShowComment() {
        return showComment;
    }

    public String getReport() {
        return report;
    }

    public String getUpdatePicForSquare() {
        return updatePicForSquare;
    }

    public String getUpdatePic() {
        return updatePic;
    }

    public String getSendReview() {
        return sendReview;
    }

    public String getWebNameRule() {
        return webNameRule;
    }

    public String getMemberAiteInfos() {
		return memberAiteInfos;
	}

	/**
	 * Replaces the value on the shared instance, so every later getMemberAiteInfos caller gets the
	 * new string.
	 */
	public void setMemberAiteInfos(String memberAiteInfos) {
		this.memberAiteInfos = memberAiteInfos;
	}

	public String getFriendDyn() {
		return friendDyn;
	}

	public String getMyConcern() {
		return myConcern;
	}

	public String getConcernMe() {
		return concernMe;
	}

	public String getHisConcern() {
		return hisConcern;
	}

	public String getMemberReview() {
		return memberReview;
	}

	public String getClearAita() {
		return clearAita;
	}

	public String getSubjectReview() {
		return subjectReview;
	}

	public String getDelMyReview() {
		return delMyReview;
	}

	public String getMyAllReview() {
		return MyAllReview;
	}

	public String getMyReview() {
		return MyReview;
	}

	public String getMyFaxian() {
		return MyFaxian;
	}

	public String getHisFans() {
		return hisFans;
	}

	public String getClearNewReview() {
		return clearNewReview;
	}

	public String getSendReviewForSquare() {
		return sendReviewForSquare;
	}

	public String getPiazza() {
		return Piazza;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getGood() {
		return good;
	}

	/**
	 * The replacement is stored exactly as passed; nothing adds domain or a trailing parameter to
	 * it.
	 */
	public void setGood(String good) {
		this.good = good;
	}

	public String getDelAllDownloadRecord() {
		return delAllDownloadRecord;
	}

	public String getDelDownloadRecord() {
		return delDownloadRecord;
	}

	public String getMemberInfos() {
		return memberInfos;
	}

	public String getAddFriend() {
		return addFriend;
	}

	public String getDelFriend() {
		return delFriend;
	}

	public String getSendFriendMessage() {
		return sendFriendMessage;
	}

	public String getMemberMessage() {
		return memberMessage;
	}

	public String getDelMessage() {
		return delMessage;
	}

	public String getMyFriend() {
		return myFriend;
	}

	public String getMyMessage() {
		return myMessage;
	}

	public String getRelativeReview() {
		return relativeReview;
	}

	public String getRelativeDownloadRecord() {
		return relativeDownloadRecord;
	}

	public String getRelativeCollection() {
		return relativeCollection;
	}

	public String getAuthorApp() {
		return authorApp;
	}

	public String getWebPromptApp() {
		return webPromptApp;
	}

	public String getHotSearch() {
		return hotSearch;
	}

	public String getRecommendApp() {
		return recommendApp;
	}

	public String getRsyncPush() {
		return rsyncPush;
	}

	public String getMentionMe() {
		return mentionMe;
	}

	public String getMarketURLs() {
		return MarketURLs;
	}

	public String getFindPassword() {
		return findPassword;
	}

	public String getEditNickname() {
		return editNickname;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getEditEmail() {
		return editEmail;
	}

	public void setEditEmail(String editEmail) {
		this.editEmail = editEmail;
	}

	public void setRsyncPush(String rsyncPush) {
		this.rsyncPush = rsyncPush;
	}

	public  String getRsyncMessage() {
		return rsyncMessage;
	}

	/**
	 * Like the other setters, this mutates the single instance that getInstance hands to every
	 * caller.
	 */
	public  void setRsyncMessage(String rsyncMessage) {
		this.rsyncMessage = rsyncMessage;
	}

	public  String getRsyncRating() {
		return rsyncRating;
	}

	public  void setRsyncRating(String rsyncRating) {
		this.rsyncRating = rsyncRating;
	}

	public String getSubject() {
		return subject;
	}

	public String getWebInfo() {
		return webInfo;
	}

	public String getShareInfo() {
		return shareInfo;
	}

	/**
	 * Builds the instance on the first call and returns that same object afterwards. All URL
	 * fields, including the AppConfig version code and AppField.VERSION, are therefore fixed at
	 * the time of that first call.
	 */
	public static CopyOfSJLYURLS getInstance(){
        // This null check is the only place an instance is created; nothing in the class resets
        // instance afterwards.
        if (instance == null){
            instance = new CopyOfSJLYURLS();
        }
        return instance;
    }

    public String getAppDetail() {
        return appDetail;
    }

    public String getRelatedAppUrl() {
        return relatedAppUrl;
    }

    public String getDelFavAsUser() {
        return delFavAsUser;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getRatedApp() {
        return RatedApp;
    }

    public String getDownloadRecord() {
        return downloadRecord;
    }

    public String getDelPushId() {
        return delPushId;
    }

    public String getEditPassword() {
        return editPassword;
    }

    public String getDelFav() {
        return delFav;
    }

    public String getReviewedApp() {
        return ReviewedApp;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getRegisterURL() {
        return RegisterURL;
    }

    /**
     * Returns QQRegisterURL; this is the only accessor for that field in the class.
     */
    public String getQQRegisterURL2() {
        return QQRegisterURL;
    }

    public String getAddFav() {
        return addFav;
    }

    public String getLoginCloud() {
        return loginCloud;
    }

    public String getLogoutCloud() {
        return logoutCloud;
    }

    public void setAddFav(String addFav) {
        this.addFav = addFav;
    }

    public String getCollections() {
        return collections;
    }

    /**
     * The replacement is returned as is; nothing re-adds the version code or the trailing
     * "jsessionid=" that the initial value carried.
     */
    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getSearchInterface() {
        return searchInterface;
    }

    public void setSearchInterface(String searchInterface) {
        this.searchInterface = searchInterface;
    }

    public void setRegisterURL(String registerURL) {
        RegisterURL = registerURL;
    }

    public String getLogoutURL() {
        return LogoutURL;
    }

    public void setLogoutURL(String logoutURL) {
        LogoutURL = logoutURL;
    }

    public String getGetAppLevel() {
        return getAppLevel;
    }

    public void setGetAppLevel(String getAppLevel) {
        this.getAppLevel = getAppLevel;
    }

    public String getRatingURL() {
        return ratingURL;
    }

    public void setRatingURL(String ratingURL) {
        this.ratingURL = ratingURL;
    }

    public String getLoginURL() {
        return LoginURL;
    }

    public void setLoginURL(String loginURL) {
        LoginURL = loginURL;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Changes only what getDomain returns. Every URL field was already concatenated from the old
     * domain during construction and keeps it.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getNewApp() {
        return newApp;
    }

    /**
     * Replaces the value that getNewApp returns.
     */
    public void setNewSoft(String newSoft) {
        this.newApp = newSoft;
    }

    public String getNecessary() {
        return necessary;
    }

    /**
     * Replaces the value that getNecessary returns.
     */
    public void setNewGame(String newGame) {
        this.necessary = newGame;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    /**
     * Until this is called, getSearchUrl yields the empty string set at construction.
     */
    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getSofCategorytUrl() {
        return sofCategorytUrl;
    }

    public void setSofCategorytUrl(String sofCategorytUrl) {
        this.sofCategorytUrl = sofCategorytUrl;
    }

    public String getGameCategoryUrl() {
        return gameCategoryUrl;
    }

    public void setGameCategoryUrl(String gameCategoryUrl) {
        this.gameCategoryUrl = gameCategoryUrl;
    }

    public String getTagSoft() {
        return tagSoft;
    }

    public String getTagGame() {
        return tagGame;
    }

    public String getAllSoftUrl() {
        return allSoftUrl;
    }

    public void setAllSoftUrl(String allSoftUrl) {
        this.allSoftUrl = allSoftUrl;
    }

    public String getAllGameUrl() {
        return allGameUrl;
    }

    public void setAllGameUrl(String allGameUrl) {
        this.allGameUrl = allGameUrl;
    }

    public String getSoftDetail() {
        return softDetail;
    }

    public void setSoftDetail(String softDetail) {
        this.softDetail = softDetail;
    }

    public String getGameDetail() {
        return gameDetail;
    }

    public void setGameDetail(String gameDetail) {
        this.gameDetail = gameDetail;
    }

    public String getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(String showDetail) {
        this.showDetail = showDetail;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public String getUserRsync() {
        return userRsync;
    }

    public void setUserRsync(String userRsync) {
        this.userRsync = userRsync;
    }

    public String getPackageExplorUrl() {
        return packageExplorUrl;
    }

    public void setPackageExplorUrl(String packageExplorUrl) {
        this.packageExplorUrl = packageExplorUrl;
    }
    /**
     * Paging query parameters; an offset that is not a multiple of the page
     * size also sends the configured page size.
     */
    public String getOffset(int offset) {
        // Checks divisibility by 50 first, then the sign. An offset of 0 gives "", 100 gives
        // "&offset=100", and 30 gives "&perpage=" plus AppConfig's offset value plus "&offset=30".
        // A negative multiple such as -50 also gives "". By contrast, -3 has a non-zero remainder
        // in Java, so it takes the perpage branch. The result always starts with "&" when
        // non-empty, so it belongs after a URL that already has a query.
        return offset % 50 == 0 ? offset > 0 ? "&offset=" + offset : ""
                : "&perpage=" + AppConfig.getInstance().getOffset() + "&offset="
                + offset;
    }
    /**
     * Same rule with 10 in place of 50: 0 gives "", 20 gives "&offset=20", and 25 gives
     * "&perpage=" plus AppConfig's offset plus "&offset=25". The perpage value still comes from
     * that AppConfig offset, not from the 10 used in the divisibility test.
     */
    public String getOffset_10(int offset) {
        return offset % 10 == 0 ? offset > 0 ? "&offset=" + offset : ""
                : "&perpage=" + AppConfig.getInstance().getOffset() + "&offset="
                + offset;
    }

}
