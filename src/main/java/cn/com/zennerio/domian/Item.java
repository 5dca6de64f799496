/*
 * Holds one record for display as a flat set of private fields, each filled by a setter and read
 * back by its getter. The same type carries app data such as package, version, APK link and sizes,
 * post data such as replies, likes, pictures and share details, and member data such as nickname,
 * avatar and score; nothing here ties a field to one kind, so which fields are set depends on the
 * caller. Apart from the two constructors, getAutoContent and toString, every method reads or
 * writes exactly one field with no checks, so null, empty and negative values are stored and
 * returned as given. Several accessor pairs whose names differ only in case or prefix reach
 * separate fields, so a value written through one is not seen through the other. Lists, maps,
 * Bitmap and Drawable values are kept by reference, not copied.
 */
package cn.com.zennerio.domian;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 展示的对象
 */
public class Item implements Serializable {

    /**
     * Java serialization compares this fixed identifier with the one recorded in a saved stream;
     * keeping it unchanged lets streams written before fields were added still be read, while
     * changing it makes reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8886822922974156262L;
    private String firstCategory;
    private String category;
    private String content;
    private String comment;
    /**
     * size is one of three separate size strings, the others being appSize and apkSize further
     * down; each has its own accessors and none is derived from another, so a caller must read the
     * one that was filled.
     */
    private String size;
    /**
     * reviewCount is printed by toString and is a different field from reviewcount declared lower
     * down; getReviewCount and getReviewcount each return only their own field, so setting one
     * leaves the other at null.
     */
    private String reviewCount;
    private String viewcount;// 查看数
    /**
     * The identifier is held as text; the three-argument constructor fills it by turning an int
     * into its decimal string, so id 42 is stored as "42" and -1 as "-1".
     */
    private String ID;
    private String downloadID;
    private String icon;
    private Drawable drawableIcon;
    /**
     * icons is public, so a caller may read or replace it directly as well as through getIcons and
     * setIcons; both paths reach the same list object.
     */
    public ArrayList<String> icons;
    private String iconState;
    private String title;
    /**
     * Starts as an empty string rather than null, so getsubtitle returns "" until a caller stores
     * something else, which may itself be null.
     */
    private String subtitle = "";
    private String pubDate;
    private int sharecount;
    private String outterAppID;
    private String outterAppType;
    private String contentType;
    private String downloadCount;
    private String favCount;
    /**
     * replyCount and the lowercase replycount further down are two separate ints reached through
     * getReplyCount and getReplycount; writing one leaves the other unchanged, and both start at
     * 0.
     */
    private int replyCount;
    private String source;
    private String url;
    private String user;
    private String userIconUrl;
    private String signature;
    /**
     * Starts empty, so getAppType returns "" rather than null; setAppType takes a parameter named
     * type but writes only this field, never the type field that the three-argument constructor
     * fills.
     */
    private String appType = "";
    private String softID;
    private boolean isSelecte;
    private boolean isNewMessage;
    private boolean isDetail;
    private boolean isPublish;
    private boolean isFriend;
    private boolean isSupport;
    private boolean isFav;
    private boolean isCollectioned;
    private boolean isOnlyShowIcon;
    private boolean isdzFav;
    private boolean hasNewReview;
    private boolean hasNewAite;

    private boolean isComefromDetail;
    /**
     * supportedUsers and supportCount below are stored independently; no code here derives the
     * count from the list size, so the two agree only if the caller keeps them in step.
     */
    private ArrayList<MemberInfo> supportedUsers;
    private int supportCount;
    private WrapInfo wrapInfo;
    /**
     * wrapInfo and wrapInfos are separate fields: storing a list here does not change the single
     * wrapInfo value, and the reverse also holds.
     */
    private ArrayList<WrapInfo> wrapInfos;
    private String cause;
    private String email;
    private int index;
    /**
     * Maps integer keys to strings; getUrlList and setUrlList pass the map itself, so entries a
     * caller adds after setting it are visible through this item.
     */
    private HashMap<Integer, String> urllist;
    /**
     * Holds text even though the three-argument constructor receives the type as an int; passing 3
     * stores "3", so callers compare it as a string.
     */
    private String type;
    /**
     * Starts empty, so getViewType returns "" rather than null until set.
     */
    private String viewType = "";
    /**
     * bm holds an image object in memory, unlike icon, pic and AppIcon, which hold strings; setBm
     * keeps the same Bitmap the caller passed.
     */
    private Bitmap bm;
    private String adValue;

    /**
     * itemid is the field behind getItemid and setItemid; itemId on the next line is a different
     * field with its own storage.
     */
    private int itemid;
    private int itemId;
    private boolean isLast;
    private String key;
    private String value;
    private int price;
    private String parent;
    private String groupname;
    private String groupnum;
    private String xbType;
    // tab选项卡上的数量
    private int count;

    public String getClearType() {
        return clearType;
    }

    public void setClearType(String clearType) {
        this.clearType = clearType;
    }

    /**
     * Several fields in this class are declared after the accessors that use them; Java resolves
     * fields regardless of where in the class they appear, so moving a declaration does not change
     * behaviour.
     */
    private String clearType;
    private int sendout;
    /**
     * These three are reached through getcount, getcreatedate and gettotal, whose names drop the
     * yun prefix; getcount returns this string, while getCount returns the int count field.
     */
    private String yuncount;
    private String yuncreatedate;
    private String yuntotal;
    private int ltime;
    private int ftime;
    private int tg;
    private int zan;
    private int replycount;
    private int fid;
    /**
     * tagg is reached through the lowercase gettag and settag, while getTag and setTag reach the
     * separate field tag; the two pairs never share a value.
     */
    private String tagg;
    private String middle;
    private String left;
    private String right;
    private int memberid;
    /**
     * isShared is an int, not a boolean; getisShared returns whatever number was stored, 0 until a
     * caller sets it.
     */
    private int isShared;
    private String toUser;
    private String toUserID;
    /**
     * clickTime is a long, so it can hold values past the int range; getClickTime and setClickTime
     * pass it through unchanged.
     */
    private long clickTime;
    private String resolution;
    private String result;
    private int pwidth;
    private int pheight;

    /**
     * timee is reached through gettime and settime, while getTime and setTime use the separate
     * field time, so the two pairs can hold different values.
     */
    private String timee;

    public String getIconState() {
        return iconState;
    }

    public void setIconState(String iconState) {
        this.iconState = iconState;
    }

    public String gettag() {
        return tagg;
    }

    public void settag(String tagg) {
        this.tagg = tagg;
    }

    public int getltime() {
        return ltime;
    }

    public void setltime(int ltime) {
        this.ltime = ltime;
    }

    /**
     * Reads isYuyue, an int declared just below these accessors; it is 0 until set.
     */
    public int getisYuyue() {
        return isYuyue;
    }

    public void setisYuyue(int isYuyue) {
        this.isYuyue = isYuyue;
    }

    private int isYuyue;

    public int getftime() {
        return ftime;
    }

    public void setftime(int ftime) {
        this.ftime = ftime;
    }

    public int getTg() {
        return tg;
    }

    public void setTg(int tg) {
        this.tg = tg;
    }

    /**
     * authorID is an int, while userID, memberID and toUserID are strings; each has its own
     * accessors and none is converted from another.
     */
    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    private int authorID;

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Reads the lowercase replycount, not the replyCount returned by getReplyCount.
     */
    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }


    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    private String replyId;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * Reads favcount; getFavCount reads the separate field favCount, so each getter returns null
     * until its own setter is called.
     */
    public String getFavcount() {
        return favcount;
    }

    public void setFavcount(String favcount) {
        this.favcount = favcount;
    }

    private String favcount;

    private String toMembeID;

    /**
     * toMembeID is a separate string from toUserID, toUser, ToWhoId, toName and toNickName;
     * setting one recipient field fills none of the others.
     */
    public String getToMembeID() {
        return toMembeID;
    }

    public void setToMembeID(String toMembeID) {
        this.toMembeID = toMembeID;
    }

    private int toMyselfReplies;

    public int getToMyselfReplies() {
        return toMyselfReplies;
    }

    public void setToMyselfReplies(int toMyselfReplies) {
        this.toMyselfReplies = toMyselfReplies;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToUserID() {
        return toUserID;
    }

    public void setToUserID(String toUserID) {
        this.toUserID = toUserID;
    }

    private String userID;

    public int getMemberid() {
        return memberid;
    }

    public String getSoftID() {
        return softID;
    }

    public void setSoftID(String softID) {
        this.softID = softID;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    /**
     * packageVersion is reached through getVersionName and setVersionName, not through accessors
     * named after the field.
     */
    private String packageName;
    private String packageVersion;
    private int versionCode;
    /**
     * nickName here and nickname declared further down are two fields: getNickName reads this one,
     * getnickname the other.
     */
    private String nickName;

    public int getisShared() {
        return isShared;
    }

    public void setisShared(int isShared) {
        this.isShared = isShared;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    private int create;

    public int getCreate() {
        return create;
    }

    public void setCreate(int create) {
        this.create = create;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    private String concernCount;
    private int diff;

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    /**
     * num and panduan are read through the lowercase getnum and getpanduan further down.
     */
    private int num;
    private String panduan;

    private String percent;

    public String getpercent() {
        return percent;
    }

    public void setpercent(String percent) {
        this.percent = percent;
    }

    public ArrayList<String> getsharepics() {
        return sharepics;
    }

    public void setsharepics(ArrayList<String> sharepics) {
        this.sharepics = sharepics;
    }

    /**
     * sharepics and sharepn are independent lists held by reference; nothing here checks their
     * lengths against each other.
     */
    private ArrayList<String> sharepics;
    private ArrayList<String> sharepn;

    public ArrayList<String> getsharepn() {
        return sharepn;
    }

    public void setsharepn(ArrayList<String> sharepn) {
        this.sharepn = sharepn;
    }

    /**
     * Public and starting as an empty string; no accessor or code in this class links it to the
     * sharepn list.
     */
    public String currentSharepn = "";

    public String getweishoulu() {
        return weishoulu;
    }

    public void setweishoulu(String weiSLu) {
        this.weishoulu = weiSLu;
    }

    private String weishoulu;

    /**
     * State of the request to have the shared app listed (收录申请): 1 pending, 2 refused; any
     * other value means there is nothing to wait for.
     */
    public int getshoulusq() {
        return shoulusq;
    }

    public void setshoulusq(int shoulusq) {
        this.shoulusq = shoulusq;
    }

    /**
     * Left unset, this is 0, which falls under the any-other-value case of getshoulusq, not
     * pending or refused.
     */
    private int shoulusq;

    public String getsharetit() {

        return sharetit;
    }

    public void setsharetit(String sharetitle) {
        this.sharetit = sharetitle;
    }

    public String getshareInfo() {
        return shareInfo;
    }

    public void setshareInfo(String shareInfoo) {
        this.shareInfo = shareInfoo;
    }

    private String sharetit;
    private String shareInfo;


    private String background;
    private String spic;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getWallPagerCount() {
        return wallPagerCount;
    }

    public void setWallPagerCount(int wallPagerCount) {
        this.wallPagerCount = wallPagerCount;
    }

    private int wallPagerCount;
    public String getxbType() {
        return xbType;
    }

    public void setxbType(String xbType) {
        this.xbType = xbType;
    }

    /**
     * Reads isCanDel, declared below; setCanDel is its setter, and isDel with setDel is a separate
     * flag.
     */
    public boolean isCanDel() {
        return isCanDel;
    }

    public void setCanDel(boolean isCanDel) {
        this.isCanDel = isCanDel;
    }

    private boolean isCanDel;
    private String wallPaper;

    public String getWallPaper() {
        return wallPaper;
    }

    /**
     * The parameter is named walls but the setter writes only wallPaper.
     */
    public void setWallPaper(String walls) {
        this.wallPaper = walls;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getbanner() {
        return banner;
    }

    public void setbanner(String banner) {
        this.banner = banner;
    }

    public int getappNum() {
        return appNum;
    }

    public void setappNum(int appNum) {
        this.appNum = appNum;
    }

    /**
     * appNum is an int reached through getappNum and setappNum; banner below is reached through
     * getbanner and setbanner.
     */
    private int appNum;
    private String banner;
    private ArrayList<String> pics;
    /**
     * pics and picSizes are separate lists kept by reference; nothing here ties the size at one
     * index to the picture at that index.
     */
    private ArrayList<String> picSizes;
    private boolean isReply;
    private String range;

    public String getrange() {
        return range;
    }

    public void setrange(String range) {
        this.range = range;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String compareUrl;

    private int articleNum;

    private String ToWhoId;

    /**
     * Starts empty so getdowntype returns "" until set.
     */
    private String downtype = "";

    public String getdowntype() {
        return downtype;
    }

    public void setdowntype(String downtype) {
        this.downtype = downtype;
    }

    /**
     * Explicitly 0, the same as Java's default for an int field, so getShowSanJiao returns 0 until
     * set.
     */
    private int showSanJiao = 0;

    public int getShowSanJiao() {
        return showSanJiao;
    }

    public void setShowSanJiao(int showSanJiao) {
        this.showSanJiao = showSanJiao;
    }

    /**
     * Reads mimagecount, declared just below; the setter takes imageCount and writes the field
     * directly.
     */
    public int getimagecount() {
        return mimagecount;
    }
    public void setimagecount(int imageCount) {
        mimagecount = imageCount;
    }
    private int mimagecount;
    public String getAdValue() {
        return adValue;
    }

    /**
     * The parameter is named name but only adValue is written; the name field is untouched.
     */
    public void setAdValue(String name) {
        this.adValue = name;
    }

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    private String floor;

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public boolean isReturn() {
        return isReturn;
    }

    public void setReturn(boolean isReturn) {
        this.isReturn = isReturn;
    }

    /**
     * isReturn defaults to false like every boolean field here that has no initializer.
     */
    private boolean isReturn;

    public HashMap<Integer, String> getUrlList() {
        return urllist;
    }

    public void setUrlList(HashMap<Integer, String> urllist) {
        this.urllist = urllist;
    }

    public String getCompareUrl() {
        return compareUrl;
    }

    public void setCompareUrl(String compareUrl) {
        this.compareUrl = compareUrl;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    /**
     * isDel is separate from isCanDel; setting one flag does not change the other.
     */
    private boolean isDel;

    /** True when the signed-in user may recommend (推荐) this post. */
    public boolean isCanRecommend() {
        return canRecommend;
    }

    public void setCanRecommend(boolean canRecommend) {
        this.canRecommend = canRecommend;
    }

    private boolean canRecommend;

    public Drawable getDrawableIcon() {
        return drawableIcon;
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public ArrayList<String> getPicSizes() {
        return picSizes;
    }

    public void setPicSizes(ArrayList<String> picSizes) {
        this.picSizes = picSizes;
    }

    private String apkURL;
    private ArrayList<String> smallPics;

    public ArrayList<String> getSmallPics() {
        return smallPics;
    }

    public void setSmallPics(ArrayList<String> smallPics) {
        this.smallPics = smallPics;
    }

    /**
     * Returns the outer list itself; the inner lists are whatever the caller stored, and changes
     * to either level are visible through this item.
     */
    public ArrayList<ArrayList<String>> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<ArrayList<String>> urls) {
        this.urls = urls;
    }

    private String appSize;
    private ArrayList<ArrayList<String>> urls;
    private ArrayList<ClickArea> clickAreas;

    /**
     * Reached through setFindItemInfo and getFindItemInfo, whose names differ from the field's.
     */
    private ArrayList<FindItemInfo> mfinditeminfo;


    public ArrayList<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(ArrayList<Sort> sorts) {
        this.sorts = sorts;
    }

    public void setFindItemInfo(ArrayList<FindItemInfo> arrayList) {
        this.mfinditeminfo = arrayList;
    }

    public ArrayList<FindItemInfo> getFindItemInfo() {
        return mfinditeminfo;
    }

    private ArrayList<Sort> sorts;

    public ArrayList<ClickArea> getClickAreas() {
        return clickAreas;
    }

    public void setClickAreas(ArrayList<ClickArea> clickAreas) {
        this.clickAreas = clickAreas;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public String getAppIcon() {

        return AppIcon;
    }

    public void setAppIcon(String appIcon) {
        this.AppIcon = appIcon;
    }

    public String getAppSize() {

        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    /**
     * AppIcon is one of several separate image strings, alongside icon, stringIcon, headIcon,
     * userIconUrl and memberavatar; the Drawable in drawableIcon is also kept apart. Each getter
     * returns only its own field.
     */
    private String AppIcon;

    public String getOutterAppID() {
        return outterAppID;
    }

    public void setOutterAppID(String outterAppID) {
        this.outterAppID = outterAppID;
    }

    public String getOutterAppType() {
        return outterAppType;
    }

    public void setOutterAppType(String outterAppType) {
        this.outterAppType = outterAppType;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
    }

    private boolean isShowLine;

    public boolean isOnlyShowIcon() {
        return isOnlyShowIcon;
    }

    public void setOnlyShowIcon(boolean isOnlyShowIcon) {
        this.isOnlyShowIcon = isOnlyShowIcon;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public ArrayList<MemberInfo> getSupportedUsers() {
        return supportedUsers;
    }

    public void setSupportedUsers(ArrayList<MemberInfo> supportedUsers) {
        this.supportedUsers = supportedUsers;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean isCollectioned() {
        return isCollectioned;
    }

    public void setCollectioned(boolean isCollectioned) {
        this.isCollectioned = isCollectioned;
    }

    public boolean isComefromDetail() {
        return isComefromDetail;
    }

    public void setComefromDetail(boolean isComefromDetail) {
        this.isComefromDetail = isComefromDetail;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    /**
     * score is separate from syscore and memberscore declared further down; getscore reads only
     * this field and does not combine the others.
     */
    private int score;

    public String getyunUrl() {
        return yunUrl;
    }

    public void setyunUrl(String yunUrl) {
        this.yunUrl = yunUrl;
    }

    private String yunUrl;

    public String getsuburl() {
        return suburl;
    }

    public void setsuburl(String suburl) {
        this.suburl = suburl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String suburl;

    public ArrayList<RecognizeBean> getRecognizeBeans() {
        return recognizeBeans;
    }

    public void setRecognizeBeans(ArrayList<RecognizeBean> recognizeBeans) {
        this.recognizeBeans = recognizeBeans;
    }

    private ArrayList<RecognizeBean> recognizeBeans;

    public ArrayList<Inner> getInnerArrayList() {
        return innerArrayList;
    }

    public void setInnerArrayList(ArrayList<Inner> innerArrayList) {
        this.innerArrayList = innerArrayList;
    }

    private ArrayList<Inner> innerArrayList;

    public ArrayList<Recognize> getRecognize() {
        return recognize;
    }

    public void setRecognize(ArrayList<Recognize> recognize) {
        this.recognize = recognize;
    }

    private ArrayList<Recognize> recognize;

    /**
     * Reads the field commonly; the accessor names differ from the field name.
     */
    public ArrayList<Appcommonly> getappcommonly() {
        return commonly;
    }

    public void setappcommonly(ArrayList<Appcommonly> commonly) {
        this.commonly = commonly;
    }

    private ArrayList<Appcommonly> commonly;

    public String getreviewNum() {
        return reviewNum;
    }

    public void setreviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    private String reviewNum;

    public String getintroduce() {
        return introduce;
    }

    public void setintroduce(String introduce) {
        this.introduce = introduce;
    }

    private String introduce;

    /**
     * Returns the string yuncount, not the int count returned by getCount.
     */
    public String getcount() {
        return yuncount;
    }

    public void setcount(String yuncount) {
        this.yuncount = yuncount;
    }

    public String gettotal() {
        return yuntotal;
    }

    public void settotal(String yuntotal) {
        this.yuntotal = yuntotal;
    }

    public String getcreatedate() {
        return yuncreatedate;
    }

    public void setcreatedate(String yuncreatedate) {
        this.yuncreatedate = yuncreatedate;
    }

    public int getYyjCount() {
        return yyjCount;
    }

    public void setYyjCount(int yyjCount) {
        this.yyjCount = yyjCount;
    }

    public int getYyjRanking() {
        return yyjRanking;
    }

    public void setYyjRanking(int yyjRanking) {
        this.yyjRanking = yyjRanking;
    }

    private String reviewcount;
    /**
     * Starts at -1 rather than 0, so until setBbsCount is called getBbsCount returns -1, a value
     * that no count of zero or more can take.
     */
    private int bbsCount = -1;
    private int yyjCount;
    private int yyjRanking;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    private String appId;
    private String memberName;

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean isReply) {
        this.isReply = isReply;
    }

    /**
     * The getter is named islike() rather than isIslike, and the matching setter is setIslike.
     */
    private boolean islike;

    public boolean islike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean isSelecte) {
        this.isSelecte = isSelecte;
    }

    public int getBbsCount() {
        return bbsCount;
    }

    public void setBbsCount(int bbsCount) {
        this.bbsCount = bbsCount;
    }

    public String getYunId() {
        return yunId;
    }

    public void setYunId(String yunId) {
        this.yunId = yunId;
    }

    private String yunId;

    public String gettuchu() {
        return tuchu;
    }

    /**
     * The parameter is named tuchu2, so the field can be assigned without this.
     */
    public void settuchu(String tuchu2) {
        tuchu = tuchu2;
    }

    private String tuchu;

    public int getsyscore() {
        return syscore;
    }

    public void setsyscore(int syscore) {
        this.syscore = syscore;
    }

    private int syscore;

    public int getmemberscore() {
        return memberscore;
    }

    public void setmemberscore(int memberscore) {
        this.memberscore = memberscore;
    }

    private int memberscore;

    public int getscore() {
        return score;
    }

    public void setscore(int score) {
        this.score = score;
    }

    public String getmemberavatar() {
        return memberavatar;
    }

    public void setmemberavatar(String memberavatar) {
        this.memberavatar = memberavatar;
    }

    private String memberavatar;

    public int getmembertype() {
        return membertype;
    }

    public void setmembertype(int membertype) {
        this.membertype = membertype;
    }

    private int membertype;

    public int getctype() {
        return ctype;
    }

    public void setctype(int ctype) {
        this.ctype = ctype;
    }

    private int ctype;

    public int getadmin() {
        return admin;
    }

    public void setadmin(int admin) {
        this.admin = admin;
    }

    private int admin;

    public int getnum() {
        return num;
    }

    public void setnum(int num) {
        this.num = num;
    }

    public String getpanduan() {
        return panduan;
    }

    public void setpanduan(String panduan) {
        this.panduan = panduan;
    }

    /**
     * shielding is an int returned as stored; 0 until set.
     */
    public int getshielding() {
        return shielding;
    }

    public void setshielding(int shielding) {
        this.shielding = shielding;
    }

    private int shielding;

    public String getnickname() {
        return nickname;
    }

    public void setnickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * nickname is separate from nickName above; getnickname reads this one only.
     */
    private String nickname;

    private ArrayList<String> lePicTags;

    public ArrayList<String> getLePicTags() {
        return lePicTags;
    }

    public void setLePicTags(ArrayList<String> lePicTags) {
        this.lePicTags = lePicTags;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * appName, name and memberName are three separate strings; the three-argument constructor
     * fills only name.
     */
    private String appName;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(String groupnum) {
        this.groupnum = groupnum;
    }

    /**
     * Reads timee; getTime reads the separate time field.
     */
    public String gettime() {
        return timee;
    }

    public void settime(String timee) {
        this.timee = timee;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public ArrayList<String> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    public String getStringIcon() {
        return stringIcon;
    }

    public void setStringIcon(String stringIcon2) {
        this.stringIcon = stringIcon2;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    private String stringIcon;

    public String getRealContent() {
        return realContent;
    }

    public void setRealContent(String realContent) {
        this.realContent = realContent;
    }

    private String realContent;

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The parameter pos is written to index; setPosition further down writes the separate position
     * field.
     */
    public void setIndex(int pos) {
        this.index = pos;
    }

    /** The item's row in the list it was chosen from, for the screen that acts on the choice. */
    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * price is an int, so it holds whole numbers only; the stored value is returned as given.
     */
    public int getprice() {
        return price;
    }

    public void setprice(int price) {
        this.price = price;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    private String headIcon;

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean isPublish) {
        this.isPublish = isPublish;
    }

    public boolean isNewMessage() {
        return isNewMessage;
    }

    public void setNewMessage(boolean isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

    public boolean isdzFav() {
        return isdzFav;
    }

    public void setdzFav(boolean isdzFav) {
        this.isdzFav = isdzFav;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getsubtitle() {
        return subtitle;
    }

    public void setsubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter iD differs from the field name ID, so the assignment needs no this.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The three-argument constructor also sets this field, so a later setName replaces that value.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String type) {
        appType = type;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getFavCount() {
        return favCount;
    }

    public void setFavCount(String favCount) {
        this.favCount = favCount;
    }

    /**
     * Writes the comment field that getAutoContent falls back to when right is null or empty.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private String pic;

    public int getPwidth() {
        return pwidth;
    }

    public void setPwidth(int pwidth) {
        this.pwidth = pwidth;
    }

    public int getPheight() {
        return pheight;
    }

    public void setPheight(int pheight) {
        this.pheight = pheight;
    }

    /**
     * isApkExist is a boolean, while getisApkExist further down returns the int isApkExisttoo; the
     * two are not linked, so setting one leaves the other at its default.
     */
    public boolean isApkExist() {
        return isApkExist;
    }

    public void setApkExist(boolean isApkExist) {
        this.isApkExist = isApkExist;
    }

    public int getisApkExist() {
        return isApkExisttoo;
    }

    public void setisApkExist(int isApkExisttoo) {
        this.isApkExisttoo = isApkExisttoo;
    }

    private int isApkExisttoo;

    private boolean isApkExist;

    public int getsendout() {
        return sendout;
    }

    public void setsendout(int sendout) {
        this.sendout = sendout;
    }

    /**
     * Reads packageVersion rather than a field named versionName.
     */
    public String getVersionName() {
        return packageVersion;
    }

    public void setVersionName(String version) {
        packageVersion = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The parameter has the same name as the field, so this is needed to write the field instead
     * of reassigning the parameter.
     */
    public String getToWhoId() {
        return this.ToWhoId;
    }

    public void setToWhoId(String ToWhoId) {
        this.ToWhoId = ToWhoId;
    }
    /**
     * Converts both ints to strings by concatenation with "", so new Item(5, "x", 2) gives ID "5",
     * name "x" and type "2"; every other field keeps its declared default.
     */
    public Item(int id, String name, int type) {
        this.ID = id + "";
        this.name = name;
        this.type = type + "";

    }

    /**
     * isInvisibleUser2 and isHasUser below are independent booleans, both false until set.
     */
    public boolean isInvisibleUser2() {
        return this.isInvisibleUser2;
    }

    public void setInvisibleUser2(boolean isInvisible) {
        this.isInvisibleUser2 = isInvisible;
    }

    public boolean isHasUser() {
        return isHasUser;
    }

    public void setHasUser(boolean isHasUser) {
        this.isHasUser = isHasUser;
    }

    private boolean isHasUser;
    private boolean isInvisibleUser2;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getComment() {
        return comment;
    }

    /**
     * 优先返回right，为空时返回comment
     */
    public String getAutoContent() {
        // A null right counts as empty too: with right "abc" the result is "abc"; with right "" or
        // null and comment "hi" it is "hi"; if comment is also null the result is null.
        return (right != null && right.length() > 0) ? right : comment;
    }

    private String apkSize;

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    private String appPackagename;

    public String getAppPackagename() {
        return appPackagename;
    }

    public void setAppPackagename(String appPackagename) {
        this.appPackagename = appPackagename;
    }

    /**
     * autodownload, beifen and finish below are ints returned as stored, each 0 until set.
     */
    private int autodownload;

    public int getautodownload() {
        return autodownload;
    }

    public void setautodownload(int autodownload) {
        this.autodownload = autodownload;
    }

    private int beifen;

    public int getbeifen() {
        return beifen;
    }

    public void setbeifen(int beifen) {
        this.beifen = beifen;
    }

    /**
     * Reads the int count, not yuncount, which the lowercase getcount returns.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(String downloadID) {
        this.downloadID = downloadID;
    }

    private int finish;

    public int getfinish() {
        return finish;
    }

    public void setfinish(int finish) {
        this.finish = finish;
    }

    private String flower;

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public boolean isHasNewAite() {
        return hasNewAite;
    }

    public void setHasNewAite(boolean hasNewAite) {
        this.hasNewAite = hasNewAite;
    }

    public boolean isHasNewReview() {
        return hasNewReview;
    }

    public void setHasNewReview(boolean hasNewReview) {
        this.hasNewReview = hasNewReview;
    }

    private boolean isChangeColor;

    public boolean isChangeColor() {
        return isChangeColor;
    }

    public void setChangeColor(boolean isChangeColor) {
        this.isChangeColor = isChangeColor;
    }

    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Starts at 1 rather than Java's default 0; the getter is named ischakan() and the setter
     * setchakan.
     */
    private int ischakan = 1;

    public int ischakan() {
        return ischakan;
    }

    public void setchakan(int ischakan) {
        this.ischakan = ischakan;
    }

    private String memberID;

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    private boolean online;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    private String permission;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }

    /**
     * showRedColorTime defaults to false until setShowRedColorTime is called.
     */
    private boolean showRedColorTime;

    public boolean isShowRedColorTime() {
        return showRedColorTime;
    }

    public void setShowRedColorTime(boolean showRedColorTime) {
        this.showRedColorTime = showRedColorTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * tag is reached through getTag and setTag; gettag and settag use tagg instead.
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * time is reached through getTime and setTime; gettime and settime use timee instead.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String toName;

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    /**
     * toNickName is separate from toName and from the other recipient fields above.
     */
    private String toNickName;

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public WrapInfo getWrapInfo() {
        return wrapInfo;
    }

    public void setWrapInfo(WrapInfo wrapInfo) {
        this.wrapInfo = wrapInfo;
    }

    public ArrayList<WrapInfo> getWrapInfos() {
        return wrapInfos;
    }

    public void setWrapInfos(ArrayList<WrapInfo> wrapInfos) {
        this.wrapInfos = wrapInfos;
    }


    /**
     * Returns the static stream identifier declared at the top of the class; it does not depend on
     * any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Leaves every field at its declared default, so subtitle, appType, viewType, downtype and
     * currentSharepn are "", bbsCount is -1, ischakan is 1, and the rest are null, 0 or false.
     */
    public Item() {

    }



    /**
     * Prints only title, ID, category, size, reviewCount, icon and pubDate, with labels written as
     * shown; null fields appear as "null", and because the pubDate label has no "=", its value
     * follows the label directly, so "abc" prints as "pubDateabc".
     */
    @Override
    public String toString() {
        return "title=" + title + " id=" + ID + " category=" + category
                + " size=" + size + " reviewcunt=" + reviewCount + " icon="
                + icon + " pubDate" + pubDate;
    }


}
