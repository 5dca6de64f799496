/*
 * Plain data holder extending Item for one content entry: a list of icon URLs plus author, size,
 * type, counters, time and flags. Each field has a getter and a setter, and there is no other
 * logic. Most counters are kept as strings exactly as received, while the reply and support counts
 * are ints.
 */
package cn.com.zennerio.domian;

import java.util.ArrayList;

public class Recognize extends Item {
    /**
     * The setter and getter pass the same list reference, so changes a caller makes to the list
     * show up here.
     */
    private ArrayList<String> icons;
    private String yyjappsize;
    private String yyjcomment;
    private String yyjcontenttype;
    private String yyjfavcount;
    private String yyjid;
    /**
     * Boolean fields default to false and int counters to 0 until their setters run.
     */
    private boolean yyjiscollection;
    private boolean yyjisfav;
    private boolean yyjislike;
    private String yyjmemberid;
    private String yyjnickname;
    private String yyjparent;
    private int yyjreplycount;
    private String yyjsize;
    private int yyjsupportcount;
    private String yyjtime;
    private String yyjtitle;
    private String yyjviewcount;

    public ArrayList<String> getIcons() {
        return icons;
    }

    /**
     * Returns yyjiscollection; the getter's name differs from the field and from
     * setyyjiscollection.
     */
    public boolean getisCollectioned() {
        return yyjiscollection;
    }

    /**
     * Size and count values come back exactly as set, with no parsing or formatting.
     */
    public String getyyjappsize() {
        return yyjappsize;
    }

    public String getyyjcomment() {
        return yyjcomment;
    }

    public String getyyjcontenttype() {
        return yyjcontenttype;
    }

    public String getyyjfavcount() {
        return yyjfavcount;
    }

    public String getyyjid() {
        return yyjid;
    }

    public boolean getyyjisfav() {
        return yyjisfav;
    }

    public String getyyjmemberid() {
        return yyjmemberid;
    }

    public String getyyjnickname() {
        return yyjnickname;
    }

    public String getyyjparent() {
        return yyjparent;
    }

    public int getyyjreplycount() {
        return yyjreplycount;
    }

    public String getyyjsize() {
        return yyjsize;
    }

    public int getyyjsupportcount() {
        return yyjsupportcount;
    }

    public String getyyjtime() {
        return yyjtime;
    }

    public String getyyjtitle() {
        return yyjtitle;
    }

    public String getyyjviewcount() {
        return yyjviewcount;
    }

    /**
     * Reads yyjislike, which is written by setyyjislike.
     */
    public boolean islike() {
        return yyjislike;
    }

    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    public void setyyjappsize(String appsize) {
        this.yyjappsize = appsize;
    }

    public void setyyjcomment(String yyjcomment) {
        this.yyjcomment = yyjcomment;
    }

    public void setyyjcontenttype(String yyjcontenttype) {
        this.yyjcontenttype = yyjcontenttype;
    }

    public void setyyjfavcount(String yyjfavcount) {
        this.yyjfavcount = yyjfavcount;
    }

    public void setyyjid(String yyjid) {
        this.yyjid = yyjid;
    }

    public void setyyjiscollection(boolean iscollection) {
        this.yyjiscollection = iscollection;
    }

    public void setyyjisfav(boolean yyjisfav) {
        this.yyjisfav = yyjisfav;
    }

    public void setyyjislike(boolean islike) {
        this.yyjislike = islike;
    }

    public void setyyjmemberid(String yyjmemberid) {
        this.yyjmemberid = yyjmemberid;
    }

    public void setyyjnickname(String yyjnickname) {
        this.yyjnickname = yyjnickname;
    }

    public void setyyjparent(String yyjparent) {
        this.yyjparent = yyjparent;
    }

    public void setyyjreplycount(int yyjreplycount) {
        this.yyjreplycount = yyjreplycount;
    }

    public void setyyjsize(String size) {
        this.yyjsize = size;
    }

    public void setyyjsupportcount(int yyjsupportcount) {
        this.yyjsupportcount = yyjsupportcount;
    }

    public void setyyjtime(String yyjtime) {
        this.yyjtime = yyjtime;
    }

    public void setyyjtitle(String resultstr) {
        this.yyjtitle = resultstr;
    }

    public void setyyjviewcount(String yyjviewcount) {
        this.yyjviewcount = yyjviewcount;
    }
}
