/*
 * Dispatches a two-argument call on a fixed variant byte and reads the mutable context field and
 * both arguments by that variant. Callers assign context to the object the chosen variant expects
 * before calling invoke; a mismatched type fails with ClassCastException at the cast. Variant 2
 * turns a SettingsBuilder, a dialog and a layout into three action buttons. The fallback variant
 * scans a character sequence for strings from a list and reports where the earliest one starts and
 * how long it is.
 */
package unnamed;

import kotlin.Unit;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CompositeFunction implements BinaryInvoker {
    /**
     * Set once at construction; it selects the branch in invoke and never changes.
     */
    public final byte variant;

    public CompositeFunction(byte variant) {
        this.variant = variant;
    }

    /**
     * Its expected type depends on variant: Application, Context, SettingsBuilder or a List of
     * String. It is not final, so it is assigned after construction.
     */
    public Object context;

    @Override
    public final Object invoke(Object p, Object q) {
        // Variants 0 and 1 are Koin definitions returning the captured context, 2 adds dialog buttons, and
        // any other value finds the earliest of several strings.
        switch (variant) {
            case 0: {
                Application context = (Application) this.context;
                // The scope and parameters are cast only to check their types; neither is read.
                Scope scope = (Scope) p;
                ParametersHolder parametersHolder = (ParametersHolder) q;
                // Koin's androidContext definition: the bound Application itself.
                return context;
            }
            case 1: {
                Context context = (Context) this.context;
                Scope scope = (Scope) p;
                ParametersHolder parametersHolder = (ParametersHolder) q;
                // Koin's androidContext definition: the bound Context itself.
                return context;
            }
            case 2: {
                Button[] buttons = new Button[3];
                SettingsBuilder builder = (SettingsBuilder) this.context;
                Dialog dialog = (Dialog) p;
                LinearLayout layout = (LinearLayout) q;
                // getClass on each argument acts as a null check, so a null dialog or layout
                // throws NullPointerException before any button is built.
                dialog.getClass();
                layout.getClass();
                String restartLabel = builder.getString(R.string.restart_system_ui);
                // Each action closure receives the same builder, dialog and layout; only its
                // variant byte (1, 2 or 3) differs.
                GenericClosure restartAction = new GenericClosure((byte) 1);
                restartAction.builder = builder;
                restartAction.dialog = dialog;
                restartAction.layout = layout;
                // The store-store fence keeps the closure's field writes ordered before the
                // closure is handed to the button, so it is never published half-filled.
                VarHandle.storeStoreFence();
                // Only the restart button passes true for this flag; reboot and cancel pass false.
                buttons[0] = builder.createButton(restartLabel, true, restartAction);
                String rebootLabel = builder.getString(R.string.reboot);
                GenericClosure rebootAction = new GenericClosure((byte) 2);
                rebootAction.builder = builder;
                rebootAction.dialog = dialog;
                rebootAction.layout = layout;
                VarHandle.storeStoreFence();
                buttons[1] = builder.createButton(rebootLabel, false, rebootAction);
                String cancelLabel = builder.getString(R.string.button_cancel);
                GenericClosure cancelAction = new GenericClosure((byte) 3);
                cancelAction.builder = builder;
                cancelAction.dialog = dialog;
                cancelAction.layout = layout;
                VarHandle.storeStoreFence();
                buttons[2] = builder.createButton(cancelLabel, false, cancelAction);
                // Buttons are added in array order: restart, reboot, cancel.
                SettingsBuilder.addButtons(builder, layout, buttons);
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) this.context;
                CharSequence charSequence = (CharSequence) p;
                // q must be a Number; its int value is the position the search starts from.
                int startIndex = ((Number) q).intValue();
                charSequence.getClass();

                ContextSnapshot found = null;
                // A one-element list searches for that string directly with StringUtils.indexOf.
                // An empty list skips this branch and falls through to the scan below, which finds
                // nothing and returns null.
                if (list.size() == 1) {
                    int size = list.size();
                    if (size != 0) {
                        if (size == 1) {
                            String single = (String) list.get(0);
                            int matchIndex = StringUtils.indexOf(charSequence, single, startIndex, false, 4);
                            if (matchIndex >= 0) {
                                found = MatrixOps.newPair(matchIndex, single);
                            }
                        } else {
                            Errors.throwInvalidArgument("List has more than one element.");
                        }
                    } else {
                        throw new NoSuchElementException("List is empty.");
                    }
                } else {
                    // A negative start is clamped to 0. Positions then run up to and including the
                    // sequence length, and a start past the end scans nothing.
                    int index = startIndex >= 0 ? startIndex : 0;
                    IntProgression intProgression = new ClosedIntRange(index, charSequence.length(), 1);
                    int last = intProgression.last;
                    // A String subject uses String.regionMatches, which returns false when the
                    // candidate would run past the end; any other sequence goes through
                    // StringUtils.regionMatches.
                    if (charSequence instanceof String) {
                        if (index <= last) {
                            while (true) {
                                // At each position the list is tried in order and the first entry
                                // matching there wins. An earlier position beats any later one,
                                // and ties go to the earlier list entry. Example: list ["ab",
                                // "a"], text "xab", start 0: position 0 matches nothing, position
                                // 1 matches "ab" first, giving (1, 2).
                                Iterator it = list.iterator();
                                Object candidate;
                                while (true) {
                                    if (!it.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = it.next();
                                    String str = (String) candidate;
                                    if (str.regionMatches(0, (String) charSequence, index, str.length())) {
                                        break;
                                    }
                                }
                                String match = (String) candidate;
                                if (match != null) {
                                    found = MatrixOps.newPair(index, match);
                                    break;
                                }
                                // Stopping at the last position keeps index from stepping past the
                                // range.
                                if (index == last) {
                                    break;
                                }
                                index++;
                            }
                        }
                    } else if (index <= last) {
                        while (true) {
                            Iterator it = list.iterator();
                            Object candidate;
                            while (true) {
                                if (!it.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = it.next();
                                String str = (String) candidate;
                                if (StringUtils.regionMatches(str, 0, charSequence, index, str.length(), false)) {
                                    break;
                                }
                            }
                            String match = (String) candidate;
                            if (match != null) {
                                found = MatrixOps.newPair(index, match);
                                break;
                            }
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                // found holds (position, string); the result swaps the string for its length, or
                // is null when nothing matched.
                if (found != null) {
                    return MatrixOps.newPair(((Number) found.first).intValue(), Integer.valueOf(((String) found.second).length()));
                }
                return null;
            }
        }
    }
}
