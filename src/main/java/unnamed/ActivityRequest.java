package unnamed;

/**
 * The request an activity helper acts for; ActivityUtils only checks that one is given.
 */
public final class ActivityRequest {
}
