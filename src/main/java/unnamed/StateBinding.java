package unnamed;

/** A state registered on a SettingsBuilder under a key; the value is made once by the factory. */
public final class StateBinding {
    public final String key;
    public final Object value;

    public StateBinding(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
