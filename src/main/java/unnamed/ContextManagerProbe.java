package unnamed;

/**
 * Run when SystemUI agrees to a hot reload: drops what this generation cached from the host (icon
 * pack, icons, text colours), since the reloaded module builds its own.
 */
public final class ContextManagerProbe {
    public static void probe() {
        IconHook.iconPack = null;
        IconHook.iconCache.clear();
        synchronized (IconHook.shapeCache) {
            IconHook.shapeCache.clear();
        }
    }
}
