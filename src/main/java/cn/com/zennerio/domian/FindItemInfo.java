/*
 * Serializable data holder for one item: lists of picture paths, sizes and click areas, single
 * picture names, a content string, and a block of reply fields. Every member is a plain getter or
 * setter that reads or replaces one field directly, with no validation, copying or derived values,
 * so the state is exactly what the last setter stored. Unset Strings and lists are null and unset
 * booleans are false.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so one is computed from the class structure; adding, removing
 * or retyping a field makes bytes written under the old shape fail to deserialize.
 */
public class FindItemInfo implements Serializable {
    /**
     * Nothing ties pics, smallPics and picSizes to equal lengths; code that indexes them in
     * parallel must check each list's size itself.
     */
    private ArrayList<String> pics; // 大图总路径
    private ArrayList<String> smallPics; // 小图总路径
    /**
     * Java serialization writes this list's elements too, so serializing an instance with a
     * non-empty clickAreas needs ClickArea to be Serializable as well.
     */
    private ArrayList<ClickArea> clickAreas;//可点击范围
    private ArrayList<String> picSizes;
    /**
     * Single names, separate from the path lists above; setting one does not update the lists.
     */
    private String pic; // 图片文件名
    private String spic; // 大图文件名
    private String realContent; //真实内容

    /**
     * Reply fields, all Strings except the two flags below, each with its own lower-case getreply
     * and setreply accessor pair.
     */
    private String replycontent;
    private String replycontenttype;
    private String replyicon;
    private String replyid;
    /**
     * Primitive booleans, so getreplyislast and getreplyisnewmessage return false, never null,
     * when unset.
     */
    private boolean replyislast;
    private boolean replyisnewmessage;
    private String replylt;
    private String replymemberid;
    private String replynickname;
    private String replyoutterappid;
    private String replyoutterapptype;
    private String replyparent;
    private String replyphone;
    private String replytime;
    private String replytomemberid;
    private String replytonickname;
    private String replytype;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<ClickArea> getClickAreas() {
        return clickAreas;
    }

    public String getPic() {
        return pic;
    }

    public ArrayList<String> getPicSizes() {
        return picSizes;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getRealContent() {
        return realContent;
    }

    public ArrayList<String> getSmallPics() {
        return smallPics;
    }

    public String getSpic() {
        return spic;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes to that list are
     * reflected here.
     */
    public void setClickAreas(ArrayList<ClickArea> clickAreas) {
        this.clickAreas = clickAreas;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicSizes(ArrayList<String> picSizes) {
        this.picSizes = picSizes;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public void setRealContent(String realContent) {
        this.realContent = realContent;
    }

    public void setSmallPics(ArrayList<String> smallPics) {
        this.smallPics = smallPics;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getreplycontent() {
        return replycontent;
    }

    public String getreplycontenttype() {
        return replycontenttype;
    }

    public String getreplyicon() {
        return replyicon;
    }

    public String getreplyid() {
        return replyid;
    }

    public boolean getreplyislast() {
        return replyislast;
    }

    public boolean getreplyisnewmessage() {
        return replyisnewmessage;
    }

    public String getreplylt() {
        return replylt;
    }

    public String getreplymemberid() {
        return replymemberid;
    }

    public String getreplynickname() {
        return replynickname;
    }

    public String getreplyoutterappid() {
        return replyoutterappid;
    }

    public String getreplyoutterapptype() {
        return replyoutterapptype;
    }

    public String getreplyparent() {
        return replyparent;
    }

    public String getreplyphone() {
        return replyphone;
    }

    public String getreplytime() {
        return replytime;
    }

    public String getreplytomemberid() {
        return replytomemberid;
    }

    public String getreplytonickname() {
        return replytonickname;
    }

    public String getreplytype() {
        return replytype;
    }

    public void setreplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public void setreplycontenttype(String replycontenttype) {
        this.replycontenttype = replycontenttype;
    }

    public void setreplyicon(String replyicon) {
        this.replyicon = replyicon;
    }

    public void setreplyid(String replyid) {
        this.replyid = replyid;
    }

    public void setreplyislast(boolean replyislast) {
        this.replyislast = replyislast;
    }

    public void setreplyisnewmessage(boolean replyisnewmessage) {
        this.replyisnewmessage = replyisnewmessage;
    }

    public void setreplylt(String replylt) {
        this.replylt = replylt;
    }

    public void setreplymemberid(String replymemberid) {
        this.replymemberid = replymemberid;
    }

    public void setreplynickname(String replynickname) {
        this.replynickname = replynickname;
    }

    public void setreplyoutterappid(String replyoutterappid) {
        this.replyoutterappid = replyoutterappid;
    }

    public void setreplyoutterapptype(String replyoutterapptype) {
        this.replyoutterapptype = replyoutterapptype;
    }

    public void setreplyparent(String replyparent) {
        this.replyparent = replyparent;
    }

    public void setreplyphone(String replyphone) {
        this.replyphone = replyphone;
    }

    public void setreplytime(String replytime) {
        this.replytime = replytime;
    }

    public void setreplytomemberid(String replytomemberid) {
        this.replytomemberid = replytomemberid;
    }

    public void setreplytonickname(String replytonickname) {
        this.replytonickname = replytonickname;
    }

    public void setreplytype(String replytype) {
        this.replytype = replytype;
    }
}
