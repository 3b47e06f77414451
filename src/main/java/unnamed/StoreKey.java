package unnamed;

/**
 * Names a preferences file of the store; DEFAULT_KEY is the app's default preferences.
 */
public final class StoreKey {
    public static final StoreKey DEFAULT_KEY = new StoreKey(null);

    public final String name;

    public StoreKey(String name) {
        this.name = name;
    }

    public String fileName(android.content.Context context) {
        return name != null ? name : context.getPackageName() + "_preferences";
    }
}
