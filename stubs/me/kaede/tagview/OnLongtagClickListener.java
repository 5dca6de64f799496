// Stand-in for the unserved TagView library (me.kaede.tagview): only the members this app calls.
package me.kaede.tagview;

/** Called when a tag is long-pressed; position is its current index in the TagView. */
public interface OnLongtagClickListener {
    void onlongTagClick(Tag tag, int position);
}
