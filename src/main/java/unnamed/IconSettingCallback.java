package unnamed;

import kotlin.Unit;

/**
 * Kind 25: before ImmobileIconDrawable.preDrawIcon, skips drawing an icon that is hidden. Kinds 26
 * to 29: a change of an icon setting drops the icons and text colours worked out under the old one.
 */
public final class IconSettingCallback implements Transform {
    public final byte kind;

    public IconSettingCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (kind == 25) {
            ((HookChainState) arg).setResult(null);
            return Unit.INSTANCE;
        }
        synchronized (IconHook.shapeCache) {
            IconHook.shapeCache.clear();
        }
        IconHook.iconCache.clear();
        return Unit.INSTANCE;
    }
}
