/*
 * Drives an expand/collapse transition as one progress value, where 1 is the expanded state that
 * resetToExpanded restores. prepareAnchor fetches the geometry from anchorProvider and puts the
 * views into transition mode: elevation zeroed, background set, scrim hidden, interaction blocked
 * and the text transition started. animateTo runs a ValueAnimator toward a target and hands this
 * controller, the animator and its start time to the update and end listeners. applyProgress turns
 * one value into clip bounds, radius, alphas, content offset and callbacks. resetToExpanded undoes
 * the setup; finish marks the controller finished and delivers onDismissed, possibly after the
 * next frame.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.lang.invoke.VarHandle;

public final class ExpandAnimationController {
   public ContentView surface;
   public MaxWidthLinearLayout anchor;
   public Drawable background;
   public Drawable scrim;
   public TextTransitionView expandable;
   public PathInterpolator expandInterpolator;
   public PathInterpolator collapseInterpolator;
   public PathInterpolator contentInterpolator;
   public PathInterpolator fadeInterpolator;
   public PathInterpolator fadeOutInterpolator;
   public ProgressModel progressModel;
   public Function0 anchorProvider;
   public Function1 onProgress;
   public Function0 onReset;
   public Function0 onExpanded;
   public Function0 onDismissed;
   /**
    * Scratch holder: applyProgress writes the per-frame alphas and offsets here, then applies them
    * to the views.
    */
   public SpringMotion animationState;
   public ValueAnimator animator;
   public IconAnchoredMotionGeometry anchoredGeometry;
   public SheetState state;
   public boolean isBusy;
   /**
    * Makes onExpanded fire at most once per controller.
    */
   public boolean hasNotified;
   public float progress;
   public BackPhase motionStyle;
   public float startElevation;
   /**
    * The content's last positive elevation, restored by resetToExpanded after prepareAnchor zeroes
    * it.
    */
   public float savedElevation;

   /**
    * The field is cleared before cancel(), so when cancel() calls the animator's listeners
    * synchronously, this.animator no longer points at it.
    */
   public final void cancelAnimator() {
      ValueAnimator current = this.animator;
      if (current != null) {
         this.animator = null;
         current.cancel();
      }
   }

   /**
    * Jumps straight to the target and calls onComplete at once when animators are disabled,
    * durationMs is not positive, or progress already equals the target.
    */
   public final void animateTo(float targetProgress, long durationMs, PathInterpolator interpolator, boolean enablePhysicsBlend, Function0 onComplete) {
      ProgressModel pm = this.progressModel;
      this.cancelAnimator();
      float startProgress = this.progress;
      if (ValueAnimator.areAnimatorsEnabled()) {
         long scaledBase = 0L;
         if (durationMs > 0L && startProgress != targetProgress) {
            float delta = targetProgress - startProgress;
            // Duration grows with the distance travelled and is clamped to min(80,
            // durationMs)..durationMs; with 300ms, going from 0.25 to 1 takes 225ms, and a 0.1
            // step gives 30, raised to 80ms.
            long duration = NumberUtils.coerceIn(MathKt.roundToLong(NumberUtils.coerceIn(Math.abs(delta), 0.0F, 1.0F) * durationMs), Math.min(80L, durationMs), durationMs);
            long startTime = SystemClock.uptimeMillis();
            CubicBezier blend;
            // With the physics blend, a CubicBezier built from both ends, the model's velocity and
            // the scaled duration replaces the easing; the animator then runs linearly and the
            // updater gets the curve.
            if (enablePhysicsBlend) {
               // Fall back to 1x when the system duration scale is not a finite, non-negative value.
               float durationScale = ValueAnimator.getDurationScale();
               if (!(Math.abs(durationScale) <= Float.MAX_VALUE) || !(durationScale >= 0.0F)) {
                  durationScale = 1.0F;
               }

               if (duration >= 0L) {
                  scaledBase = duration;
               }

               if (!(Math.abs(durationScale) <= Float.MAX_VALUE) || !(durationScale >= 0.0F)) {
                  durationScale = 1.0F;
               }

               // Gives the bezier the duration as the system will stretch it, so 225ms at scale 2
               // becomes 450ms.
               long scaledDuration = durationScale != 1.0F ? (long) (scaledBase * durationScale) : scaledBase;
               float velocity = pm.getVelocity(startTime);
               blend = new CubicBezier(startProgress, targetProgress, velocity, scaledDuration);
            } else {
               blend = null;
            }

            // The model restarts at the starting progress, and the start time it records is the
            // frameTime both listeners receive.
            pm.start(startProgress, startTime);
            long frameTime = pm.startTime;
            ValueAnimator animator = ValueAnimator.ofFloat(startProgress, targetProgress);
            this.animator = animator;
            animator.setDuration(duration);
            animator.setInterpolator(blend != null ? new LinearInterpolator() : interpolator);
            AnimationUpdater updater = new AnimationUpdater((byte) 2);
            updater.owner = this;
            updater.frameTime = frameTime;
            updater.animator = animator;
            updater.interpolator = blend;
            updater.startValue = startProgress;
            updater.valueRange = delta;
            // Orders the updater's field writes before the updater is handed to the animator.
            VarHandle.storeStoreFence();
            animator.addUpdateListener(updater);
            animator.addListener(new AnimationEndListener(this, frameTime, animator, onComplete, (byte) 2));
            animator.start();
            return;
         }
      }

      this.applyProgress(targetProgress);
      onComplete.invoke();
   }

   /**
    * Does nothing until anchoredGeometry is set.
    */
   public final void applyProgress(float value) {
      ContentView container = this.surface;
      SpringMotion sheet = this.animationState;
      View content = this.anchor;
      IconAnchoredMotionGeometry geometry = this.anchoredGeometry;
      if (geometry != null) {
         float clamped = NumberUtils.coerceIn(value, 0.0F, 1.0F);
         // Re-anchor the expanded bounds to the content view's current layout.
         MotionRect current = new MotionRect(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
         // The replacement keeps the collapsed bounds, radii and travel cap; it is used for this
         // call only and not stored back into anchoredGeometry.
         if (current.isValid() && !current.equals(geometry.expandedBounds)) {
            MotionRect collapsed = geometry.collapsedBounds;
            float collapsedRadius = geometry.collapsedRadiusPx;
            float expandedRadius = geometry.expandedRadiusPx;
            float travelCap = geometry.contentTravelCapPx;
            geometry = new IconAnchoredMotionGeometry(collapsed, current, collapsedRadius, expandedRadius, travelCap);
         }

         this.progress = clamped;
         this.progressModel.update(clamped, SystemClock.uptimeMillis());
         BackPhase motionStyle = this.motionStyle;
         if (!geometry.isValid()) {
            Errors.throwInvalidArgument("Icon anchored geometry must be usable");
            return;
         }

         float fraction = NumberUtils.coerceIn(clamped, 0.0F, 1.0F);
         MotionRect from = geometry.collapsedBounds;
         MotionRect to = geometry.expandedBounds;
         // Only the first two BackPhase ordinals are handled; any other throws.
         int ordinal = motionStyle.ordinal();
         float contentAlpha;
         // Content alpha ramps over fraction 0.12..0.58 for ordinal 1 and over 0.3..0.78 for
         // ordinal 0.
         if (ordinal != 0) {
            if (ordinal != 1) {
               Errors.throwUnsupported();
               return;
            }

            contentAlpha = CommonUtilKt.smoothStep(0.12F, 0.58F, fraction);
         } else {
            contentAlpha = CommonUtilKt.smoothStep(0.3F, 0.78F, fraction);
         }

         float remaining = 1.0F - contentAlpha;
         float travelCap = geometry.contentTravelCapPx;
         // Each clip edge and the corner radius are interpolated between their collapsed and
         // expanded values by fraction.
         float left = ObjectUtils.lerp(to.left, from.left, fraction, from.left);
         float top = ObjectUtils.lerp(to.top, from.top, fraction, from.top);
         float right = ObjectUtils.lerp(to.right, from.right, fraction, from.right);
         float bottom = ObjectUtils.lerp(to.bottom, from.bottom, fraction, from.bottom);
         float collapsedRadius = geometry.collapsedRadiusPx;
         float radius = ObjectUtils.lerp(geometry.expandedRadiusPx, collapsedRadius, fraction, collapsedRadius);
         // The surface appears within the first 10% of progress; the scrim ramps over 0.45..1.
         float surfaceAlpha = CommonUtilKt.smoothStep(0.0F, 0.1F, fraction);
         float scrimAlpha = CommonUtilKt.smoothStep(0.45F, 1.0F, NumberUtils.coerceIn(fraction, 0.0F, 1.0F));
         float minTravel = -travelCap;
         // Shifts content toward the collapsed center by 10% of the center distance, capped at
         // travelCap and shrinking as content alpha rises; centers 200px apart with cap 16 give
         // 20, capped to 16, and 8 at contentAlpha 0.5.
         float offsetX = NumberUtils.coerceIn(((from.left + from.right) / 2.0F - (to.left + to.right) / 2.0F) * 0.1F, minTravel, travelCap) * remaining;
         float offsetY = NumberUtils.coerceIn(((from.top + from.bottom) / 2.0F - (to.top + to.bottom) / 2.0F) * 0.1F, minTravel, travelCap) * remaining;
         sheet.surfaceAlpha = surfaceAlpha;
         sheet.contentAlpha = contentAlpha;
         sheet.target = scrimAlpha;
         sheet.horizontalTranslation = offsetX;
         sheet.verticalTranslation = offsetY;
         Path clipPath = container.clipPath;
         RectF clipBounds = container.clipBounds;
         // Interpolation can go negative, so the radius is clamped before it reaches the clip.
         if (radius < 0.0F) {
            radius = 0.0F;
         }

         // Update the clip only when it is not applied yet or its shape changed.
         if (!container.hasClip || !container.getClipToOutline() && !container.getUsesPersistentSurface() || clipBounds.left != left || clipBounds.top != top
                 || clipBounds.right != right || clipBounds.bottom != bottom || container.clipRadius != radius) {
            clipBounds.set(left, top, right, bottom);
            container.clipRadius = radius;
            container.hasClip = true;
            Drawable background = container.getBackground();
            if (background != null) {
               // Floor and ceil widen the background to whole pixels that cover the fractional
               // clip.
               background.setBounds((int) (float) Math.floor(clipBounds.left), (int) (float) Math.floor(clipBounds.top),
                       (int) (float) Math.ceil(clipBounds.right), (int) (float) Math.ceil(clipBounds.bottom));
            }

            // A persistent surface clips through its own rounded path and backdrop shape, so
            // outline clipping is turned off.
            if (container.getUsesPersistentSurface()) {
               container.setClipToOutline(false);
               clipPath.rewind();
               float clipRadius = container.clipRadius;
               clipPath.addRoundRect(clipBounds, clipRadius, clipRadius, Path.Direction.CW);
               SurfaceBackdrop backdrop = container.backdrop;
               if (backdrop != null) {
                  float backdropRadius = container.clipRadius;
                  int flags = SurfaceBackdrop.flags;
                  backdrop.updateShape(clipBounds, backdropRadius, 1.0F, null);
               }

               container.invalidateOutline();
               container.invalidate();
            } else {
               container.setClipToOutline(true);
               container.invalidateOutline();
            }
         }

         container.setAlpha(sheet.surfaceAlpha);
         content.setAlpha(sheet.contentAlpha);
         Drawable scrim = this.scrim;
         if (scrim != null) {
            // The scrim shows only without a persistent surface and without a background, at
            // target*255 coerced into 0..255.
            scrim.setAlpha(!container.getUsesPersistentSurface() && container.getBackground() == null
                    ? NumberUtils.coerceIn(GlassUtils.safeFloatToInt(sheet.target * 255.0F), 0, 255) : 0);
         }

         this.onProgress.invoke(clamped);
         content.setTranslationX(sheet.horizontalTranslation);
         content.setTranslationY(sheet.verticalTranslation);
         this.onReset.invoke();
         TextTransitionView expandable = this.expandable;
         if (expandable != null) {
            expandable.setProgress(clamped);
         }
      }

   }

   /**
    * Ends the transition fully expanded: stops an active text transition, restores the content's
    * alpha, offset and elevation, removes the background and clip, then unblocks interaction.
    */
   public final void resetToExpanded() {
      View content = this.anchor;
      ContentView container = this.surface;
      TextTransitionView expandable = this.expandable;
      if (expandable != null && expandable.active) {
         expandable.active = false;
         // 4 is View.INVISIBLE; the overlay hides, leaving the target view at toAlpha.
         expandable.setVisibility(4);
         expandable.toView.setAlpha(expandable.toAlpha);
         expandable.fromLayout = null;
         expandable.toLayout = null;
         expandable.positionCached = false;
      }

      this.state = SheetState.EXPANDED;
      this.isBusy = false;
      this.motionStyle = BackPhase.TIMED;
      this.progress = 1.0F;
      content.setAlpha(1.0F);
      content.setTranslationX(0.0F);
      content.setTranslationY(0.0F);
      this.onReset.invoke();
      content.setElevation(this.savedElevation);
      Drawable scrim = this.scrim;
      if (scrim != null) {
         scrim.setAlpha(container.getUsesPersistentSurface() ? 0 : 255);
      }

      this.onProgress.invoke(1.0F);
      container.setAlpha(1.0F);
      container.setBackground(null);
      // With no clip applied, only the backdrop needs syncing; otherwise the clip flag, bounds,
      // radius, path and background bounds are reset first.
      if (!container.hasClip && !container.getClipToOutline()) {
         container.syncBackdrop();
      } else {
         container.hasClip = false;
         container.setClipToOutline(false);
         container.clipBounds.setEmpty();
         container.clipRadius = 0.0F;
         container.clipPath.rewind();
         Drawable background = container.getBackground();
         if (background != null) {
            background.setBounds(0, 0, container.getWidth(), container.getHeight());
         }

         container.syncBackdrop();
         container.invalidateOutline();
         container.invalidate();
      }

      container.setBlockInteraction(false);
      if (!this.hasNotified) {
         this.hasNotified = true;
         this.onExpanded.invoke();
      }

   }

   /**
    * Delivers onDismissed at once when there is no text transition or it is inactive or detached;
    * on an active, attached transition it defers that to a scheduled task.
    */
   public final void finish() {
      this.state = SheetState.FINISHED;
      this.progressModel.reset();
      TextTransitionView transition = this.expandable;
      Function0 onEnd = this.onDismissed;
      if (transition != null) {
         TextAlphaTransition textAlpha = transition.morphController;
         View fromView = transition.fromView;
         // A non-null progressInterpolator means a deferred finish is already scheduled, so this
         // call returns without calling onDismissed itself.
         if (transition.progressInterpolator != null) {
            return;
         }

         if (transition.active && fromView.isAttachedToWindow()) {
            Handler handler = new Handler(Looper.getMainLooper());
            ViewTreeObserver observer = fromView.getViewTreeObserver();
            StateHolder pendingHolder = new StateHolder();
            ViewAnimationTask deferred = new ViewAnimationTask((byte) 1);
            deferred.view = transition;
            deferred.state = handler;
            deferred.anchor = observer;
            deferred.dialog = pendingHolder;
            deferred.onEnd = onEnd;
            VarHandle.storeStoreFence();
            // This is the marker the check above sees on a repeated finish call.
            transition.progressInterpolator = deferred;
            // Schedule the deferred finish on the next frame, with a delayed post as fallback.
            if (fromView.isHardwareAccelerated() && observer.isAlive()) {
               MainThreadPoster poster = new MainThreadPoster((byte) 0);
               poster.task = deferred;
               poster.handler = handler;
               VarHandle.storeStoreFence();
               // pendingHolder, already handed to the task, receives the poster here.
               pendingHolder.value = poster;
               observer.registerFrameCommitCallback(poster);
            } else {
               MainThreadPoster poster = new MainThreadPoster((byte) 1);
               poster.handler = handler;
               poster.task = deferred;
               VarHandle.storeStoreFence();
               fromView.postOnAnimation(poster);
            }

            // The source text's alphas and color are restored now, before the deferred task runs.
            transition.pendingColorReset = false;
            textAlpha.setProgress(0.0F);
            textAlpha.restoreAlphas();
            transition.restoreTextColor();
            fromView.invalidate();
            handler.postDelayed(deferred, 80L);
            return;
         }

         // Inactive or detached: the transition is cancelled and onDismissed is called
         // synchronously.
         transition.cancelTransition();
         onEnd.invoke();
         return;
      }

      onEnd.invoke();
   }

   public final boolean isClosingOrFinished() {
      SheetState current = this.state;
      return current == SheetState.CLOSING || current == SheetState.FINISHED;
   }

   /**
    * Returns null when anchorProvider has nothing; for state ordinals 1, 3 and 4 it returns
    * anchoredGeometry unchanged without touching the views. The result is not stored into
    * anchoredGeometry here.
    */
   public final IconAnchoredMotionGeometry prepareAnchor(BackPhase motionStyle) {
      TextTransitionView expandable = this.expandable;
      ContentView container = this.surface;
      View content = this.anchor;
      switch (this.state.ordinal()) {
         case 1:
         case 3:
         case 4:
            return this.anchoredGeometry;
      }

      IconAnchoredMotionGeometry geometry = (IconAnchoredMotionGeometry) this.anchorProvider.invoke();
      if (geometry == null) {
         return null;
      } else {
         this.motionStyle = motionStyle;
         // Only a positive elevation replaces savedElevation, so a repeat call while it is already
         // 0 keeps the earlier value for resetToExpanded.
         float elevation = content.getElevation();
         Float positiveElevation = elevation;
         if (!(elevation > 0.0F)) {
            positiveElevation = null;
         }

         this.savedElevation = positiveElevation != null ? positiveElevation.floatValue() : this.savedElevation;
         content.setElevation(0.0F);
         // The transition background applies only without a persistent surface.
         container.setBackground(!container.getUsesPersistentSurface() ? this.background : null);
         Drawable scrim = this.scrim;
         if (scrim != null) {
            scrim.setAlpha(0);
         }

         container.setBlockInteraction(true);
         if (expandable != null) {
            expandable.cachePositions();
         }

         if (expandable != null) {
            expandable.beginTransition(this.progress);
         }

         return geometry;
      }
   }
}
