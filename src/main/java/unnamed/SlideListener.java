package unnamed;

/**
 * Told when the user lets go of a Slider, with the value it settled on.
 */
public interface SlideListener {
    void onSlideEvent(SlideEvent event, int value);
}
