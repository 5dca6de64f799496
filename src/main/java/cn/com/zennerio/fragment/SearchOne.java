package cn.com.zennerio.fragment;

/**
 * The first page of SearchActivity, before a search: the hot search words, a tap searching for
 * one. The same page as HotSearch, which asks its host (a SearchInterface) to search.
 */
public class SearchOne extends HotSearch {
}
