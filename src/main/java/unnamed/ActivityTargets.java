package unnamed;

/** Companion of the ActivityTarget routes. */
public final class ActivityTargets {
    public static final ActivityTargets INSTANCE = new ActivityTargets();
}
