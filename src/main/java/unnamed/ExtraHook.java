package unnamed;

/**
 * Hook group for the ColorOS splash background; the hooks themselves are QueueNodeBase's
 * installHooks.
 */
public final class ExtraHook extends BaseDialog {
    public static final ExtraHook INSTANCE = new ExtraHook();
    private static final QueueNodeBase colorOsHooks = new QueueNodeBase() {
    };

    @Override
    public final void install() {
        colorOsHooks.installHooks();
    }
}
