package unnamed;

/**
 * Fill colour of a Fluent or Mica slider track for its state: the accent itself at rest, at 90%
 * opacity when hovered and 80% when pressed; disabled tracks use a neutral grey for the theme.
 */
public final class TrackColors {
    public static int resolve(int base, boolean dark, boolean enabled, boolean pressed, boolean hovered) {
        if (!enabled) {
            return dark ? 0x28FFFFFF : 0x37000000;
        }
        int alpha = pressed ? 204 : hovered ? 230 : 255;
        return (base & 0xFFFFFF) | (alpha << 24);
    }
}
