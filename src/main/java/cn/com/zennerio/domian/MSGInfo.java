/*
 * Defines shared named constants, almost all int codes, with PUSHSERVICEFLAG the only String. As
 * interface fields they are implicitly public, static and final, and a class that implements the
 * interface can use the names without qualifying them. The values are not one unique range: codes
 * 85 to 90 each have two names, several values are skipped, and UPDATE_PROGRESS is negative.
 */
package cn.com.zennerio.domian;

public interface MSGInfo {

	/**
	 * Values 1 to 66 run consecutively, one name per value, from here through ADD.
	 */
	public final static int DELETE_ITEM=1;
    public final static int SWITCH_PAUSEORCONTINUE=2;
    public final static int UPDATE_DOWNNUM=3;
	public final static int SHOW_NUM=4;
	public final static int NWXT_URL=5;
	public final static int REFRESH=6;
	public final static int WAIT_SUSPEND=7;
	public final static int DEL=8;
	public final static int SUSPEND=9;
	public final static int WAIT=10;
	public final static int START=11;
	public final static int SUCCESS=12;
	public final static int SAVE=13;
	public final static int UPDATE_COUNT=14;
	public final static int REDOWNLOAD=15;
	public final static int CLOSE=16;
	public final static int REFRESH_INDEX_TWO=17;
	public final static int GET_FILE_ADRESS=18;
	public final static int START_DOWNLOAD=19;
	public final static int CLOSE_DIALOG=20;
	public final static int GET_INFO_FAIL=21;
	public final static int NO_SOFT=22;
	public final static int DOWNLOAD_FAIL=23;
	public final static int DETAIL=24;
	public final static int DOWNLOAD_LIST=25;
	public final static int MANAGER=26;
	public final static int GET_INFO_SUCCESS=27;
	public final static int FAIL=28;
	public final static int REGISTER_SUCCESS=29;
	public final static int MEMBER_LENGTH_LONG=30;
	public final static int EMAIL_LENGTH_LONG=31;
	public final static int MEMBER_EXIST=32;
	public final static int EMAIL_EXIST=33;
	public final static int ERROR=34;
	public final static int EXIST=35;
	public final static int LAST_ITEM=36;
	public final static int DISAFFINITY=37;
	public final static int LENGTH_WRONG=38;
	public final static int PASSWORD_WRONG=39;
	public final static int SAME=40;
	public final static int COMEFROM_HISTORY=41;
	public final static int COMEFROM_NEW=42;
	public final static int COMEFROM_MANAGER=43;
	public final static int COMEFROM_EXTRA=44;
	public final static int REFRESH_TYPE=45;
	public final static int PUSH_RECORD_ACTIVITY=46;
	public final static int COMEFROM_PUSH=47;
	public final static int COMEFROM_COLLECTIONS=48;
	public final static int FIRST=49;
	public final static int USER_CHARACTE_ERROR=50;
	public final static int DOWNLOAD_MAX_ICON=51;
	public final static int SWITCH_RATING=52;
	public final static int DEL_COLLECTION_FAIL=53;
	public final static int POPUP=54;
	public final static int NOTIFY_DATA_SET_CHANGED=55;
	public final static int DOWNLOAD_ONE_KEY=56;
	public final static int FIRST_SHOW_NUM=57;
	public final static int BADIFF_SUCCESS=58;
	public final static int APP_CHNAGE_INSTALL=59;
	public final static int APP_CHNAGE_UNINSTALL=60;
	public final static int SET_MAX_VALUE=61;
	public final static int DOWNLOAD_SUCCESS=62;
	public final static int CANCEL_DOWNLOAD=63;
	public final static int FIND_NEW_VERSION=64;
	public final static int NO_FIND_NEW_VERSION=65;
	
	public final static int ADD=66;
	/**
	 * No constant here takes 67; numbering resumes at 68.
	 */
	public final static int CHANGE_TYPE=68;
	public final static int EDIT=69;
	public final static int DONWLOAD_COMMON=70;
	public final static int TOAST=71;
	public final static int DIALOG=72;
	public final static int AUTODEL=73;
	public final static int INSTALL_AFTER=74;
	public final static int UNINSTALL_AFTER=75;
	public final static int CLOSE_VISIBLE=76;
	public final static int SWITCH_INSTALL_STATE=77;
	public final static int SWITCH_TITLE_TYPE=78;
	public final static int VERIFY=79;
	
	
	/**
	 * BUSY and ILLEGALITY take 80 and 81, and 82 to 84 are declared further down.
	 */
	public final static int BUSY=80;
	public final static int ILLEGALITY=81;  
	
	/**
	 * 86 and 87 are shared with APP_UPDATE and APP_INSTALL below, so a TAB code cannot be told
	 * apart from an APP code by value, and two names with one value cannot be case labels in the
	 * same switch.
	 */
	public final static int TAB_MEMBER=86;
	public final static int TAB_MANAGER=87;
	
	/**
	 * 88 to 90 are shared with LOCAL_FILE, GONE and KEYBOARD_MENU below.
	 */
	public final static int Sort_Name=88;
	public final static int Sort_Time=89;
	public final static int Sort_Size=90;
	
	public final static int SHOW_PIC=114;
	/**
	 * APP_ALL and KEYBOARD_BACK are both 85.
	 */
	public final static int APP_ALL=85;
	public final static int KEYBOARD_BACK=85;
	public final static int LOCAL_FILE=88;
	public final static int APP_UPDATE=86;
	public final static int APP_INSTALL=87;
	public final static int GONE=89;
	public final static int KEYBOARD_MENU=90;
	/**
	 * Fills 82 to 84, closing the gap between ILLEGALITY and the 85 to 90 block.
	 */
	public final static int NEWREPLYCOUNT=82;
	public final static int NextDownTask=83;
	public final static int SYSPACKAGE=84;
	/**
	 * 142 sits out of numeric order here; 143 follows further down as SKIN_NOTIFICATION.
	 */
	public final static int CHANGENIAKNAME=142;
	public final static int LENGTH_ZERO=120;
	public final static int NOT_EMAIL=121;
	public static final int USED = 122;
	/**
	 * Declared before PASSWORDNOTNULL although its value is one higher; declaration order has no
	 * effect on the values.
	 */
	public static final int NEWPASSWORDNOTNULL = 124;
	public static final int PASSWORDNOTNULL = 123;
	
	/**
	 * 125 to 129 run consecutively, and INIT_ImageLoad and WALLPAPER_CLOSE continue with 130 and
	 * 131.
	 */
	public static final int REACH_XML_END = 125;
	public static final int LOAD_NEXT_XML = 126;
	public static final int LOAD_XML_FAIL = 127;
	public static final int SHOW_SORT_ICON = 128;
	public static final int SET_MEMBER = 129;
	
	public static final int INIT_ImageLoad = 130;
	public static final int WALLPAPER_CLOSE = 131;
	/**
	 * 112 is out of step with the 130s around it; 111 is not used by any constant.
	 */
	public static final int Skin_CHANGED_NOTIFY_DATA = 112;
	public static final int LOGIN = 132;
	public static final int RES = 133;
	public static final int REVIEW_SUCCESS = 134;  //评论成功

	public static final int REVIEW_FAIL = 135;  //评论失败
	public static final int COMEFROM_DOWNLOAD_RECORD = 136;  //下载记录
	public static final int DEL_ALL = 137;  //删除所有
	public static final int COMEFROM_MYFRIEND = 138;  //朋友
	public static final int QUIT = 139;   //成功退出
	public static final int FRIEND_ERROR = 140;  //存在好友，禁止退出
	public static final int RSYNC_MESSAGE = 141;  //刷新消息
	
	/**
	 * 143 to 155 are consecutive and unique.
	 */
	public static final int SKIN_NOTIFICATION = 143;  //改变皮肤
	public static final int ALL_SUBMIT = 144;  //所有提交情况
	public static final int SINGLE_SUBMIT = 145;  //单个提交
	
	public static final int IMAGE_SUBMIT_FAIL = 146;  //图片提交失败
	public static final int TEXT_SUBMIT_FAIL = 147;  //文字提交失败
	public static final int UPLOAD_SUCCESS = 148;  //上传成功
	public static final int UPLOAD_FAIL = 149;  //上传失败
	public static final int APK = 150;  //APK
	public static final int ICON = 151;  //ICON

	public static final int PIC = 152;  //照片
	public static final int TEXT = 153;  //文字
	public static final int OHTER = 154;  //其它
	public static final int APP_SIZE = 155;  //应用大小
	//设置界面的push选择key
	public static final String PUSHSERVICEFLAG ="checkbox_push";

	
	/**
	 * This group fills 100 to 118 out of order, leaving 111, 116 and 119 without a name.
	 */
	public static final int PUSHSERVICE = 118;
	public static final int DETAIL_KEY_MENU = 117;
	public static final int RSYNC_FAV = 115;
	public static final int CLIENT_UPDATE = 113;
	public static final int BRIGHTNESS = 105;
	
	public static final int FIRSTGETITEMSUCCESS = 106;
	public static final int GETITEMSUCCESS = 107;
	public static final int GETITEMERROR = 108;
	public static final int INITFIELD = 110;
	/**
	 * 109 is a different value from NO_SOFT, which is 22, despite the similar name.
	 */
	public static final int NOSOFT = 109;
	public static final int SKIN = 104;
	public static final int UNINSTALL = 101;
	public static final int UPDATE = 102;
	public static final int SORT = 100;
	public static final int LOGIN_FAIL = 103;
	/**
	 * Only negative code, outside every positive range above.
	 */
	public static final int UPDATE_PROGRESS = -1;
}
