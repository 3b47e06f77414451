package unnamed;

/**
 * One frame callback posted through a FrameDriver: the driver, the holder of the callback (emptied
 * when the registration is dropped) and the Choreographer callback that runs it.
 */
public final class FrameRegistration {
    public FrameDriver driver;
    public StateHolder holder;
    public FrameDispatcher dispatcher;
}
