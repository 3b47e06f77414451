package unnamed;

/**
 * State of the focus-scroll animation loop: frameTime counts frames (a bump tells a pending
 * frame it is stale), running stops the loop when false; tracker and listener are its callbacks.
 */
public final class AnimationUpdater2 {
    public int frameTime;
    public boolean running;
    public ClipCallback tracker;
    public ModuleHooks listener;
}
