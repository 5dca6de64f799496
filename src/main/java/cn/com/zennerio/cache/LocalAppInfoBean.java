/*
 * A plain holder filled by setters; nothing is checked or parsed, and each field stays null until
 * set.
 */
package cn.com.zennerio.cache;

/**
 * What the update check learnt about one installed app: its installed and newest versions, the
 * address of its detail page (xmlUrl) and of the new file, with its name and MD5.
 */
public class LocalAppInfoBean {
    private String packageName;
    private String name;
    private String version;
    /**
     * Both versions are kept as the strings received, so any comparison between them is left to
     * the reader.
     */
    private String newVersion;
    /**
     * xmlUrl is the detail page address and fileUrl the download itself; neither is validated
     * here.
     */
    private String xmlUrl;
    private String fileUrl;
    private String md5;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public void setXmlUrl(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }
}
