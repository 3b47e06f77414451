package unnamed;

/** When the About header was last tapped (uptime milliseconds). */
public final class ClickStateBox {
    public long lastTime;
}
