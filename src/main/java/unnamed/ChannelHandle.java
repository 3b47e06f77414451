package unnamed;

/** The update channels; betaCode is the value stored in the preferences. */
public enum ChannelHandle {
    STABLE("stable"),
    PREVIEW("prerelease");

    public static final EnumList entries = new EnumList();

    static {
        entries.values = values();
    }

    public final String betaCode;

    ChannelHandle(String betaCode) {
        this.betaCode = betaCode;
    }
}
