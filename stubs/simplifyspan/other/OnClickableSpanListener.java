// Stand-in for the simplifyspan library (a small span-building helper the app vendored): the
// callback of a clickable text unit, given the TextView and the clicked unit's text.
package simplifyspan.other;

import android.widget.TextView;

public interface OnClickableSpanListener {
    void onClick(TextView currentTextView, String targetText);
}
