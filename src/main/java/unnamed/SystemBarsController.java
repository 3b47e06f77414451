/*
 * Gathers several unrelated operations over two untyped fields whose runtime types depend on the
 * constructor and on what callers store there. Built from a Window, it reads and sets light status
 * and navigation bar appearance through either decor-view flags or the insets controller. Other
 * methods treat insetsController as a lock or as an ArrayList of ChildEntry. They treat window as
 * a LinkedHashSet of ConfigListener, an IdentityHashMap of views, a lazily built ActivationState
 * or NotifierImpl, or the text for an Instant parse error. Each method casts the fields on use, so
 * calling one whose expected types do not match the stored objects throws ClassCastException.
 */
package unnamed;

import kotlin.Result;

import kotlin.jvm.functions.Function0;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class SystemBarsController implements TimestampLike {
    public Object insetsController;
    public Object window;

    public SystemBarsController(final Window window) {
        // window is non-null after this constructor, so hasAppearance and setAppearance take the
        // decor-view flag path.
        final WindowInsetsController insetsController = window.getInsetsController();
        this.insetsController = insetsController;
        this.window = window;
    }

    public ConfigListener addEntry(final ActivationState themeEntry, final String tag) {
        themeEntry.getClass();
        ConfigListener recordForEntry;
        synchronized (this.insetsController) {
            // Only LIQUID entries get a record; other modes return null and leave the set
            // unchanged. A missing attemptId throws.
            if (themeEntry.mode != FontEntry.LIQUID) {
                recordForEntry = null;
            }
            else {
                final int id = themeEntry.version;
                final String key = themeEntry.attemptId;
                if (key == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                recordForEntry = new ConfigListener(id, key, tag);
                ((LinkedHashSet) this.window).add(recordForEntry);
            }
        }
        return recordForEntry;
    }

    public void flushPending(final EmptyDescriptorBuilder consumer) {
        final ArrayList list = (ArrayList) this.insetsController;
        consumer.getClass();
        // Pops from the end, so entries reach consumer from last to first, and each view is also
        // removed from the identity map. No lock is taken here.
        while (!list.isEmpty()) {
            final Object removed = list.remove(list.size() - 1);
            removed.getClass();
            final ChildEntry childEntry = (ChildEntry) removed;
            ((IdentityHashMap)this.window).remove(childEntry.view);
            consumer.invoke(childEntry.state);
        }
    }

    public boolean commitAndVerify(final BackgroundPrefsStore prefsHolder, final LiquidBackgroundConfig liquidBackgroundConfig) {
        Object committed;
        try {
            // commit writes synchronously; a thrown error becomes a Result.Failure and counts as
            // false, just like a false return.
            committed = prefsHolder.preferences.edit().commit();
        }
        catch (final Throwable t) {
            committed = ResultUnwrapper.failure(t);
        }
        final boolean success = (Boolean) (committed instanceof Result.Failure ? Boolean.FALSE : committed);
        if (!success) {
            return false;
        }
        boolean verified;
        // Reads every stored preference back under the window lock. It succeeds only if the parsed
        // config has no issue and equals the expected one; any exception yields false.
        synchronized (this.window) {
            Object matched;
            try {
                final Map all = prefsHolder.preferences.getAll();
                all.getClass();
                final AssetResult parsed = CommonUtilKt.parseConfig(JsonUtil.copyOf(all));
                matched = parsed.issue == LiquidIssue.NONE && ObjectUtils.areEqual(parsed.config, liquidBackgroundConfig);
            }
            catch (final Throwable t) {
                matched = ResultUnwrapper.failure(t);
            }
            verified = (Boolean) (matched instanceof Result.Failure ? Boolean.FALSE : matched);
        }
        return verified;
    }

    public List getNotifier() {
        NotifierImpl notifierImpl = (NotifierImpl) this.window;
        if (notifierImpl == null) {
            notifierImpl = new NotifierImpl((byte) 0);
            notifierImpl.owner = this;
            // Orders the owner write before the new notifier is published in the field.
            VarHandle.storeStoreFence();
            this.window = notifierImpl;
        }
        return notifierImpl;
    }

    public boolean matches(final ConfigListener entryRecord, final ActivationState themeEntry) {
        entryRecord.getClass();
        themeEntry.getClass();
        boolean b;
        synchronized (this.insetsController) {
            // The record must still be in the set, and the entry must still be LIQUID with the
            // same version and attemptId, checked under the same lock addEntry uses.
            b = ((LinkedHashSet)this.window).contains(entryRecord) && themeEntry.mode == FontEntry.LIQUID && themeEntry.version == entryRecord.id && ObjectUtils.areEqual(themeEntry.attemptId, entryRecord.key);
        }
        return b;
    }

    public boolean hasAppearance(final int n, final int n2) {
        final WindowInsetsController windowInsetsController = (WindowInsetsController)this.insetsController;
        final Window window = (Window)this.window;
        if (window != null) {
            return (window.getDecorView().getSystemUiVisibility() & n) != 0x0;
        }
        // A zero mask changes no appearance bits, so only the read below matters.
        windowInsetsController.setSystemBarsAppearance(0, 0);
        return (windowInsetsController.getSystemBarsAppearance() & n2) != 0x0;
    }

    public boolean isLightNavigationBars() {
        // 16 is both View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR and
        // WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS.
        return this.hasAppearance(16, 16);
    }

    public boolean isLightStatusBars() {
        // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and 8 is
        // WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS.
        return this.hasAppearance(8192, 8);
    }

    public ValidationOutcome transactUpdate(final Function0 initializer, final Transform transform, final Transform transform2) {
        synchronized (this.insetsController) {
            ActivationState themeEntry = (ActivationState) this.window;
            // initializer creates the stored state on first use while the lock is still held, and
            // both transforms also run under it.
            if (themeEntry == null) {
                themeEntry = (ActivationState) initializer.invoke();
                this.window = themeEntry;
            }
            final ActivationResult update = (ActivationResult) transform.invoke(themeEntry);
            // A changed state must be written (approved) before it is kept.
            final boolean needsApproval = update.changed;
            final ActivationState updated = update.state;
            if (!needsApproval) {
                this.window = updated;
                return new ValidationOutcome(updated, true, update.status);
            }
            // A rejection leaves the stored state as it was and reports the old state with false.
            if (!(Boolean) transform2.invoke(updated)) {
                return new ValidationOutcome(themeEntry, false, update.status);
            }
            final ActivationState approved = update.state;
            this.window = approved;
            return new ValidationOutcome(approved, true, update.status);
        }
    }

    /**
     * moduleHooks returns true for views to keep. Each removed view's payload goes to consumer.
     */
    public void pruneAll(final ModuleHooks moduleHooks, final EmptyDescriptorBuilder consumer) {
        moduleHooks.getClass();
        consumer.getClass();
        final ArrayList list = (ArrayList) this.insetsController;
        // Walks backwards so that removing index i never shifts an entry that is still to be
        // visited.
        int i = list.size() - 1;
        while (i >= 0) {
            final Object entry = list.get(i);
            entry.getClass();
            final ChildEntry childEntry = (ChildEntry) entry;
            final View view = childEntry.view;
            if (!(Boolean) moduleHooks.invoke(view)) {
                list.remove(i);
                ((IdentityHashMap)this.window).remove(view);
                consumer.invoke(childEntry.state);
            }
            --i;
        }
    }

    public void setAppearance(final boolean b, final int n, final int n2) {
        final Window window = (Window)this.window;
        if (window != null) {
            if (b) {
                final View decorView = window.getDecorView();
                // Sets or clears only the flag bits in n and keeps the other visibility flags.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | n);
                return;
            }
            final View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~n);
            return;
        }
        final WindowInsetsController windowInsetsController = (WindowInsetsController)this.insetsController;
        if (b) {
            windowInsetsController.setSystemBarsAppearance(n2, n2);
            return;
        }
        windowInsetsController.setSystemBarsAppearance(0, n2);
    }

    public void setLightNavigationBars(final boolean b) {
        this.setAppearance(b, 16, 16);
    }

    public void setLightStatusBars(final boolean b) {
        this.setAppearance(b, 8192, 8);
    }

    public Object runLocked(final Function0 initializer) {
        Object result;
        // Uses the same lock object as addEntry, matches and transactUpdate, so initializer never
        // runs at the same time as them.
        synchronized (this.insetsController) {
            result = initializer.invoke();
        }
        return result;
    }

    @Override
    public Instant toInstant() {
        // Always throws; the message joins insetsController's text with window's text passed
        // through StringUtils.truncate with a limit of 64.
        throw new InstantParseException(new StringBuilder((String) this.insetsController)
                .append(" when parsing an Instant from \"")
                .append(StringUtils.truncate((String) this.window, 64)).append('"').toString());
    }

    public SystemBarsController(final Matcher matcher, final CharSequence sequence) {
        // sequence is only null-checked, and window stays null.
        sequence.getClass();
        this.insetsController = matcher;
    }

    public SystemBarsController() {
    }
}
