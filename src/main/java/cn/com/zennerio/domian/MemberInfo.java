/*
 * A plain serializable holder of three strings, each null until set.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

/**
 * A member shown beside a post: in the list of those who liked it, with id, nickname and avatar.
 */
public class MemberInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as the string received, not parsed.
     */
    private String id;
    private String nickname;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
