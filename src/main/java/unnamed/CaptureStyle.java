package unnamed;

/** Capture style: the color new capture buffers are cleared to. */
public final class CaptureStyle {
    public int clearColor;
}
