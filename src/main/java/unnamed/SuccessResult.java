package unnamed;

/** A background image was imported; config is the stored background it became. */
public final class SuccessResult implements Outcome {
    public LiquidBackgroundConfig config;
}
