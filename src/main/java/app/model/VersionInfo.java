/*
 * Latest app version code and the link to obtain that version.
 */
package app.model;

public class VersionInfo {
    private int versionCode;
    private String url;

    public int getVersionCode() { return versionCode; }

    public String getUrl() { return url; }
}
