package unnamed;

/**
 * The configuration a Json format instance and its readers share (kotlinx JsonConfiguration); it is
 * handed from the format to each reader.
 */
public class ScopeOwner {
    /** Whether decoding errors quote the input they stopped in. */
    public boolean verboseErrors;
}
