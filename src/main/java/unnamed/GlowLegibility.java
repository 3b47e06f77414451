/*
 * Immutable pair of values, each required to lie in [0, 1], compared field by field with
 * Float.compare.
 */
package unnamed;

public final class GlowLegibility
{
  public static final GlowLegibility DEFAULT = new GlowLegibility(0.0F, 0.0F);
  public final float boost;
  public final float edgeDefinition;
  
  public GlowLegibility(float boost, float edgeDefinition)
  {
    this.boost = boost;
    this.edgeDefinition = edgeDefinition;
    // NaN fails every comparison here and is rejected. -0.0 passes, yet Float.compare and
    // Float.hashCode treat it as different from 0.0, so the two build unequal objects.
    if (!(0.0F <= boost) || !(boost <= 1.0F) || !(0.0F <= edgeDefinition) || !(edgeDefinition <= 1.0F)) {
      Errors.throwInvalidArgument("Failed requirement.");
      throw null;
    }
  }
  
  @Override
  public final int hashCode() {
    // The result is 31 times the boost hash plus the edge hash, over the same fields that equals
    // compares.
    int i = Float.hashCode(boost) * 31;
    return Float.hashCode(edgeDefinition) + i;
  }
  
  @Override
  public final String toString()
  {
    return "GlowLegibility(boost=" + boost + ", edgeDefinition=" + edgeDefinition + ")"; }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof GlowLegibility)) return false;
    GlowLegibility that = (GlowLegibility)other;
    if (Float.compare(boost, that.boost) != 0) return false;
    if (Float.compare(edgeDefinition, that.edgeDefinition) != 0) return false;
    return true;
  }
}
