package unnamed;

/**
 * Who sets a layer's opacity: the drawable's own default (AUTO), or a decorative control such as a
 * slider track or handle (DECORATIVE).
 */
public enum LayerSource {
    AUTO,
    DECORATIVE
}
