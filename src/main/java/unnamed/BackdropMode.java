package unnamed;

/**
 * How a liquid layer shows the backdrop: refracted through the glass shader, only blurred, or as
 * a plain translucent fill when no GPU path is available.
 */
public enum BackdropMode {
    REFRACTION,
    BLUR,
    TRANSLUCENT
}
