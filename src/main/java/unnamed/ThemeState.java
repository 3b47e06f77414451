package unnamed;

/**
 * The theme a resource cache was built for, named by its snapshot id.
 */
public final class ThemeState {
    public String snapshotId;
}
