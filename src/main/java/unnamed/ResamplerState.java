package unnamed;

/**
 * State of the GPU resampler: not yet set up, set up and usable, or failed for good.
 */
public enum ResamplerState {
    IDLE,
    READY,
    FAILED
}
