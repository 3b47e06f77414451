package unnamed;

/** A custom splash background: its colour, and whether it has been applied to the window. */
public final class SplashBackground {
    public int color;
    public boolean applied;
}
