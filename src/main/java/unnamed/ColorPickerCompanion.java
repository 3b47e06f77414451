package unnamed;

/** Companion of the ColorPicker route. */
public final class ColorPickerCompanion {
}
