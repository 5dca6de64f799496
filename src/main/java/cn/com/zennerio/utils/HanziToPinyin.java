/*
 * Tokenises a string in one pass. A run of ASCII letters or digits is gathered into one token;
 * every other char is handled alone, and whitespace is dropped. The transliterator is built once,
 * in the constructor of the lazily created singleton. It is held as Object and is cast only where
 * it is non-null, which means only on API 29 and later.
 */
package cn.com.zennerio.utils;

import android.os.Build;

import java.util.ArrayList;

/**
 * Splits a name into tokens: each Chinese character becomes a PINYIN token whose target is its
 * pinyin (upper case, no tones), runs of Latin letters and digits one LATIN token, anything else
 * UNKNOWN tokens. The pinyin comes from the platform's ICU "Han-Latin" transliteration
 * (Android 10 and later); before that Chinese characters stay UNKNOWN.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private final Object transliterator;

    private HanziToPinyin() {
        // The ICU chain first turns Han into Latin with tone marks, then Latin-ASCII strips the
        // marks.
        transliterator = Build.VERSION.SDK_INT >= 29
                ? android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;
    }

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    private static boolean isLatin(char c) {
        // The 0x80 bound keeps this to ASCII, so accented letters and full-width digits are not
        // LATIN.
        return c < 0x80 && Character.isLetterOrDigit(c);
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);
            if (isLatin(c)) {
                int end = i;
                // Gathers the whole run: "ab12" followed by a Chinese character gives one LATIN
                // token "ab12" before the character's own token.
                while (end < input.length() && isLatin(input.charAt(end))) {
                    end++;
                }
                String run = input.substring(i, end);
                tokens.add(new Token(Token.LATIN, run, run));
                i = end;
                continue;
            }
            String source = String.valueOf(c);
            // charAt walks UTF-16 units, so a character outside the BMP arrives as two surrogates.
            // Neither surrogate has the HAN script, so each becomes its own UNKNOWN token.
            if (transliterator != null && Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String pinyin = ((android.icu.text.Transliterator) transliterator).transliterate(source);
                // trim removes any space the transliteration leaves around the syllable before it
                // is upper-cased.
                tokens.add(new Token(Token.PINYIN, source, pinyin.trim().toUpperCase()));
            } else if (!Character.isWhitespace(c)) {
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
            i++;
        }
        return tokens;
    }
}
