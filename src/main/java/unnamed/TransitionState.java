/*
 * Mutable record of a transition: colour role, values, timing, repeat, fraction, options, offset
 * and count.
 */
package unnamed;

public final class TransitionState {
   public ShapeType colorRole;
   public float[] values;
   public boolean active;
   public int startFrame;
   public int delay;
   public int repeatCount;
   public int duration;
   public float fraction;
   public InspectionOptions options;
   public int offset;
   public int count;
}
