package unnamed;

/**
 * Events a Slider reports to its SlideListener.
 */
public enum SlideEvent {
    RELEASED
}
