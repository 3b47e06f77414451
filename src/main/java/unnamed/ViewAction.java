package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings builder's small actions, chosen by kind: 1 restores a page's scroll position,
 * 2 toggles a switch from its row, 4 expands or collapses a group as its condition changes,
 * 6 shows a switch's stored value, 7 saves a page's scroll position, 8 opens a row's screen.
 */
public final class ViewAction implements Runnable, View.OnClickListener, Function0, Transform {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    public ViewAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 1: first is the page's scroll view, second the builder, third the restore key.
        Bundle arguments = ((SettingsBuilder) second).arguments;
        ((View) first).scrollTo(0, arguments != null ? arguments.getInt((String) third, 0) : 0);
    }

    @Override
    public final void onClick(View view) {
        // Kind 2: the row forwards its click to the switch while the switch can change.
        Switch toggle = (Switch) second;
        if (toggle.isEnabled()) {
            toggle.toggle();
        }
    }

    @Override
    public final Object invoke() {
        if (kind == 4) {
            boolean visible = (Boolean) ((Function0) first).invoke();
            StateCell bound = (StateCell) second;
            StateCell expanded = (StateCell) third;
            // The first run sets the state without animation; later runs animate a change.
            if (!bound.value || expanded.value != visible) {
                ((ExpandableHelper) fourth).setExpanded(visible, bound.value);
                expanded.value = visible;
                bound.value = true;
            }
            return Unit.INSTANCE;
        }
        // Kind 6: show the stored value without running the change listener.
        SettingsBuilder builder = (SettingsBuilder) second;
        StateCell updating = (StateCell) third;
        Switch toggle = (Switch) fourth;
        updating.value = true;
        toggle.setChecked((Boolean) builder.host.getPrefs().getValue((PreferenceKey) fifth));
        updating.value = false;
        boolean enabled = (Boolean) ((Function0) sixth).invoke();
        ((View) first).setEnabled(enabled);
        toggle.setEnabled(enabled);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object argument) {
        if (kind == 7) {
            ((Bundle) argument).putInt((String) first, ((View) second).getScrollY());
            return Unit.INSTANCE;
        }
        // Kind 8: the host opens the screen of the route.
        DispatchTask3 open = new DispatchTask3((byte) 9);
        open.target = ((SettingsBuilder) first).host;
        open.argument = second;
        VarHandle.storeStoreFence();
        open.run();
        return Unit.INSTANCE;
    }
}
