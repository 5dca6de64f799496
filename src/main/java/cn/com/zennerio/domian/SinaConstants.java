/*
 * Groups compile-time String constants for a Sina login: an app key, a redirect page, and SCOPE,
 * which joins eight permission names into one comma-separated string.
 */
package cn.com.zennerio.domian;

/**
 * Every member is public static final, so callers read the constants without creating an instance.
 */
public class SinaConstants {
	// 应用的APP_KEY
	public static final String APP_KEY = "YOUR_SINA_APP_KEY";
	// 应用的回调页
	public static final String REDIRECT_URL = "https://www.appmarket.example/";
	// 应用申请的高级权限
	/**
	 * 获取邮箱：email 
	 * 获取私信读取：direct_messages_read 
	 * 获取私信写入：direct_messages_write 
	 * 获取用户分组：friendships_groups_read
	 * 创建修改好友分组：friendships_groups_write 
	 * 获取@我的微博：statuses_to_me_read
	 * 关注微博官方帐号：follow_app_official_microblog 
	 * 获取邀请权限：invitation_write
	 */
	public static final String SCOPE = "email,direct_messages_read,"
			+ "direct_messages_write," + "friendships_groups_read,"
			+ "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
}
