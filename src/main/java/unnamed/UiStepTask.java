/*
 * Runs one of several settings-dialog steps as a Function0. The constructor's kind selects the
 * step, and the creator fills the six fields before invoke is called. Some steps build a
 * UiStepCallback from the fields and present a dialog through the host's DialogHost. Others
 * restore or finish a dialog's open or close animation, or work out the motion geometry between an
 * anchor view and a dialog card. The rest sync visible state, such as row visibility, label
 * styling or a switch, from the fields or preferences. Only one step returns a value other than
 * Unit, the geometry or null.
 */
package unnamed;

import kotlin.Result;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.List;

/**
 * One Function0 whose kind selects the step. The six fields hold different objects for each
 * kind.
 */
public final class UiStepTask implements Function0 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    /**
     * Fixed at construction. Values 0–6 pick a case, and any other value falls through to default.
     */
    public final byte kind;

    public UiStepTask(byte kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        byte k = kind;
        switch (k) {
            case 0: {
                EditText field = (EditText) first;
                SettingsBuilder outer = (SettingsBuilder) second;
                Dialog dialog = (Dialog) third;
                LinearLayout content = (LinearLayout) fourth;
                ItemSink sink = (ItemSink) fifth;
                StateHolder holder = (StateHolder) sixth;

                // The dialog is shown through the host's DialogHost, and callback kind 0 receives
                // the host, sink, field and holder.
                DialogHost presenter = outer.host.getDialogHost();
                UiStepCallback callback = new UiStepCallback((byte) 0);
                callback.first = outer;
                callback.second = sink;
                callback.third = field;
                callback.fourth = holder;
                // Orders the callback's field stores before it is handed to show.
                VarHandle.storeStoreFence();
                presenter.show(dialog, content, callback);
                return Unit.INSTANCE;
            }
            case 1: {
                EditText field = (EditText) first;
                SettingsBuilder outer = (SettingsBuilder) second;
                Dialog dialog = (Dialog) third;
                LinearLayout content = (LinearLayout) fourth;
                IntBox savedRgb = (IntBox) fifth;
                float[] hsvBuf = (float[]) sixth;

                Object r;
                try {
                    // Trims the input and strips a leading "#", then adds one back, so "ff8800"
                    // and "#ff8800" both parse. Anything Color.parseColor rejects throws.
                    r = Color.parseColor("#" + StringUtils.removePrefix(StringUtils.trim(field.getText().toString()).toString(), "#"));
                } catch (Throwable e) {
                    r = CoreUtils.wrapThrowable(e);
                }
                Integer initial;
                // A Result.Failure becomes null, which selects the error branch.
                initial = (Integer) ((r instanceof Result.Failure) ? null : r);
                if (initial == null) {
                    // The error is shown on the field, and the dialog is not presented.
                    field.setError(outer.getString(R.string.color_input_invalid));
                } else {
                    DialogHost presenter = outer.host.getDialogHost();
                    UiStepCallback callback = new UiStepCallback((byte) 2);
                    callback.second = initial;
                    callback.third = savedRgb;
                    callback.fourth = hsvBuf;
                    callback.first = outer;
                    VarHandle.storeStoreFence();
                    presenter.show(dialog, content, callback);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                TextView labelOff = (TextView) first;
                SettingsBuilder outer = (SettingsBuilder) second;
                BooleanBox toOn = (BooleanBox) third;
                LinearLayout rowStepIn = (LinearLayout) fourth;
                LinearLayout rowValueIn = (LinearLayout) fifth;
                TextView labelOn = (TextView) sixth;

                // When toOn is true, the value row is shown and the step row hidden. When it is
                // false, the reverse holds.
                rowStepIn.setVisibility(toOn.value ? View.GONE : View.VISIBLE);
                rowValueIn.setVisibility(toOn.value ? View.VISIBLE : View.GONE);
                // Each label is paired with whether it is active. The active one gets emphasis and
                // the palette's primary colour, the other the secondary colour.
                for (ValuePair state : (List<ValuePair>) ListUtils.asList(new ValuePair[]{
                        new ValuePair(labelOff, !toOn.value),
                        new ValuePair(labelOn, toOn.value)})) {
                    TextView label = (TextView) state.first;
                    boolean isActive = (Boolean) state.second;
                    outer.host.textStyler.setEmphasis(label, isActive);
                    label.setTextColor(isActive ? outer.getPalette().primary : outer.getPalette().secondary);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                DialogHost presenter = (DialogHost) first;
                BooleanBox dismissing = (BooleanBox) second;
                MaxWidthLinearLayout dialogCard = (MaxWidthLinearLayout) fifth;
                ExpandAnimationController bgExpand = (ExpandAnimationController) fourth;
                InterpolatedAnimator bottomSheetAnim = (InterpolatedAnimator) third;
                View infoPanel = (View) sixth;

                // While the dialog is dismissing, nothing is restored.
                if (!dismissing.value) {
                    // Uses bottomSheetAnim if present, otherwise bgExpand, and only with neither
                    // does it animate the card directly.
                    if (bottomSheetAnim != null) {
                        // The flag is cleared before animating, so invoking this again does not
                        // start a second settle.
                        if (bottomSheetAnim.pendingSettle) {
                            bottomSheetAnim.pendingSettle = false;
                            bottomSheetAnim.state = SheetState.CANCELLING_BACK;
                            PathInterpolator interpolator = bottomSheetAnim.interpolator;
                            DispatchingFunction settle = new DispatchingFunction(0, bottomSheetAnim, InterpolatedAnimator.class,
                                    "settleExpanded", "settleExpanded()V", 0, (byte) 2);
                            // Animates back to 1 over 220 ms, then calls settleExpanded on the
                            // animator through the DispatchingFunction.
                            bottomSheetAnim.animateTo(1.0f, 220L, interpolator, true, settle);
                        }
                    } else if (bgExpand != null) {
                        if (bgExpand.isBusy) {
                            bgExpand.isBusy = false;
                            bgExpand.state = SheetState.CANCELLING_BACK;
                            PathInterpolator interpolator = bgExpand.expandInterpolator;
                            DispatchingFunction settle = new DispatchingFunction(0, bgExpand, ExpandAnimationController.class,
                                    "settleExpanded", "settleExpanded()V", 0, (byte) 11);
                            bgExpand.animateTo(1.0f, 260L, interpolator, true, settle);
                        }
                    } else {
                        // Brings the card back to full scale and opacity over 260 ms. The update
                        // listener also receives the info panel and presenter, and the end action
                        // targets the presenter.
                        ViewPropertyAnimator cardAnim = dialogCard.animate().scaleX(1.0f).scaleY(1.0f).alpha(1f).setDuration(260)
                                .setInterpolator(presenter.interpolator);
                        UpdateListenerTask listener = new UpdateListenerTask((byte) 0);
                        listener.first = dialogCard;
                        listener.second = infoPanel;
                        listener.third = presenter;
                        VarHandle.storeStoreFence();
                        ViewPropertyAnimator withListener = cardAnim.setUpdateListener(listener);
                        TypedRunnable endAction = new TypedRunnable((byte) 8);
                        endAction.target = presenter;
                        VarHandle.storeStoreFence();
                        withListener.withEndAction(endAction).start();
                        // Each step of the info panel's animator chain is null-checked, and the
                        // chain starts only if every step returned an animator.
                        if (infoPanel != null) {
                            ViewPropertyAnimator detailAnim = infoPanel.animate();
                            if (detailAnim != null) {
                                ViewPropertyAnimator r1 = detailAnim.alpha(1.0f);
                                if (r1 != null) {
                                    ViewPropertyAnimator r2 = r1.setDuration(260);
                                    if (r2 != null) {
                                        ViewPropertyAnimator r3 = r2.setInterpolator(presenter.interpolator);
                                        if (r3 != null) {
                                            r3.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // The call passes true as its final argument.
                DialogHost.completeDismiss((BooleanBox) second, (BinaryInvoker) fourth, (DialogHost) fifth,
                        (Dialog) third, (MaxWidthLinearLayout) first, (Function0) sixth, true);
                return Unit.INSTANCE;
            }
            case 5: {
                MaxWidthLinearLayout card = (MaxWidthLinearLayout) first;
                View anchorView = (View) second;
                DialogHost presenter = (DialogHost) third;
                MotionRect fixedBounds = (MotionRect) fourth;
                ContentView overlay = (ContentView) fifth;
                CornerRadiusMode radiusMode = (CornerRadiusMode) sixth;
                MotionRect bounds = fixedBounds;
                // The anchor's current rect replaces fixedBounds whenever rectFor returns one.
                if (anchorView != null) {
                    MotionRect dynamicRect = DialogHost.rectFor(anchorView);
                    if (dynamicRect != null) bounds = dynamicRect;
                }
                if (bounds != null) {
                    View validAnchor = anchorView != null && anchorView.isAttachedToWindow() ? anchorView : null;
                    // Without an attached anchor, NaN is passed to cornerRadiusFor as the anchor
                    // radius.
                    float anchorRadius = validAnchor != null ? BaseDialog.getViewCornerRadius(validAnchor) : Float.NaN;
                    LumenModalStyle style = presenter.style;
                    // Returns null while the overlay or the card is detached or not yet laid out,
                    // so the caller gets no geometry.
                    if (!overlay.isAttachedToWindow() || overlay.getWidth() <= 0 || overlay.getHeight() <= 0) {
                        return null;
                    }
                    if (card.getWidth() <= 0 || card.getHeight() <= 0) {
                        return null;
                    }
                    int[] loc = new int[2];
                    overlay.getLocationOnScreen(loc);
                    float originX = loc[0];
                    float originY = loc[1];
                    // Converts the bounds from screen coordinates to overlay-local ones. A left of
                    // 300 with the overlay at screen x 100 becomes 200.
                    float left = bounds.left - originX;
                    float top = bounds.top - originY;
                    float right = bounds.right - originX;
                    float bottom = bounds.bottom - originY;
                    MotionRect overlayBounds = new MotionRect(left, top, right, bottom);
                    MotionRect cardBounds = new MotionRect(card.getLeft(), card.getTop(), card.getRight(), card.getBottom());
                    float endRadius = ModuleUtils.cornerRadiusFor(anchorRadius, right - left, bottom - top, radiusMode);
                    IconAnchoredMotionGeometry geometry = new IconAnchoredMotionGeometry(
                            overlayBounds, cardBounds, endRadius, presenter.density() * 28.0f, presenter.density() * 20.0f);
                    return geometry.isValid() ? geometry : null;
                }
                return null;
            }
            case 6: {
                TitleSummaryRow row = (TitleSummaryRow) first;
                SettingsBuilder outer = (SettingsBuilder) second;
                BooleanBox guard = (BooleanBox) third;
                Switch widget = (Switch) fourth;
                PreferenceKey descIdx = (PreferenceKey) fifth;
                Function0 enabled = (Function0) sixth;

                // guard is true only while setChecked runs, so anything that reads it can tell
                // that this change came from here.
                guard.value = true;
                boolean savedState = (Boolean) outer.host.getPrefs().getValue(descIdx);
                widget.setChecked(savedState);
                guard.value = false;

                // enabled is invoked three times, once each for the row, the switch and the alpha.
                // A disabled row is dimmed to 0.45.
                row.setEnabled((Boolean) enabled.invoke());
                widget.setEnabled((Boolean) enabled.invoke());
                row.setAlpha(!((Boolean) enabled.invoke()) ? 0.45f : 1.0f);
                return Unit.INSTANCE;
            }
            default: {
                // Covers every kind outside 0–6.
                TaskDispatcher dispatcher = (TaskDispatcher) fourth;
                CommonUtilKt.showDialog((BooleanBox) fifth, (SettingsBuilder) second, (Dialog) third,
                        (MaxWidthLinearLayout) first, (HookDispatchTask) sixth, dispatcher);
                return Unit.INSTANCE;
            }
        }
    }
}
