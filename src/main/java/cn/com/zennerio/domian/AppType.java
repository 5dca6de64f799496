/*
 * Immutable: all three fields are set in a constructor and never change. The two-argument
 * constructor leaves title null.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;

/**
 * One tab of an app list screen (AppTypes): its name, the list URL it loads, and an optional
 * title for the group it belongs to.
 */
public class AppType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String typeName;
    private final String typeURL;
    /**
     * Null when the object was built with the two-argument constructor.
     */
    private final String title;

    public AppType(String typeName, String typeURL) {
        this(typeName, typeURL, null);
    }

    public AppType(String typeName, String typeURL, String title) {
        this.typeName = typeName;
        this.typeURL = typeURL;
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeURL() {
        return typeURL;
    }

    public String getTitle() {
        return title;
    }
}
