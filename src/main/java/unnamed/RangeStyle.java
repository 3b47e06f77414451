package unnamed;

/** The style of a Range of text; Range only stores it and compares it by reference. */
public final class RangeStyle {
}
