package unnamed;

/** One byte collected into a list; SettingsHub.toByteArray unpacks them. */
public final class ByteElement {
    public byte value;
}
