/*
 * Turns one reply string into typed fields: parseResult pulls each tag with
 * StringUtil.CutStringDoSomething, and the getters read what the last call stored. Call
 * parseResult before any getter; until then result and uploaded are false, text is empty and the
 * other two are null.
 */
package cn.com.zennerio.utils;

/**
 * The market server's plain answer to an action (post, reply, like, rate, upload, sign in...),
 * in the tag form the app reads everywhere with StringUtil.CutStringDoSomething:
 * <pre>
 * &lt;result&gt;success&lt;/result&gt;        success; any other value is a refusal
 * &lt;info&gt;text for the user&lt;/info&gt;
 * &lt;reviewid&gt;42&lt;/reviewid&gt;          optional: id of the post or rating made
 * &lt;uploaded&gt;true&lt;/uploaded&gt;        optional: the file is complete on the server
 * &lt;ratingvalue&gt;4.5&lt;/ratingvalue&gt;   optional: the app's average rating after a rating
 * </pre>
 */
public class UploadResult {
    private boolean result;
    private String text = "";
    private String reviewID;
    private boolean uploaded;
    private String ratingValue;

    public void parseResult(String response) {
        // A null reply is read as an empty one, so every tag lookup gets a string rather than
        // null.
        String reply = response == null ? "" : response;
        // Only the exact lowercase word success counts; a missing tag, Success or ok all leave
        // result false.
        result = "success".equals(StringUtil.CutStringDoSomething(reply, "result"));
        text = StringUtil.CutStringDoSomething(reply, "info");
        String id = StringUtil.CutStringDoSomething(reply, "reviewid");
        // An empty tag value becomes null, so callers test getReviewID for null alone.
        reviewID = id.length() == 0 ? null : id;
        uploaded = "true".equals(StringUtil.CutStringDoSomething(reply, "uploaded"));
        ratingValue = StringUtil.CutStringDoSomething(reply, "ratingvalue");
    }

    public boolean isResult() {
        return result;
    }

    /** The message for the user, "" when the answer has none. */
    public String getText() {
        return text;
    }

    /** null when the answer names no post. */
    public String getReviewID() {
        return reviewID;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public String getRatingValue() {
        return ratingValue;
    }
}
