package unnamed;

/**
 * The two shadows under a glass panel: the soft cast shadow and the tight contact shadow.
 */
public enum Layer {
    CAST,
    CONTACT
}
