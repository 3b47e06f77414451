/*
 * Chooses a target refresh rate for the host window from the display modes at the current
 * resolution, an app priority level and an optional maxRateCap, then stores the matching frame
 * interval and notifies the listener. Only while the state holder is ACTIVE does it write
 * preferredRefreshRate and preferredDisplayModeId to the window, saving the window's earlier
 * values the first time. restoreWindowMode puts those values back, but only for attributes still
 * holding what this controller wrote. enterActive switches to ACTIVE and, on a real transition,
 * resets stats and reapplies the rate. modeChangeCount counts each window attribute write.
 */
package unnamed;

import kotlin.sequences.SequencesKt;
import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 根据显示模式与应用优先级选择目标刷新率，并在活动状态下写入窗口属性。
 */
public final class RefreshRateController {
    public HostActivity activity;
    public RefreshListener listener;
    public long frameIntervalNanos;
    public float targetRefreshRate;
    public ValueWriter stateHolder;
    public long modeChangeCount;
    public TimingSample stats;
    public Float maxRateCap;
    public Float savedPreferredRate;
    public Float pendingRate;
    public Integer savedModeId;
    public Integer appliedModeId;

    /**
     * With no listener the priority is 0, which falls in the 120 Hz cap tier.
     */
    public static void reapplyRefreshRate(RefreshRateController refreshRateController, View view) {
        RefreshListener refreshListener = refreshRateController.listener;
        refreshRateController.applyRefreshRate(view, refreshListener != null ? refreshListener.priority : 0);
    }

    /**
     * Does nothing when the view has no display, for example when it is not attached.
     */
    public final void applyRefreshRate(View anchorView, int appPriority) {
        Activity hostActivity = this.activity;
        Display display = anchorView.getDisplay();
        if (display != null) {
            Display.Mode mode = display.getMode();
            Display.Mode[] supportedModes = display.getSupportedModes();
            // Only modes of the current resolution are candidates; their rates are compared below.
            ArrayList candidateModes = new ArrayList();
            ArrayList candidateRates = new ArrayList();
            for (Display.Mode candidate : supportedModes) {
                if (candidate.getPhysicalWidth() == mode.getPhysicalWidth() && candidate.getPhysicalHeight() == mode.getPhysicalHeight()) {
                    candidateModes.add(candidate);
                    candidateRates.add(candidate.getRefreshRate());
                }
            }
            float refreshRate = display.getRefreshRate();
            ArrayList arrayList = new ArrayList<>();
            for (Object obj : candidateRates) {
                float rate = ((Number) obj).floatValue();
                // Keeps finite rates in (0, 120.5]. For example, modes of 60, 90, 120.2 and 144
                // give a maximum of 120.2, which is then clamped to 120, while 144 is dropped.
                if (Math.abs(rate) <= Float.MAX_VALUE && rate > 0.0f && rate <= 120.5f) {
                    arrayList.add(obj);
                }
            }
            Float fMaxOrNull = CollectionUtils.maxOrNull(arrayList);
            float intervalRate = 60.0f;
            float fFloatValue;
            if (fMaxOrNull != null) {
                fFloatValue = fMaxOrNull;
                if (fFloatValue > 120.0f) {
                    fFloatValue = 120.0f;
                }
            } else {
                // When no mode qualifies, the display's current rate is used, clamped to 120, or
                // 60 when that rate is not finite and positive.
                Float displayRate = refreshRate;
                if (!(Math.abs(refreshRate) <= Float.MAX_VALUE) || !(refreshRate > 0.0f)) {
                    displayRate = null;
                }
                if (displayRate == null) {
                    fFloatValue = 60.0f;
                } else {
                    fFloatValue = displayRate;
                    if (fFloatValue > 120.0f) {
                        fFloatValue = 120.0f;
                    }
                }
            }
            Float f2 = fFloatValue;
            if (!(Math.abs(fFloatValue) <= Float.MAX_VALUE) || !(fFloatValue > 0.0f)) {
                f2 = null;
            }
            float fMin = f2 != null ? f2 : 60.0f;
            Integer priority = appPriority;
            // Priorities outside 0..6 are treated as 0.
            if (appPriority < 0 || appPriority >= 7) {
                priority = null;
            }
            int level = priority != null ? priority : 0;
            // 优先级越高，允许的刷新率上限越低
            float priorityCap;
            if (level >= 4) {
                priorityCap = 30.0f;
            } else if (level >= 3) {
                priorityCap = 60.0f;
            } else if (level >= 2) {
                priorityCap = 90.0f;
            } else {
                priorityCap = 120.0f;
            }
            if (fMin > priorityCap) {
                fMin = priorityCap;
            }
            // maxRateCap can only lower the target further. targetRefreshRate keeps whatever
            // results, but the interval below falls back to 60 Hz if that value is not finite and
            // positive.
            Float f3 = this.maxRateCap;
            if (f3 != null) {
                fMin = Math.min(fMin, f3.floatValue());
            }
            this.targetRefreshRate = fMin;
            Float f4 = fMin;
            if (!(Math.abs(fMin) <= Float.MAX_VALUE) || !(fMin > 0.0f)) {
                f4 = null;
            }
            if (f4 != null) {
                float floatValue = f4;
                intervalRate = floatValue > 120.0f ? 120.0f : floatValue;
            }
            // Example: a 60 Hz target gives about 16.67 ms, roughly 16,666,667 ns. The floor of 1
            // ns guards against a zero interval.
            long jRoundDoubleToLong = GlassUtils.safeDoubleToLong(1E09 / intervalRate);
            if (jRoundDoubleToLong < 1L) {
                jRoundDoubleToLong = 1L;
            }
            this.frameIntervalNanos = jRoundDoubleToLong;
            RefreshListener refreshListener = this.listener;
            if (refreshListener != null) {
                refreshListener.onIntervalChanged(jRoundDoubleToLong);
            }
            // Outside ACTIVE only the target and interval change, and the window is left
            // untouched.
            if ((RefreshState) this.stateHolder.writer == RefreshState.ACTIVE) {
                WindowManager.LayoutParams attributes = hostActivity.getWindow().getAttributes();
                // The original window values are saved only once. Later calls keep them until
                // restoreWindowMode clears them, so a restore returns to the values from before
                // this controller wrote anything.
                if (this.savedPreferredRate == null) {
                    this.savedPreferredRate = attributes.preferredRefreshRate;
                    this.savedModeId = attributes.preferredDisplayModeId;
                }
                ArrayList arrayList2 = new ArrayList<>();
                for (Object obj2 : candidateModes) {
                    // Candidates are the current-resolution modes within 0.5 Hz of the target, for
                    // example 59.94 and 60.0 for a 60 Hz target, and the higher rate wins. With no
                    // match the id is 0, which expresses no mode preference.
                    if (Math.abs(((Display.Mode) obj2).getRefreshRate() - this.targetRefreshRate) <= 0.5f) {
                        arrayList2.add(obj2);
                    }
                }
                // 取刷新率最高的匹配模式，相同时保留最先出现的
                Object bestMode = null;
                Iterator iterator = arrayList2.iterator();
                if (iterator.hasNext()) {
                    bestMode = iterator.next();
                    float bestRate = ((Display.Mode) bestMode).getRefreshRate();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        float candidateRate = ((Display.Mode) candidate).getRefreshRate();
                        if (Float.compare(bestRate, candidateRate) < 0) {
                            bestMode = candidate;
                            bestRate = candidateRate;
                        }
                    }
                }
                Display.Mode modeMaxByOrNull = (Display.Mode) bestMode;
                int modeId = modeMaxByOrNull != null ? modeMaxByOrNull.getModeId() : 0;
                // The window is written only when the rate differs by at least 0.01 or the mode id
                // differs. This avoids redundant setAttributes calls and keeps modeChangeCount to
                // real changes.
                if (Math.abs(attributes.preferredRefreshRate - this.targetRefreshRate) >= 0.01f || attributes.preferredDisplayModeId != modeId) {
                    attributes.preferredRefreshRate = this.targetRefreshRate;
                    attributes.preferredDisplayModeId = modeId;
                    hostActivity.getWindow().setAttributes(attributes);
                    this.modeChangeCount++;
                }
                // These record what was written, so restoreWindowMode can tell whether something
                // else has since changed the attributes.
                this.pendingRate = this.targetRefreshRate;
                this.appliedModeId = modeId;
            }
        }
    }

    public final boolean isProbing() {
        return (RefreshState) this.stateHolder.writer == RefreshState.PROBING;
    }

    public final void resetStats() {
        TimingSample stats = this.stats;
        stats.startTime = 0L;
        stats.endTime = 0L;
        stats.frameCount = 0;
        stats.droppedCount = 0;
    }

    /**
     * Needs both pendingRate and savedPreferredRate, so it does nothing before an ACTIVE apply.
     * Each attribute is restored only while it still equals what this controller wrote. The saved
     * state is cleared even when nothing was restored.
     */
    public final void restoreWindowMode() {
        HostActivity hostActivity = this.activity;
        Float f = this.pendingRate;
        if (f != null) {
            float fFloatValue = f.floatValue();
            Float f2 = this.savedPreferredRate;
            if (f2 != null) {
                float fFloatValue2 = f2.floatValue();
                WindowManager.LayoutParams attributes = hostActivity.getWindow().getAttributes();
                Integer num = this.appliedModeId;
                Integer num2 = this.savedModeId;
                boolean z = false;
                if (Math.abs(attributes.preferredRefreshRate - fFloatValue) < 0.01f) {
                    attributes.preferredRefreshRate = fFloatValue2;
                    z = true;
                }
                if (num != null && num2 != null && attributes.preferredDisplayModeId == num.intValue()) {
                    attributes.preferredDisplayModeId = num2.intValue();
                    z = true;
                }
                if (z) {
                    hostActivity.getWindow().setAttributes(attributes);
                    this.modeChangeCount++;
                }
                this.pendingRate = null;
                this.savedPreferredRate = null;
                this.appliedModeId = null;
                this.savedModeId = null;
            }
        }
    }

    public final void enterActive(View anchorView) {
        ValueWriter stateHolder = this.stateHolder;
        RefreshState previous = (RefreshState) stateHolder.writer;
        boolean changed = previous != RefreshState.ACTIVE;
        stateHolder.writer = RefreshState.ACTIVE;
        // initialized is cleared on every call. Stats are reset and the rate reapplied only on a
        // transition into ACTIVE, and the reapply also needs an anchor view.
        stateHolder.initialized = false;
        if (changed) {
            resetStats();
            if (anchorView != null) {
                reapplyRefreshRate(this, anchorView);
            }
        }
    }
}
