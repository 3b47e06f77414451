package unnamed;

/** A value that can be read as an Instant. */
public interface TimestampLike {
    Instant toInstant();
}
