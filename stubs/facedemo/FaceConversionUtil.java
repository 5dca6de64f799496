// Stand-in for the app's vendored emoji-face demo code (facedemo), which was never published: the
// emoji table. getFileText() reads it once from two asset files, "qqemotion" (the default set,
// qqEmotionLists) and "emoji" (the second set, emojiLists). Each line is "drawableName,[code]",
// e.g. "emoji_1,[smile]"; drawableName is a drawable of the app (an extension like ".png" is
// dropped), looked up by name; lines without a comma or with an unknown drawable are skipped, and a
// missing file gives an empty set. Each set is cut into pages of 20 faces, padded with blank cells,
// plus the delete key (drawable "face_del_icon"). Codes in text are turned into ImageSpans.
package facedemo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceConversionUtil {
    private static final String TAG = "FaceConversionUtil";
    private static final int PAGE_SIZE = 20;
    private static final int FACE_SIZE_SP = 20;
    private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();

    /** Pages of the second ("emoji") set. */
    public volatile List<List<ChatEmoji>> emojiLists = new ArrayList<>();
    /** Pages of the default ("qqemotion") set. */
    public volatile List<List<ChatEmoji>> qqEmotionLists = new ArrayList<>();
    /** Both sets by asset name. */
    public volatile HashMap<String, List<List<ChatEmoji>>> mEmotions = new HashMap<>();

    private volatile Map<String, Integer> faceIds = new HashMap<>();
    private boolean loaded;

    private FaceConversionUtil() {
    }

    public static FaceConversionUtil getInstace() {
        return INSTANCE;
    }

    /** Loads the emoji table from the assets; later calls do nothing. */
    public synchronized void getFileText(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        Map<String, Integer> ids = new HashMap<>();
        List<List<ChatEmoji>> qq = readPages(context, "qqemotion", ids);
        List<List<ChatEmoji>> emoji = readPages(context, "emoji", ids);
        HashMap<String, List<List<ChatEmoji>>> all = new HashMap<>();
        all.put("qqemotion", qq);
        all.put("emoji", emoji);
        faceIds = ids;
        qqEmotionLists = qq;
        emojiLists = emoji;
        mEmotions = all;
    }

    /** The code shown as its face image, or as plain text when the image is missing. */
    public SpannableString addEmoji(Context context, int imgId, String code) {
        SpannableString s = new SpannableString(code);
        ImageSpan span = makeSpan(context, imgId);
        if (span != null) {
            s.setSpan(span, 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The face image for a code such as "[smile]", or null when the code is unknown. */
    public ImageSpan getImageSpan(Context context, String code) {
        getFileText(context);
        Integer id = code == null ? null : faceIds.get(code);
        return id == null ? null : makeSpan(context, id);
    }

    private static ImageSpan makeSpan(Context context, int imgId) {
        if (imgId == 0) {
            return null;
        }
        try {
            @SuppressWarnings("deprecation")
            Drawable d = context.getResources().getDrawable(imgId);
            int size = (int) (FACE_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
            d.setBounds(0, 0, size, size);
            return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static List<List<ChatEmoji>> readPages(Context context, String asset, Map<String, Integer> ids) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        List<ChatEmoji> faces = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                int comma = line.indexOf(',');
                if (comma <= 0) {
                    continue;
                }
                String name = line.substring(0, comma).trim();
                String code = line.substring(comma + 1).trim();
                int dot = name.lastIndexOf('.');
                if (dot > 0) {
                    name = name.substring(0, dot);
                }
                int id = res.getIdentifier(name, "drawable", pkg);
                if (id == 0 || code.isEmpty()) {
                    continue;
                }
                ids.put(code, id);
                faces.add(new ChatEmoji(id, code));
            }
        } catch (IOException e) {
            Log.w(TAG, "emoji list \"" + asset + "\" not read: " + e);
        }
        int deleteId = res.getIdentifier("face_del_icon", "drawable", pkg);
        List<List<ChatEmoji>> pages = new ArrayList<>();
        for (int start = 0; start < faces.size(); start += PAGE_SIZE) {
            List<ChatEmoji> page = new ArrayList<>(faces.subList(start, Math.min(start + PAGE_SIZE, faces.size())));
            while (page.size() < PAGE_SIZE) {
                page.add(new ChatEmoji(0, ""));
            }
            page.add(new ChatEmoji(deleteId, ""));
            pages.add(page);
        }
        return pages;
    }
}
