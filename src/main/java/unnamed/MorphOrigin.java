/*
 * Immutable value pairing an entry's bounds and a title's bounds with a flag for their coordinate
 * space, compared and hashed by all three fields.
 */
package unnamed;

public final class MorphOrigin {
  /** Bounds of the entry. */
  public final MotionRect entryBounds;
  /** Bounds of the title. */
  public final MotionRect titleBounds;
  /** Whether the bounds were taken in source-window coordinates. */
  public final boolean usedSourceWindowCoordinates;

  public MorphOrigin(MotionRect entryBounds, MotionRect titleBounds, boolean usedSourceWindowCoordinates) {
    this.entryBounds = entryBounds;
    this.titleBounds = titleBounds;
    this.usedSourceWindowCoordinates = usedSourceWindowCoordinates;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MorphOrigin)) return false;
    MorphOrigin other = (MorphOrigin) o;
    return entryBounds.equals(other.entryBounds) && titleBounds.equals(other.titleBounds)
        && usedSourceWindowCoordinates == other.usedSourceWindowCoordinates;
  }

  @Override
  public final int hashCode() {
    // Combines hashes as (entry × 31 + title) × 31 + flag, so two instances that are equal under
    // equals also produce the same hash.
    int result = entryBounds.hashCode() * 31;
    result = (titleBounds.hashCode() + result) * 31;
    return Boolean.hashCode(usedSourceWindowCoordinates) + result;
  }

  @Override
  public final String toString() {
    // The printed label is MappedContainerMorphOrigin rather than the class name, so log searches
    // need that text.
    return "MappedContainerMorphOrigin(entryBounds=" + entryBounds + ", titleBounds=" + titleBounds + ", usedSourceWindowCoordinates="
        + usedSourceWindowCoordinates + ")";
  }
}
