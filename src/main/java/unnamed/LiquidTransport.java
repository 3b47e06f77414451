package unnamed;

/** What the glass currently shows: the displayed capture buffer and the blur/refraction layer. */
public final class LiquidTransport {
    public CaptureBuffer displayedBuffer;
    public LiquidLayer blurSettings;
}
