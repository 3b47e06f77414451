package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Makes the "scrollY" state: the current choice list held in options (kind 0). */
public final class ScrollStateFactory implements Function0 {
    public final byte kind;
    public SettingsBuilder builder;
    public Ref.ObjectRef options;

    public ScrollStateFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return options.element;
    }
}
