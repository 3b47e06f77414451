package unnamed;

/** The list of an enum's entries (kotlin.enums.EnumEntries). */
public interface md extends java.util.List {}
