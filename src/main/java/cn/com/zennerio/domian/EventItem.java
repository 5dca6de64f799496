/*
 * Carries one message as a receiver id, a message type and an optional payload, and defines the
 * int and String constants used to fill them. Receiver ids sit in 1001 to 1025, while message
 * types are spread over small values (0x1 to 0x12, 16 to 52), request codes (2000, 2001) and 3001
 * to 3014. GridPopUp, for example, passes COMMUNITY_OBJECT, UPDATE_LE_TU_TAGS and its tag list in
 * the same target, type, payload order that the three-argument constructor takes. The fields are
 * mutable, so an item can be retargeted or retyped after it is built.
 */
package cn.com.zennerio.domian;

public class EventItem {
    /**
     * String keys, kept apart from the int constants below; nothing in this class reads them.
     */
    public static final String COMMUNITY_LIST = "community";
    public static final String ARTICLE = "article";
    public static final String FRIEND_LIST = "friend";
    public static final String ADD_BENDI = "add_bendi";
    public static final String ADD_SHOUCANG = "add_shoucang";
    public static final String ADD_SOUSUO = "add_sousuo";

    /**
     * Receiver ids, stored in receiveObject; the 1001 to 1025 range overlaps none of the
     * message-type values declared below.
     */
    public static final int MAIN_OBJECT = 1001; // 主activty消息接受
    public static final int APP_OBJECT=1002;//应用界面
    public static final int PHOTO_OBJECT=1003;//图集界面
    public static final int NEVIGATION_HEAD_OBJECT = 1004;//查看详情
    public static final int DETAILINFO_OBJECT = 1005; // 详细信息界面
    public static final int COMMUNITY_OBJECT = 1006; // 第三界面
    public static final int SETTING_OBJECT = 1007; // 往本页面发送消息
    public static final int ZIP_OBJECT = 1008; // 压缩包页面
    public static final int DOWNLOADLIST_OBJECT=1009;
    public static final int DOWNLOADSTATE_OBJECT=1010;
    public static final int DETAIL_OBJECT =1011;
    public static final int WRAP_OBJECT =1012;
    public static final int FRIENDCHAT_OBJECT =1013;
    public static final int MY_INDEX_OBJECT = 1014;
    public static final int PRIVATE_MESSAGE_OBJECT = 1015; // 修改私信界面
    public static final int MANAGE_OBJECT = 1016;
    public static final int BASEROOT__OBJECT = 1017;
    public static final int APPLISTFRAGMENT__OBJECT = 1018; // 应用列表
    public static final int APPLIST_WRAP_OBJECT = 1019; // 应用列表刷新界面
    public static final int COLLECTERFRAGMENT_OBJECT = 1020;
    public static final int LE_TU_DETAIL_OBJECT = 1021; // 乐图详情界面
    public static final int SPEED_UP_POPUP = 1022;
    public static final int GAME_HOME_OBJECT = 1023; // 游戏首页fragment
    public static final int PHB_HOME_OBJECT = 1024; // 排行榜首页fragment
    public static final int SX_HOME_OBJECT = 1025;

    /**
     * Message-type values written in hex are ordinary ints: 0xA is 10 and 0x12 is 18, so REFRESH
     * sits numerically between CROP_IAMGE (17) and USER (19), not after 0xF.
     */
    public static final int LOGIN_SUCCESS = 0x1; // 登录成功
    public static final int REFRESH = 0x12; //更新界面
    public static final int DATA_NOTIFY = 0x2; //更新界面
    public static final int EXIT_LOGIN = 0x3;//退出登陆
    public static final int EXIT_FAIL = 0x4;//退出登陆失败
    public static final int CHANGE_NICKNAME= 0x5;
    public static final int LENGTH_ZERO = 0x6;//nickname长度为0
    public static final int SAME = 0x7;
    public static final int LENGTH_WRONG = 0x8;
    public static final int FAIL = 0x9;
    public static final int USED = 0xA;
    public static final int SUCCESS = 0xB;
    public static final int ERROR = 0xC;
    public static final int PROMPT = 0xD;
    public static final int ZERO = 0xE;
    public static final int LOCAL_PHOTO = 0xF;
    public static final int EDIT_BACKGROUND = 16;
    public static final int CROP_IAMGE = 17;
    /**
     * Request codes in their own 2000 range, away from the message types.
     */
    public static final int REQUEST_LOCAL_GALLERY = 2000;//相册获取图片
    public static final int REQUEST_OPEN_CAMERA = 2001;//打开相机Activity
    /**
     * The four NOTIFY_ values share one comment but are distinct, 3001 to 3004.
     */
    public static final int NOTIFY_APP_UPDATE = 3001;//状态栏中应用更新状态通知
    public static final int NOTIFY_PAUSE = 3002;//状态栏中应用更新状态通知
    public static final int NOTIFY_RESTART = 3003;//状态栏中应用更新状态通知
    public static final int NOTIFY_CANCEL = 3004;//状态栏中应用更新状态通知
    public static final int BIND_QQ = 3005;//绑定qq
    public static final int RefreshLink = 3006;//刷新局部
    public static final int BIND_WEIXIN= 3007;//绑定微信

    //切换界面菜单
    public static final int SWITCH_DISPLAY=3008; //切换首页展示方式
    public static final int HOME=3009; //首页
    public static final int HOMEGAME=3010; //首页游戏
    public static final int HOMESOFT=3011; //首页软件
    public static final int FIND=3012; //发现
    public static final int HOMEGAMEPHB=3013; //游戏排行
    public static final int HOMESOFTPHB=3014; //软件排行

    public static final String APP_LIST="app";
    public static final String FIND_LIST="faxian";
    public static final String QQGROUP="qqgroup";
    public static final String YING_YONG_JI = "appList";

    public static final int TOAST=25; //toast提示

    public static final int APP=22;
    public static final int HEAD=26; //头像
    public static final int SKIN=27; //皮肤
    public static final int ADD_APP=43; //添加应用
    public static final int UPDATE=28; //界面更新推送
    public static final int TAG=29; //乐图标签更新
    public static final int BRIGHTNESS=30; //亮度设置
    public static final int CLOSE=31; //锁屏显示设置
    public static final int DOWNLOAD_COUNT=32; //下载数目更新

    public static final int NEXT=33; //预加载下一页更新
    public static final int SNACKBAR=34; //提示消息
    public static final int COLLECTION_STATE=36; //收藏状态
    public static final int LOGIN=36;
    public static final int DELETE_BACKGROUND=37; //删除状态

    public static final int EMOJIICON=21;//个人中心表情点击
    public static final int WEBPAGE=20; //网页显示
    public static final int USER=19; //用户中心
    public static final int REFRESH_APP_LIST=42; //应用列表界面刷新
    public static final int MESSAGE_COUNT=35; //接收到消息个数
    public static final int UPDATE_USER_MESSAGE_COUNT=23; //界面更新所需更新公有消息和私有消息数目
    public static final int COUNT=24; //更新居中任务数目
    public static final int START=39; //开始下载
    public static final int WEIXIN_LOGIN=38;
    public static final int RECOVER=40; //卸载后恢复
    public static final int DELETE_APP=41; //删除应用
    public static final int GET_APP_LIST_PKG=44; //应用详情
    public static final int GET_APP_LIST_COMMENT=45; //应用评论
    public static final int GET_LE_PIC_TAGS = 46; // 获取本地乐图标签
    public static final int SWITHC_LE_PIC_TAG = 47;
    public static final int DELETE_LE_TU_DETAIL = 48; //删除乐图详情界面的乐图
    public static final int UPDATE_LE_TU_TAGS = 49; // 更新乐图详情界面的乐图标签
    public static final int DECODE_DATA=50;
    public static final int ZEROFILE=51;
    public static final int SHARE=52;
    /**
     * Type and receiver are plain ints with no check against the constants above, so any int is
     * accepted and stored as given.
     */
    private int messageType; // 消息类型
    private int receiveObject; // 消息接受对象
    private Object payload; // 负载对象

    /**
     * Leaves payload null, so getOb on an item built this way returns null until setOb is called.
     */
    public EventItem(int target, int messageType) {
        this.receiveObject = target;
        this.messageType = messageType;
    }

    /**
     * Example: new EventItem(COMMUNITY_OBJECT, UPDATE_LE_TU_TAGS, list) stores receiveObject 1006,
     * messageType 49 and the list reference itself as payload; the target comes first even though
     * messageType is declared first above.
     */
    public EventItem(int target, int messageType, Object ob) {
        this.receiveObject = target;
        this.messageType = messageType;
        this.payload = ob;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Returns the payload as a plain Object; the caller must cast it to whatever type the sender
     * stored for this message type.
     */
    public Object getOb() {
        return payload;
    }

    public int getReceiveObject() {
        return receiveObject;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Replaces the payload reference; passing null makes getOb return null again.
     */
    public void setOb(Object ob) {
        this.payload = ob;
    }

    /**
     * Changing the receiver redirects the same item; message type and payload stay as they were.
     */
    public void setReceiveObject(int receiver) {
        this.receiveObject = receiver;
    }
}
