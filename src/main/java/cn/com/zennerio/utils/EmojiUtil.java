/*
 * Tests and strips emoji by walking each string one code point at a time, so that a character
 * stored as a surrogate pair is checked as one value. containsEmoji stops at the first match,
 * while filterEmoji copies every code point that isEmoji rejects.
 */
package cn.com.zennerio.utils;

/**
 * Emoji in user text (posts, replies, reviews): the server stores only plain text, so they are
 * found and taken out before sending.
 */
public class EmojiUtil {

    /**
     * The emoji and pictograph blocks of plane 1 (U+1F000-1FAFF), the symbol and dingbat blocks,
     * and the joiner and selectors that glue emoji sequences together.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // offsetByCodePoints steps over both halves of a surrogate pair: U+1F600 takes two chars
        // but is read once as 0x1F600, which falls in the first range.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (isEmoji(text.codePointAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String filterEmoji(String text) {
        if (text == null) {
            // Null passes through as null, not as an empty string.
            return null;
        }
        // The capacity is the input length, which is enough because removing code points only
        // shortens the text.
        StringBuilder plain = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                plain.appendCodePoint(codePoint);
            }
        }
        return plain.toString();
    }
}
