package unnamed;

/**
 * Look of a Slider. The ordinals matter: 0 and 1 grow the handle uniformly, 2 and 3 draw the dot
 * handle, 4 draws the prism pill that reacts to drag velocity.
 */
public enum SliderStyle {
    FLUENT,
    MICA,
    SKIN,
    PLAIN,
    PRISM
}
