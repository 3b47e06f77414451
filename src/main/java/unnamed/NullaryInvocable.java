package unnamed;

/**
 * Marker interface that adds no members to Annotated.
 */
public interface NullaryInvocable extends Annotated {
}
