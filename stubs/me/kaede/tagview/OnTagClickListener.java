// Stand-in for the unserved TagView library (me.kaede.tagview): only the members this app calls.
package me.kaede.tagview;

/** Called when a tag is tapped; position is its current index in the TagView. */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
