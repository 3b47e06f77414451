package unnamed;

import android.content.res.Resources;

import kotlin.jvm.functions.Function0;

/**
 * IconHook's lazy values and hook conditions, chosen by kind: 19 the SystemUI icon-size dimension
 * id (null when absent), 20 the icon engine, 21 the Animatable interface as the host loads it,
 * 0 "there is a current icon record", 22 "the current icon is drawn hidden".
 */
public final class IconFunction implements Function0 {
    public final byte kind;

    public IconFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 19: {
                Resources res = ModuleHolder.appContext != null ? ModuleHolder.appContext.getResources() : null;
                int id = res != null ? res.getIdentifier("starting_surface_icon_size", "dimen", "com.android.systemui") : 0;
                return id != 0 ? Integer.valueOf(id) : null;
            }
            case 20:
                return new ContextHolder(ModuleHolder.appContext);
            case 21:
                try {
                    return Class.forName("android.graphics.drawable.Animatable", false, ModuleHolder.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return null;
                }
            case 22: {
                IconResult entry = IconHook.getCurrentEntry();
                return entry != null && entry.drawingHidden;
            }
            default:
                return IconHook.getCurrentEntry() != null;
        }
    }
}
