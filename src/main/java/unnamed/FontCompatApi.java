package unnamed;

/** A typeface back end for one API level (androidx TypefaceCompatBaseImpl). */
public interface FontCompatApi {
}
