/*
 * Spells a whole string in pinyin. The shared instance asks HanziToPinyin for the tokens, joins
 * the target of each token in order, and lowercases the result, so Latin letters come out lower
 * case as well.
 */
package cn.com.zennerio.utils;

/**
 * Whole-text spelling: the pinyin of the Chinese characters and the other characters as they
 * are, run together in lower case ("应用 Box" gives "yingyongbox"). Built on HanziToPinyin.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String text) {
        StringBuilder spelling = new StringBuilder();
        for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(text)) {
            spelling.append(token.target);
        }
        return spelling.toString().toLowerCase();
    }
}
