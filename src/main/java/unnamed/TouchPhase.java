package unnamed;

/**
 * Where an elastic touch is: none, pressed, dragging, or released and springing back.
 */
public enum TouchPhase {
    NONE,
    PRESS,
    DRAG,
    RELEASE
}
