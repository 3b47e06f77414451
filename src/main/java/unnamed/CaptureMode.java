package unnamed;

/**
 * Where the liquid glass takes its backdrop from: a still image prepared once, or the window
 * content captured frame by frame (the blur setting).
 */
public enum CaptureMode {
    STATIC,
    REALTIME_CAPTURE
}
