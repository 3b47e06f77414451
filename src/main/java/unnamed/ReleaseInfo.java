package unnamed;

/**
 * One GitHub release as the update check reports it. apkUrl is null when the release has no
 * valid APK asset; notesTruncated tells that the notes were cut to their size limit.
 */
public final class ReleaseInfo {
    public final String tag;
    public final String title;
    public final String notes;
    public final String pageUrl;
    public final String apkUrl;
    public final boolean prerelease;
    public final boolean notesTruncated;

    public ReleaseInfo(String tag, String title, String notes, String pageUrl, String apkUrl, boolean prerelease, boolean notesTruncated) {
        this.tag = tag;
        this.title = title;
        this.notes = notes;
        this.pageUrl = pageUrl;
        this.apkUrl = apkUrl;
        this.prerelease = prerelease;
        this.notesTruncated = notesTruncated;
    }
}
