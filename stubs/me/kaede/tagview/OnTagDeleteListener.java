// Stand-in for the unserved TagView library (me.kaede.tagview): only the members this app calls.
package me.kaede.tagview;

/** Called after a deletable tag was removed through its delete mark; position is the index it had. */
public interface OnTagDeleteListener {
    void onTagDeleted(Tag tag, int position);
}
