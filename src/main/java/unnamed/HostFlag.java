package unnamed;

/**
 * A host's on/off flag: ChannelHost.activeState (read as isSet) and ChannelHost.gate (read as
 * isEnabled).
 */
public final class HostFlag {
    public boolean value;

    public final boolean isSet() {
        return value;
    }

    public final boolean isEnabled() {
        return value;
    }
}
