/*
 * ParentState subclass that adds one mutable mode byte.
 */
package unnamed;

public final class ModeHolder extends ParentState {
    public byte mode;
}
