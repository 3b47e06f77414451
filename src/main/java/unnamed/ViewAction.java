package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings builder's action of kind 4: expands or collapses a group as its condition changes.
 */
public final class ViewAction implements Function0 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public ViewAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        boolean visible = (Boolean) ((Function0) first).invoke();
        BooleanBox bound = (BooleanBox) second;
        BooleanBox expanded = (BooleanBox) third;
        // The first run sets the state without animation; later runs animate a change.
        if (!bound.value || expanded.value != visible) {
            ((ExpandableHelper) fourth).setExpanded(visible, bound.value);
            expanded.value = visible;
            bound.value = true;
        }
        return Unit.INSTANCE;
    }
}
