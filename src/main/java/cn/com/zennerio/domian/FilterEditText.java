/*
 * Text field based on MaterialEditText whose getContent returns the entered text trimmed and with
 * emoji removed; overScrollBy is overridden but only delegates to the parent.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.zennerio.utils.EmojiUtil;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 过滤表情符
 */

public class FilterEditText extends MaterialEditText {
    public FilterEditText(Context context) {
        super(context);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    /**
     * Trims first, then calls EmojiUtil.filterEmoji only when EmojiUtil.containsEmoji reports a
     * match, so plain text skips the filter and comes back just trimmed.
     */
    public String getContent(){
        String content = getText().toString().trim();
        if (EmojiUtil.containsEmoji(content)){
            content = EmojiUtil.filterEmoji(content);
        }
        return content;
    }
}
