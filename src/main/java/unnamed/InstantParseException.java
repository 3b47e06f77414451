package unnamed;

/** Text that does not parse as an Instant (kotlinx-datetime DateTimeFormatException). */
public class InstantParseException extends IllegalArgumentException {
    public InstantParseException(String message) {
        super(message);
    }
}
