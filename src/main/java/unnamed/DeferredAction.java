package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.invoke.VarHandle;

/**
 * An action whose work is chosen by mode: 0 presents the selected-apps picker, 1 tears down a
 * window callback hook once, any other mode stops the focus and scroll animations.
 * Always returns Unit for interface compatibility.
 */
public final class DeferredAction implements Function0 {

  /**
   * The mode decides how the shared Object fields are cast, so they must be filled with types
   * matching the mode or the casts throw ClassCastException.
   */
  public final byte mode;

  // Shared field 1 (reused across modes)
  public Object controller;

  // Shared field 2 (reused across modes)
  public Object dialog;

  // Shared field 3 (reused across modes)
  public Object layout;

  // Shared field 4 (reused across modes)
  public Object listener;

  // Shared field 5 (reused across modes)
  public Object pendingHolder;

  // Shared field 6 (reused across modes)
  public Object editText;

  public StateHolder holder;

  public DeferredAction(byte mode) {
    this.mode = mode;
  }

  @Override
  public final Object invoke() {
    Unit result = Unit.INSTANCE; // Always return consistent result

    byte __mode = mode;
    if (__mode == 0) {
      SettingsBuilder builderC = (SettingsBuilder) controller;
      Dialog dialogC = (Dialog) dialog;
      LinearLayout containerC = (LinearLayout) layout;
      ItemSink selectedSetC = (ItemSink) listener;
      StateHolder itemListC = holder;
      EditText editTextC = (EditText) editText;
      StateHolder statusTextC = (StateHolder) pendingHolder;

      DialogHost presenter = builderC.host.getDialogHost();
      var action = new SelectedAppsAction((byte) 1);
      action.host = builderC;
      action.sink = selectedSetC;
      action.source = itemListC;
      action.editText = editTextC;
      action.statusHolder = statusTextC;
      // The fence keeps the stores to action's fields ordered before the store that hands action
      // to the presenter, so code reading it after that handoff sees the fields filled.
      VarHandle.storeStoreFence();
      presenter.present(dialogC, containerC, action);
    } else if (__mode == 1) {
      BooleanBox doneC = (BooleanBox) controller;
      StateHolder listenerHolderC = holder;
      ElasticGestureHandler gHandlerC = (ElasticGestureHandler) dialog;
      Window windowC = (Window) layout;
      WindowCallbackWrapper recordRC = (WindowCallbackWrapper) listener;
      Window.Callback nextC = (Window.Callback) pendingHolder;
      WindowRegistry overlayC = (WindowRegistry) editText;

      // The shared flag makes this teardown one-shot; a second call returns at once.
      if (doneC.value) return result; // prevent double cleanup
      doneC.value = true;

      View.OnAttachStateChangeListener wscL = (View.OnAttachStateChangeListener) listenerHolderC.value;
      // Remove the window's attach-state listener
      if (wscL != null) {
        windowC.getDecorView().removeOnAttachStateChangeListener(wscL);
      }
      // The detached flag keeps the handler's own cleanup from repeating if it was already
      // detached.
      if (!gHandlerC.detached) {
        gHandlerC.detached = true;
        gHandlerC.cancelGesture();
        gHandlerC.hostView.removeOnAttachStateChangeListener(gHandlerC.hostAttachListener);
        gHandlerC.removeWindowFocusListener();
      }
      // Restore previous callback
      if (windowC.getCallback() == recordRC) {
        windowC.setCallback(nextC);
      }
      // Unregister from overlay
      overlayC.windows.remove(windowC);
    } else {
      ViewTreeObserver vtoC = (ViewTreeObserver) controller;
      FocusScrollListener preDrawListenerC = (FocusScrollListener) dialog;
      BaseFocusView ownerC = (BaseFocusView) layout;
      ScrollValueState focusCoordinatorC = (ScrollValueState) listener;

      StateHolder focusAnimatorHolderC = holder;
      StateHolder scrollAnimatorHolderC = (StateHolder) pendingHolder;
      StateHolder edgeAnimatorHolderC = (StateHolder) editText;

      // Remove pre-draw listener
      if (vtoC.isAlive()) {
        vtoC.removeOnPreDrawListener(preDrawListenerC);
      } else {
        ownerC.getViewTreeObserver().removeOnPreDrawListener(preDrawListenerC);
      }

      focusCoordinatorC.startTime++;
      // Stop the animation loop
      focusCoordinatorC.running = false;

      // Clear animator holders
      ValueAnimator saAnim = (ValueAnimator) focusAnimatorHolderC.value;
      if (saAnim != null) {
        saAnim.cancel();
      }
      // Holders are nulled even when already empty, so a repeated call only removes the listener
      // again and finds nothing left to cancel.
      focusAnimatorHolderC.value = null;

      var sH = (AnimatorState) scrollAnimatorHolderC.value;
      if (sH != null) {
        ValueAnimator sa = sH.animator;
        if (sa != null) {
          sa.cancel();
        }

        // The animator reference is cleared after cancelling, so later checks see no running
        // animation.
        sH.animator = null;
      }
      scrollAnimatorHolderC.value = null;

      FocusScrollHelper edgeState = (FocusScrollHelper) edgeAnimatorHolderC.value;
      if (edgeState != null) {
        edgeState.attached = false;
        HorizontalScrollAnimation edgeAnimation = edgeState.listener;
        if (edgeAnimation != null) {
          edgeAnimation.running = false;
          ValueAnimator ea = edgeAnimation.animator;
          if (ea != null) {
            ea.cancel();
          }
          // The edge animation is marked not running and stripped of its animator before it is
          // detached from edgeState.
          edgeAnimation.animator = null;
        }
        edgeState.listener = null;
      }
    }

    return result; // Always return kotlin.Unit for interface compatibility
  }
}
