/*
 * Holds one process-wide set of Android Handler references, so code with no reference to a screen
 * can still post messages to that screen's thread. getInstance builds the single instance on the
 * first call, and every later call returns that same object. Screens register through the set
 * methods and workers read through the get methods and post, so a get before the matching set
 * returns null. Single fields keep only the latest registration, while the maps keyed by long id
 * or String let several copies of one screen register side by side.
 */
package cn.com.zennerio.domian;

import android.os.Handler;

import cn.com.zennerio.market.AppUpdateActivity;
import cn.com.zennerio.market.DownloadStateActivity;
import cn.com.zennerio.market.FileManager;
import cn.com.zennerio.market.LoginActivity;
import cn.com.zennerio.market.UninstallActivity;

import java.util.HashMap;

/**
 * Process-wide registry of UI Handlers, so a background task can post to whichever screen is live.
 * Every slot holds whatever was set last and is never cleared here except the detail maps, so a
 * getter may return a Handler whose screen has already gone.
 */
public class AllHandler {
	/**
	 * Static, so the registry and every Handler it holds stay reachable for the life of the
	 * process until they are overwritten or removed.
	 */
	private static AllHandler allHandler;
	private Handler newAppHandler;// 新应用
	/**
	 * Keyed by a long id; an entry stays until clearDetailRelatedHandler removes it, and a second
	 * set with the same id replaces the first.
	 */
	private HashMap<Long, Handler> detailRelatedHandler = new HashMap<Long, Handler>();// 应用详情加载后相关的所有Hanlder
	private Handler zanForSend;
	/**
	 * getMemberReviewHandlers returns this map object itself, so callers add and remove entries on
	 * it directly. setMemberReviewHandlers swaps in another map, and references fetched earlier
	 * then no longer reach the registry.
	 */
	private HashMap<String, Handler> memberReviewHandlers = new HashMap<String, Handler>();// 应用

	/**
	 * Follows the same sharing rule as memberReviewHandlers: the getter hands out this map itself,
	 * and the setter replaces it whole.
	 */
	private HashMap<String, Handler> squareReviewHandlers = new HashMap<String, Handler>();// 分类
	/**
	 * Written by setRecommendedSquareHandler and read by getSquareHandler; the two method names
	 * differ but both use this one field.
	 */
	private Handler SquareHandler;// 推荐的广场页
	private Handler DetailUpdate;
	private Handler UpReviewedHandler;
	private FileManager.FileManagerHandler myFile;
	private DownloadStateActivity.DownloadStateHandler downloadStateHandler;
	private Handler mentionMeHandler;
	private Handler FriendHandler;
	private Handler choseUserHandler;
	private Handler reviewHandler;
	private Handler publishHandler;
	private Handler replyHander;
	private Handler settingHandler;
	private Handler themeHandler;// 测试主题时测试

	private Handler discussHandler;// 应用详情讨论
	private Handler MessageCenterHandler;
	private LoginActivity.LoginHandler loginHandler;

	/**
	 * Like the review maps, getConcernHandlers hands this map out live and setConcernHandlers
	 * replaces it whole.
	 */
	private HashMap<String, Handler> concernHandlers = new HashMap<String, Handler>();// 关注的用户列表Handler
	private UninstallActivity.UninstallHandler uninstallHandler;
	private AppUpdateActivity.AppUpdateHandler appUpdateHandler;
	private Handler mainHandler;
	/** Review screens of the open detail screens, by HandlerID. */
	private HashMap<Long, Handler> detailReviewHandlers = new HashMap<Long, Handler>();
	/** Pages of RandomSquare after the first, by their key (a time plus the page index). */
	private HashMap<String, Handler> randomSquareHandlers = new HashMap<String, Handler>();
	private Handler layout1Handler; // 应用详情信息页
	private Handler managerHandler; // 管理页
	private Handler collectionHandler; // 收藏
	private Handler downloadRecordHandler; // 下载记录
	private Handler tagEnterHandler; // 标签页
	private Handler pushRecordsHandler; // 推送记录，尚无页面登记

	/**
	 * Creates the instance only when none exists yet, so all callers share one set of
	 * registrations.
	 */
	public static AllHandler getInstance() {
		if (allHandler == null) {
			allHandler = new AllHandler();
		}
		return allHandler;
	}

	/**
	 * Drops every entry for every id at once; the id overload drops only one.
	 */
	public void clearDetailRelatedHandler() {
		detailRelatedHandler.clear();
	}

	/**
	 * Removes only the entry for id, and an id with no entry leaves the map unchanged. The long is
	 * boxed to Long to match the map's key type.
	 */
	public void clearDetailRelatedHandler(long id) {
		if (detailRelatedHandler != null) {
			detailRelatedHandler.remove(id);
		}
	}

	public AppUpdateActivity.AppUpdateHandler getAppUpdateHandler() {
		return appUpdateHandler;
	}

	public Handler getChoseUserHandler() {
		return choseUserHandler;
	}

	public HashMap<String, Handler> getConcernHandlers() {
		return concernHandlers;
	}

	/**
	 * Returns null when nothing was registered for id or the entry was cleared, so the caller must
	 * check before posting.
	 */
	public Handler getDetailRelatedHandler(long id) {
		return detailRelatedHandler.get(id);
	}

	public Handler getDetailUpdate() {
		return DetailUpdate;
	}

	public Handler getDiscussHandler() {
		return discussHandler;
	}

	public DownloadStateActivity.DownloadStateHandler getDownloadStateHandler() {
		return downloadStateHandler;
	}

	public Handler getFriendHandler() {
		return FriendHandler;
	}

	public LoginActivity.LoginHandler getLoginHandler() {
		return loginHandler;
	}

	/**
	 * Null until a main screen registers itself (only MainTabActivity does); a caller must check
	 * before posting to it.
	 */
	public Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Overwrites any earlier main handler; passing null makes getMainHandler return null again.
	 */
	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}

	public HashMap<String, Handler> getMemberReviewHandlers() {
		return memberReviewHandlers;
	}

	public Handler getMentionMeHandler() {
		return mentionMeHandler;
	}

	public Handler getMessageCenterHandler() {
		return MessageCenterHandler;
	}

	public FileManager.FileManagerHandler getMyFile() {
		return myFile;
	}

	public Handler getNewAppHandler() {
		return newAppHandler;
	}

	public Handler getPublishHandler() {
		return publishHandler;
	}

	public Handler getSquareHandler() {
		return SquareHandler;
	}

	public Handler getReplyHander() {
		return replyHander;
	}

	public Handler getReviewHandler() {
		return reviewHandler;
	}

	public Handler getSettingHandler() {
		return settingHandler;
	}

	public HashMap<String, Handler> getSquareReviewHandlers() {
		return squareReviewHandlers;
	}

	public Handler getThemeHandler() {
		return themeHandler;
	}

	public UninstallActivity.UninstallHandler getUninstallHandler() {
		return uninstallHandler;
	}

	public Handler getUpReviewedHandler() {
		return UpReviewedHandler;
	}

	public Handler getZanForSend() {
		return zanForSend;
	}

	public void setAppUpdateHandler(AppUpdateActivity.AppUpdateHandler appUpdateHandler) {
		this.appUpdateHandler = appUpdateHandler;
	}

	public void setChoseUserHandler(Handler choseUserHandler) {
		this.choseUserHandler = choseUserHandler;
	}

	/**
	 * Replaces the map object, not its contents, so references obtained earlier from
	 * getConcernHandlers keep pointing at the old map.
	 */
	public void setConcernHandlers(HashMap<String, Handler> concernHandlers) {
		this.concernHandlers = concernHandlers;
	}

	/**
	 * Adds or replaces the entry for id. The parameter shadows the field of the same name, so the
	 * put has to go through this.
	 */
	public void setDetailRelatedHandler(long id, Handler detailRelatedHandler) {
		this.detailRelatedHandler.put(id, detailRelatedHandler);
	}

	public void setDetailUpdate(Handler DetailUpdate) {
		this.DetailUpdate = DetailUpdate;
	}

	public void setDiscussHandler(Handler discussHandler) {
		this.discussHandler = discussHandler;
	}

	public void setDownloadStateHandler(
			DownloadStateActivity.DownloadStateHandler downloadStateHandler) {
		this.downloadStateHandler = downloadStateHandler;
	}

	public void setFriendHandler(Handler FriendHandler) {
		this.FriendHandler = FriendHandler;
	}

	public void setLoginHandler(LoginActivity.LoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	public void setMemberReviewHandlers(
			HashMap<String, Handler> memberReviewHandlers) {
		this.memberReviewHandlers = memberReviewHandlers;
	}

	public void setMentionMeHandler(Handler mentionMeHandler) {
		this.mentionMeHandler = mentionMeHandler;
	}

	public void setMessageCenterHandler(Handler MessageCenterHandler) {
		this.MessageCenterHandler = MessageCenterHandler;
	}

	public void setMyFile(FileManager.FileManagerHandler myFile) {
		this.myFile = myFile;
	}

	public void setNewAppHandler(Handler newAppHandler) {
		this.newAppHandler = newAppHandler;
	}

	public void setPublishHandler(Handler publishHandler) {
		this.publishHandler = publishHandler;
	}

	/**
	 * Sets the field that getSquareHandler returns; this class has no method named
	 * setSquareHandler.
	 */
	public void setRecommendedSquareHandler(Handler SquareHandler) {
		this.SquareHandler = SquareHandler;
	}

	public void setReplyHander(Handler replyHander) {
		this.replyHander = replyHander;
	}

	public void setReviewHandler(Handler reviewHandler) {
		this.reviewHandler = reviewHandler;
	}

	public void setSettingHandler(Handler settingHandler) {
		this.settingHandler = settingHandler;
	}

	public void setSquareReviewHandlers(
			HashMap<String, Handler> squareReviewHandlers) {
		this.squareReviewHandlers = squareReviewHandlers;
	}

	public void setThemeHandler(Handler themeHandler) {
		this.themeHandler = themeHandler;
	}

	public void setUninstallHandler(UninstallActivity.UninstallHandler uninstallHandler) {
		this.uninstallHandler = uninstallHandler;
	}

	public void setUpReviewedHandler(Handler UpReviewedHandler) {
		this.UpReviewedHandler = UpReviewedHandler;
	}

	public void setZanForSend(Handler zanForSend) {
		this.zanForSend = zanForSend;
	}

	/**
	 * Returns null when no review screen is registered under id. This map is independent of
	 * detailRelatedHandler, so each is set and cleared on its own.
	 */
	public Handler getDetailReviewHandler(long id) {
		return detailReviewHandlers.get(id);
	}

	/**
	 * Keeps one entry per id; registering again with the same id replaces the earlier Handler.
	 */
	public void setDetailReviewHandler(long id, Handler handler) {
		detailReviewHandlers.put(id, handler);
	}

	/**
	 * Removing an id that has no entry does nothing.
	 */
	public void clearDetailReviewHandler(long id) {
		detailReviewHandlers.remove(id);
	}

	/**
	 * Empties the review map for all detail screens and leaves detailRelatedHandler untouched.
	 */
	public void clearDetailReviewHandler() {
		detailReviewHandlers.clear();
	}

	/** The live map: the Square pages RandomSquare opens put and remove themselves. */
	public HashMap<String, Handler> getRandomSquareHandlers() {
		return randomSquareHandlers;
	}

	public Handler getLayout1Handler() {
		return layout1Handler;
	}

	public void setLayout1Handler(Handler layout1Handler) {
		this.layout1Handler = layout1Handler;
	}

	public Handler getManagerHandler() {
		return managerHandler;
	}

	public void setManagerHandler(Handler managerHandler) {
		this.managerHandler = managerHandler;
	}

	public Handler getCollectionHandler() {
		return collectionHandler;
	}

	public void setCollectionHandler(Handler collectionHandler) {
		this.collectionHandler = collectionHandler;
	}

	public Handler getDownloadRecordHandler() {
		return downloadRecordHandler;
	}

	public void setDownloadRecordHandler(Handler downloadRecordHandler) {
		this.downloadRecordHandler = downloadRecordHandler;
	}

	public Handler getTagEnterHandler() {
		return tagEnterHandler;
	}

	public void setTagEnterHandler(Handler tagEnterHandler) {
		this.tagEnterHandler = tagEnterHandler;
	}

	public Handler getPushRecordsHandler() {
		return pushRecordsHandler;
	}
}
