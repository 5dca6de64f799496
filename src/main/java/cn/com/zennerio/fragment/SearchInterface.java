/*
 * Declares one callback that starts a search for a given URL string.
 */
package cn.com.zennerio.fragment;

public interface SearchInterface {
	public abstract void search(String url);
}
