/*
 * Serializable bundle of what a tag-bar screen needs: the tag list, the index to highlight, the
 * screen title, an AppListBean for opening an app list, and display flags such as search,
 * wallpaper mode, transparent status bar, hidden toolbar and a floating action button. It holds
 * plain getters and setters and no logic.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 对tag栏中说需要用到的信息打包
 *
 */
public class WrapInfo implements Serializable
{

	/**
	 * Fixed so that stored serialized forms keep matching this class; changing it makes earlier
	 * serialized data unreadable.
	 */
	private static final long serialVersionUID = -8250294501555478689L;
	/**
	 * 是否需要初始化应用列表fragment
	 */
	private boolean isInitAppListFragment = false;
	/**
	 * 默认高亮的index是第几个
	 */
	private int index;
	/**
	 * 最终打算在TagLayout中显示的Tag数据
	 */
	private ArrayList<Tag> tags;
	/**
	 * 显示tag分类栏的Activity的标题
	 */
	private String name;
	/**
	 * 是否点击tag弹出的是搜索框的键盘
	 */
	private boolean isSearch;
	/**
	 * tag点击跳转到应用列表界面所需要的AppList的Bean
	 */
	private AppListBean mAppListBean;
	/**
	 * tag点击跳转到的TagActivity是否是壁纸模式
	 */
	private boolean isWallPaper;
	/**
	 * 这个TagActivity是否设置状态栏为透明的
	 */
	private boolean isTranStatus;
	/**
	 * 是否隐藏toolbar
	 */
	private boolean isHideToolbar;
	/**
	 * 是否显示FloatingActionButton
	 */
	private boolean isDisplayFAB = false;
	
	/**
	 * Defaults to false; only read by isSQFB and written by setisSQFB.
	 */
	private boolean isSQFB = false;
	
	
	/**
	 * Defaults to false; only read by isweb_commun and written by setisweb_commun.
	 */
	private boolean isweb_commun = false;
	
	


	public int getIndex()
	{
		return index;
	}

	public String getName()
	{
		return name;
	}

	public ArrayList<Tag> getTags()
	{
		return tags;
	}

	public AppListBean getmAppListBean() {
		return mAppListBean;
	}

	public boolean isDisplayFAB() {
		return isDisplayFAB;
	}

	public boolean isHideToolbar() {
		return isHideToolbar;
	}

	public boolean isInitAppListFragment() {
		return isInitAppListFragment;
	}
	public boolean isSQFB(){
		return isSQFB;
	}

	public boolean isSearch() {
		return isSearch;
	}

	public boolean isTranStatus() {
		return isTranStatus;
	}

	public boolean isWallPaper() {
		return isWallPaper;
	}

	public boolean isweb_commun(){
		return isweb_commun;
	}
	
	
	public void setDisplayFAB(boolean isDisplayFAB) {
		this.isDisplayFAB = isDisplayFAB;
	}

	public void setHideToolbar(boolean isHideToolbar) {
		this.isHideToolbar = isHideToolbar;
	}

	/**
	 * No range check against tags is made, so the caller must keep the index within the tag list.
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setInitAppListFragment(boolean isInitAppListFragment) {
		this.isInitAppListFragment = isInitAppListFragment;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	/**
	 * Stores the reference, so later changes to the list show through getTags.
	 */
	public void setTags(ArrayList<Tag> tags)
	{
		this.tags = tags;
	}

	public void setTranStatus(boolean isTranStatus) {
		this.isTranStatus = isTranStatus;
	}

	public void setWallPaper(boolean isWallPaper) {
		this.isWallPaper = isWallPaper;
	}
	public void setisSQFB(boolean isSQFB){
		this.isSQFB = isSQFB;
	}

	
	public void setisweb_commun(boolean isweb_commun){
		this.isweb_commun = isweb_commun;
	}
	
	
	/**
	 * If AppListBean or Tag is not Serializable, serializing this object fails.
	 */
	public void setmAppListBean(AppListBean mAppListBean) {
		this.mAppListBean = mAppListBean;
	}

}
