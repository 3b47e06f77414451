package unnamed;

/**
 * Per-slider settings object. The track view only checks that it is present before drawing ticks.
 */
public final class SliderSettings {
}
