package unnamed;

/** Loads the icon pack and the themed-icon engine ahead of the first splash screen. */
public final class IconWarmupTask implements Runnable {
    public boolean iconPackActive;
    public boolean fancyActive;

    @Override
    public final void run() {
        try {
            if (iconPackActive) {
                IconHook.INSTANCE.getIconPack();
            }
            if (fancyActive) {
                IconHook.getIconEngine().ensureAvailable();
            }
        } catch (Throwable t) {
            SettingsHub.logError(t, "JaltaTix");
        }
    }
}
