/*
 * Turns a message string and its list of ClickArea records into styled, clickable text in a
 * TextView, and sends each tap to the matching screen. setText first swaps link text for a
 * placeholder and moves area offsets to match, then attaches face ImageSpans and ClickSpan
 * instances according to each area's type. A ClickSpan copies what it needs from its area when it
 * is created. On a tap it dispatches on that type: member pages, app details, topic pages through
 * jumpToFaxian, or, for links, a chain of URL pattern checks that falls back to opening the URL.
 * MyLinkMovementMethod is installed on the TextView so the spans get the taps.
 */
package cn.com.zennerio.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.zennerio.cache.AppConfig;
import cn.com.zennerio.domian.ClickArea;
import cn.com.zennerio.domian.EB;
import cn.com.zennerio.domian.Item;
import cn.com.zennerio.domian.MyLinkMovementMethod;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import cn.com.zennerio.domian.Tag;
import cn.com.zennerio.domian.WrapInfo;
import cn.com.zennerio.market.R;
import cn.com.zennerio.market.WrapContentActivity;

import facedemo.FaceConversionUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

public class SpannableUtils {
    /**
     * Shared instance, created by the first getSpannableUtils call and returned by every later
     * one; ClickSpan is an inner class, so the spans are built through this instance.
     */
    private static SpannableUtils spannableUtils;

    public static SpannableUtils getSpannableUtils() {
        if (spannableUtils == null)
            spannableUtils = new SpannableUtils();
        return spannableUtils;
    }

    /**
     * Shows content in text with spans taken from cls; every area's start and end must lie inside
     * content as it stands after link replacement, or setSpan throws.
     */
    public void setText(Activity context, TextView text, String content,
                        ArrayList<ClickArea> cls) {
        // With no areas there is nothing to style, so content is shown as it is and no movement
        // method is installed.
        if (cls == null || cls.size() == 0) {
            text.setText(content);
            return;
        }

        // Any exception in the steps below, such as an area offset outside the string, is
        // swallowed, and the TextView then keeps its previous text.
        try {
            if (content.indexOf("www.") != -1
                    || content.indexOf("http") != -1) {
                for (int i = 0; i < cls.size(); i++) {
                    if (cls.get(i) != null
                            && (cls.get(i).getSubContent().indexOf("www.") != -1
                            || cls.get(i).getSubContent().indexOf("http://") != -1 || cls
                            .get(i).getSubContent().indexOf("https://") != -1))
                        content = content.replace(
                                cls.get(i).getSubContent() + "", " 查看链接");
                }
                // Replacing a link changes the string's length and moves every later offset: a
                // 14-character link replaced by the 5-character placeholder shifts each later area
                // 9 characters left, so content is scanned again for fresh positions.
                ArrayList<ClickArea> cls1 = Tools.getCl(content, 0);
                // Re-scanning can find other areas than cls holds (a link or topic that the
                // caller did not list), so each area takes, in order, the next re-scanned area
                // with its own text, or with the placeholder where its link was replaced. An area
                // the re-scan doesn't know keeps its offsets.
                int next = 0;
                for (ClickArea cl : cls) {
                    String areaText = content.contains(cl.getSubContent()) ? cl.getSubContent() : " 查看链接";
                    for (int i = next; i < cls1.size(); i++) {
                        if (cls1.get(i).getSubContent().equals(areaText)) {
                            cl.setStart(cls1.get(i).getStart());
                            cl.setEnd(cls1.get(i).getEnd());
                            next = i + 1;
                            break;
                        }
                    }
                }
            }
            // Spans go on the possibly rewritten content, so they use the offsets set by the remap
            // above.
            Spannable textSpan = new SpannableString(content);
            for (ClickArea cl : cls) {
                // The type selects the spans: 21 gets a face ImageSpan plus a click span, while
                // 19, 20, 22 and 29 get only a click span. Any other type is left unstyled.
                switch (cl.getType()) {
                    case 21:
                        // When FaceConversionUtil returns no image for the text, span is null and
                        // the area still gets its click span in case 19/20.
                        ImageSpan span = FaceConversionUtil.getInstace()
                                .getImageSpan(context, cl.getSubContent());
                        if (span != null)
                            textSpan.setSpan(span, cl.getStart(), cl.getEnd(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // no break: the face image also gets a click span
                    case 19:
                    case 20:

                        textSpan.setSpan(new ClickSpan(context, cl),
                                cl.getStart(), cl.getEnd(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    // Type 22 has no statements of its own and falls into case 29, so both get the
                    // same click span.
                    case 22:

                    case 29:
                        textSpan.setSpan(new ClickSpan(context, cl),
                                cl.getStart(), cl.getEnd(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                }
            }
            // The movement method is what routes taps inside a ClickSpan range to its onClick.
            text.setMovementMethod(MyLinkMovementMethod.getInstance());
            text.setText(textSpan);
        } catch (Exception e) {
        }
    }

    /**
     * Opens WrapContentActivity on a WrapInfo named taghxx that holds one tag of type faxian. The
     * tag's URL is the API's faxian.jsp with the URL-encoded tag name, the app version code and
     * the session ID as query parameters. The WrapInfo goes along as a serializable extra under
     * the key data.
     */
    public static void jumpToFaxian(Activity context, String taghxx) {
        Intent mIntent = new Intent(context, WrapContentActivity.class);
        WrapInfo mInfo = new WrapInfo();
        ArrayList<Tag> mTags = new ArrayList<Tag>();
        Tag mTag = new Tag();
        mTag.setName(taghxx);
        mTag.setType("faxian");
        mTag.setUrl(SJLYURLS.getInstance().getApiDomain()
                + "/appv3/faxian.jsp?tagname="
                + URLEncoder.encode(taghxx) + "&versioncode="
                + URLEncoder.encode(AppConfig.getInstance().getVersionCode() + "")
                + "&jsessionid=" + SjlyUserInfo.getInstance().getJsessionID());
        mTags.add(mTag);
        mInfo.setTags(mTags);
        mInfo.setName(taghxx);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", mInfo);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Span that keeps its own copy of one ClickArea's fields and acts on them when tapped; it
     * reads nothing from the area after construction, so later changes to the area don't reach it.
     */
    public class ClickSpan extends ClickableSpan {
        public ClickSpan(Activity activity, ClickArea area) {
            context = activity;
            this.type = area.getType();
            this.subContent = area.getSubContent();
            this.packageName = area.getPackageName();
            this.softid = area.getsoftid();
            this.apptype = area.getapptype();
            this.subType = area.getSubType();
            // When the area carries sublianjie, that value becomes subContent, so onClick acts on
            // it rather than on the area's text.
            this.sublianjie = area.getsublianjie();
            if (this.sublianjie != null)
                this.subContent = this.sublianjie;
        }

        private Activity context;
        /**
         * Written only through setPressed and read by updateDrawState.
         */
        private boolean isPressed;
        private int type;
        private String subContent;
        private String packageName;
        private String softid;
        private String apptype;
        /**
         * A value of 46 changes both what a type 29 tap does and the color the span is drawn in.
         */
        private int subType;
        private String sublianjie;

        @Override
        public void onClick(View view) {
            // A null target makes the tap do nothing except clear the selection below.
            if (subContent != null) {
                Item item;
                switch (type) {
                    case 19:
                        // Strips one leading @, so @abc is passed as abc; text without @ passes
                        // unchanged.
                        Tools.watchMember(
                                context,
                                subContent.substring(
                                        subContent.startsWith("@") ? 1 : 0,
                                        subContent.length()));
                        break;

                    case 22:
                        // The detail request is built from the area's package, soft ID and app
                        // type; subContent is not looked at.
                        item = new Item();
                        item.setPackageName(packageName);
                        item.setID(softid);
                        item.setAppType(apptype);
                        Tools.jumpDetail(context, item);
                        break;
                    case 29:
                        // Drops the first and last character, so #news# becomes news; the text
                        // needs at least two characters for this substring.
                        String content = subContent.subSequence(1,
                                subContent.length() - 1).toString();
                        // Subtype 46 passes the stripped text to EB.getInstance().send along with
                        // 1012 and 47 instead of opening the topic screen.
                        if (subType == 46) {
                            EB.getInstance().send(1012, 47, content);
                        } else {
                            jumpToFaxian(context, content);
                        }

                        break;
                    case 20:
                        // The checks below run in order and the first pattern that matches wins,
                        // so a link holding both package= and faxian goes to the app detail
                        // branch. id stays 0 unless a number is parsed.
                        int id = 0;
                        // Links carrying caction=explor are opened as URLs before any app-link
                        // pattern is tried.
                        if (subContent
                                .contains("caction=explor")) {
                            Tools.openUrl(context, subContent);
                        } else if (subContent
                                .contains(SJLYURLS.getInstance().getDomain()
                                        + "/apk/")
                                || subContent.contains("package=")) {
                            // This local shadows the packageName field, which keeps the value
                            // copied from the area.
                            String packageName = null;
                            String sub;
                            if (subContent.contains(SJLYURLS.getInstance()
                                    .getDomain() + "/apk/")) {
                                // For the /apk/ form, everything after the domain's /apk/ path is
                                // taken as the package, so domain/apk/com.a.b gives com.a.b.
                                sub = SJLYURLS.getInstance().getDomain()
                                        + "/apk/";
                                packageName = subContent.substring(subContent
                                                .indexOf(sub) + sub.length(),
                                        subContent.length());
                            } else {
                                // Appending & gives the package= value an end marker even when it
                                // is the last parameter: ?package=com.a.b becomes
                                // ?package=com.a.b& and the cut between package= and & gives
                                // com.a.b. The appended & also stays in subContent for the openUrl
                                // fallback.
                                subContent = subContent + "&";
                                packageName = StringUtil
                                        .CutStringDoSomething(
                                                subContent,
                                                "package=",
                                                "&");
                            }
                            // Only a non-empty value that contains a dot and is under 50
                            // characters is treated as a package name; anything else opens the URL
                            // instead.
                            if (!TextUtils.isEmpty(packageName)
                                    && packageName.contains(".")
                                    && packageName.length() < 50) {
                                item = new Item();
                                item.setPackageName(packageName);
                                Tools.jumpDetail(context, item);
                            } else {
                                Tools.openUrl(context, subContent);
                            }
                        } else if (subContent
                                .contains(SJLYURLS.getInstance().getDomain()
                                        + "/mobile/softshow.jsp?id=")
                                || subContent
                                .contains("http://soft.appstore.example/down/")) {
                            // In the softshow form the ID runs from the prefix to the end of the
                            // string; in the down form it lies between the prefix and .html, so
                            // down/123.html gives 123. A non-numeric value leaves id at 0.
                            try {
                                if (subContent.contains(SJLYURLS.getInstance()
                                        .getDomain() + "/mobile/softshow.jsp?id="))
                                    id = Integer
                                            .parseInt(subContent.substring(subContent.indexOf(SJLYURLS.getInstance()
                                                    .getDomain() + "/mobile/softshow.jsp?id=")
                                                    + (SJLYURLS.getInstance().getDomain() + "/mobile/softshow.jsp?id=")
                                                    .length(), subContent.length()));
                                else
                                    id = Integer
                                            .parseInt(subContent.substring(
                                                    subContent.indexOf("http://soft.appstore.example/down/")
                                                            + "http://soft.appstore.example/down/".length(),
                                                    subContent.indexOf(".html")));

                            } catch (Exception e) {
                            }
                            // Only a positive ID opens the soft detail; 0, from a failed parse or
                            // a literal 0, falls back to opening the URL.
                            if (id > 0) {
                                item = new Item();
                                item.setAppType("soft");
                                item.setID(String.valueOf(id));
                                Tools.jumpDetail(context, item);
                            } else {
                                Tools.openUrl(context, subContent);
                            }
                        } else if (subContent
                                .contains(SJLYURLS.getInstance().getDomain()
                                        + "/mobile/gameshow.jsp?id=")
                                || subContent
                                .contains("http://game.appstore.example/game/")) {
                            // Same parsing as the soft branch, using the gameshow and game
                            // prefixes, and a positive ID opens a game detail.
                            try {
                                if (subContent.contains(SJLYURLS.getInstance()
                                        .getDomain() + "/mobile/gameshow.jsp?id="))
                                    id = Integer
                                            .parseInt(subContent.substring(subContent.indexOf(SJLYURLS.getInstance()
                                                    .getDomain() + "/mobile/gameshow.jsp?id=")
                                                    + (SJLYURLS.getInstance().getDomain() + "/mobile/gameshow.jsp?id=")
                                                    .length(), subContent.length()));
                                else
                                    id = Integer
                                            .parseInt(subContent.substring(
                                                    subContent.indexOf("http://game.appstore.example/game/")
                                                            + "http://game.appstore.example/game/".length(),
                                                    subContent.indexOf(".html")));

                            } catch (Exception e) {
                            }
                            if (id > 0) {
                                item = new Item();
                                item.setAppType("game");
                                item.setID(String.valueOf(id));
                                Tools.jumpDetail(context, item);
                            } else {
                                Tools.openUrl(context, subContent);
                            }
                        } else if (subContent
                                .contains(SJLYURLS.getInstance().getDomain()
                                        + "/mobile/appshow.jsp?id=")) {
                            try {
                                // The ID runs from the appshow prefix to the end of the string, so
                                // any trailing parameter makes the parse fail and leaves id at 0.
                                if (subContent.contains(SJLYURLS.getInstance()
                                        .getDomain() + "/mobile/appshow.jsp?id="))
                                    id = Integer
                                            .parseInt(subContent.substring(subContent.indexOf(SJLYURLS.getInstance()
                                                    .getDomain() + "/mobile/appshow.jsp?id=")
                                                    + (SJLYURLS.getInstance().getDomain() + "/mobile/appshow.jsp?id=")
                                                    .length(), subContent.length()));

                            } catch (Exception e) {
                            }
                            if (id > 0) {
                                item = new Item();
                                item.setAppType("app");
                                item.setID(String.valueOf(id));
                                Tools.jumpDetail(context, item);
                            } else {
                                Tools.openUrl(context, subContent);
                            }
                        } else if (subContent.contains("faxian")) {
                            // The link, with t=discuss and a jsessionid parameter appended, is
                            // URL-encoded as the uri parameter of jump_v2.jsp along with the
                            // version code. It is then opened in WrapContentActivity under an
                            // unnamed tag of type community.
                            String url = SJLYURLS.getInstance().getApiDomain()
                                    + "/appv3/jump_v2.jsp?versioncode="
                                    + AppConfig.getInstance()
                                    .getVersionCode()
                                    + "&uri="
                                    + URLEncoder.encode(subContent + "&t=discuss&jsessionid="
                                            + StringUtil.getEmptyStringIfNull(""));
                            Intent it = new Intent(context, WrapContentActivity.class);
                            WrapInfo info = new WrapInfo();
                            ArrayList<Tag> tags = new ArrayList<Tag>();
                            Tag tag = new Tag();
                            tag.setName("");
                            tag.setType("community");
                            tag.setUrl(url);
                            tags.add(tag);
                            info.setTags(tags);
                            info.setName("");
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("data", info);
                            it.putExtras(mBundle);
                            context.startActivity(it);
                        } else if (subContent.contains("_list")
                                || subContent.contains("search.jsp")) {
                            // Built the same way as the faxian branch, but without t=discuss and
                            // with tag type app.
                            String url = SJLYURLS.getInstance().getApiDomain()
                                    + "/appv3/jump_v2.jsp?versioncode="
                                    + AppConfig.getInstance()
                                    .getVersionCode()
                                    + "&uri="
                                    + URLEncoder.encode(subContent
                                    + "&jsessionid="
                                    + StringUtil
                                    .getEmptyStringIfNull(""));
                            Intent it = new Intent(context,
                                    WrapContentActivity.class);
                            WrapInfo info = new WrapInfo();
                            ArrayList<Tag> tags = new ArrayList<Tag>();
                            Tag tag = new Tag();
                            tag.setName("");
                            tag.setType("app");
                            tag.setUrl(url);
                            tags.add(tag);
                            info.setTags(tags);
                            info.setName("");
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("data", info);
                            it.putExtras(mBundle);
                            context.startActivity(it);
                        } else {
                            // Any link that matches no pattern above is opened as a URL.
                            Tools.openUrl(context, subContent);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Clears the selection the tap left on the text; the casts need view to be a TextView
            // holding Spannable text, as the spanned text set by setText gives.
            Selection.removeSelection((Spannable) ((TextView) view).getText());

        }

        /**
         * Stores the pressed state that updateDrawState reads when the span is next drawn.
         */
        public void setPressed(boolean isSelected) {
            isPressed = isSelected;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Subtype 46 is drawn in green and every other subtype in blue_qq.
            if (subType == 46)
                ds.setColor(isPressed ? context.getResources().getColor(
                        R.color.green) : context.getResources().getColor(
                        R.color.green));
            else
                ds.setColor(isPressed ? context.getResources().getColor(
                        R.color.blue_qq) : context.getResources().getColor(
                        R.color.blue_qq));
            // The underline is turned off, so the spans stand out by color only.
            ds.setUnderlineText(false);
        }
    }
}
