package unnamed;

/**
 * Release notes cleaned by ProfileInstallerCallback.sanitizeText, and whether they were cut.
 */
public final class MarkdownResult {
    public String text;
    public boolean truncated;
}
