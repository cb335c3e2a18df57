package app.parser;

/**
 * One catalogue entry as stored in the apps1 and apps2 tables.
 */
public final class AppInfo {
    public final String appName;
    public final String appUrl;
    public final String iconUrl;

    public AppInfo(String appName, String appUrl, String iconUrl) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.iconUrl = iconUrl;
    }
}
