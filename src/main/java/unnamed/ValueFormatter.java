package unnamed;

/**
 * Formats a Slider value for its label.
 */
public interface ValueFormatter {
    String format(float value);
}
