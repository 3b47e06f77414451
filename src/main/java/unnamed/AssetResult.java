package unnamed;

/**
 * A parsed liquid background config, the issue found while parsing, and whether the stored
 * preferences should be rewritten in canonical form.
 */
public final class AssetResult {
    public final LiquidBackgroundConfig config;
    public final LiquidIssue issue;
    public final boolean needsReset;

    public AssetResult(LiquidBackgroundConfig config, LiquidIssue issue, boolean needsReset) {
        this.config = config;
        this.issue = issue;
        this.needsReset = needsReset;
    }
}
