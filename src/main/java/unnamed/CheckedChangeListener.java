/*
 * Handles each checkbox toggle for one app entry by updating holder's checked set and saving, or
 * by undoing the toggle. The guard flag is shared with other code, and the listener ignores every
 * call while it is set, including calls that its own revert would trigger. All other fields are
 * passed unchanged to QueueNodeBase.launchSave.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.Set;

/**
 * Keeps a checkbox in step with whether key.packageName is in the set held by holder.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * While value is true, onCheckedChanged returns at once; the listener sets it only around its
     * own setChecked call.
     */
    public BooleanBox guard;
    public SettingsBuilder model;
    public ItemSink holder;
    public AppEntry key;
    public EntryRow row;
    public boolean initialFlag;
    public boolean secondFlag;
    public StateHolder extraA;
    public StateHolder extraB;
    public StateHolder extraC;
    public StateHolder extraD;
    public StateHolder extraE;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        BooleanBox guard = this.guard;
        SettingsBuilder model = this.model;
        ItemSink holder = this.holder;
        Set targetSet = (Set) holder.checked;
        String keyValue = this.key.packageName;
        EntryRow row = this.row;
        StateHolder sA = this.extraA;
        StateHolder sB = this.extraB;
        StateHolder sC = this.extraC;
        StateHolder sD = this.extraD;
        StateHolder sE = this.extraE;
        boolean initialFlag = this.initialFlag;
        boolean secondFlag = this.secondFlag;
        // getClass() throws NullPointerException if button is null.
        button.getClass();

        if (guard.value) {
            return;
        }

        // When checkActive(true) returns false, the set is left alone and the box is reset to
        // whether keyValue is still in the set.
        if (!model.checkActive(true)) {
            // Revert the checkbox without re-entering this listener
            guard.value = true;
            row.toggle.setChecked(targetSet.contains(keyValue));
            guard.value = false;
        } else {
            if (checked) {
                // Because a Set is used, checking an entry that is already present or unchecking
                // one that is absent changes nothing, but a save is still launched.
                targetSet.add(keyValue);
            } else {
                targetSet.remove(keyValue);
            }
            // The save runs only after the set has been changed, so it sees the new selection.
            QueueNodeBase.launchSave(holder, model, sA, sB, sC, sD, sE, initialFlag, secondFlag);
        }
    }
}
