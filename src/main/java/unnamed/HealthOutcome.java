package unnamed;

/**
 * How a renderer health confirmation ended: applied to the cached config, or ignored because the
 * config changed since the renderer was chosen.
 */
public enum HealthOutcome {
    CONFIRMED,
    STALE_HEALTH_CONFIRMATION_IGNORED
}
