/*
 * Animates a morph between a content panel and an anchor rectangle. updateProgress does nothing
 * until prepareTransition has set the transitioning flag, and prepareTransition may also capture a
 * downscaled snapshot of an ImageView. Each updateProgress call then turns one progress value into
 * a rounded body rectangle, a tail path on the placement's edge, a clip path, staggered fades for
 * the item views and the snapshot's position and alpha. It ends by invalidating the overlay, clip
 * holder and scrim so they redraw. setAnchor and setPlacement supply the target rectangle and tail
 * edge that updateProgress reads; with no placement, progress is stored but nothing is recomputed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class SharedElementLayout extends FrameLayout {
  public MaskedLayout overlayView;
  public ClipHolder clipHolder;
  public MaxWidthLinearLayout content;
  public ScrimView scrim;
  /**
   * Filled from the image snapshot's start rectangle in prepareTransition, and emptied when that
   * rectangle is not usable.
   */
  public RectF startRect;
  /**
   * Target edges for the morph; setAnchor sets it, and prepareTransition overwrites it with the
   * snapshot's start rectangle when that is non-empty.
   */
  public RectF anchorRect;
  /**
   * Per-frame result of blending the content view's edges with the anchor edges, before the
   * tail-side edge is pulled in.
   */
  public RectF morphRect;
  /**
   * Copy of morphRect with the tail-side edge moved inward by the drag offset; the body is drawn
   * and clipped to this rectangle.
   */
  public RectF dragRect;
  public ProfileInstallHelper positioner;
  public PathRenderer rectDrawer;
  public PathRenderer tailDrawer;
  public RectF tailBounds;
  public Path tailPath;
  public Path clipPath;
  /**
   * Views whose alpha and translation are driven by the staggered fade in updateProgress.
   */
  public ViewAnchorState[] items;
  public BubblePlacement bubblePlacement;
  public float itemOffset;
  public float maxRadius;
  public float maxDragOffset;
  public float tailWidth;
  public float tailInset;
  /**
   * Kept within 0 to 1 by updateProgress; later steps read this stored value rather than the
   * argument.
   */
  public float progress;

  public boolean reversed;
  /**
   * Set once by prepareTransition; it gates all of updateProgress and makes a second
   * prepareTransition call return at once.
   */
  public boolean transitioning;
  public ImageTransition imageTransition;

  /**
   * Geometry is recomputed from scratch on every call, so calls may come in any order of progress
   * values; the clip holder is blocked on every call, even when no placement is set.
   */
  public final void updateProgress(float progress, boolean reversed) {
    ViewAnchorState[] items = this.items;
    PathRenderer tailDrawer = this.tailDrawer;
    RectF tailBounds = this.tailBounds;
    Path clipPath = this.clipPath;
    RectF dragRect = this.dragRect;
    View content = this.content;
    ClipHolder clipHolder = this.clipHolder;
    RectF anchorRect = this.anchorRect;
    RectF morphRect = this.morphRect;
    Path tailPath = this.tailPath;

    boolean transitioning = this.transitioning;

    if (transitioning) {
      this.progress = NumberUtils.coerceIn(progress, 0.0F, 1.0F);
      this.reversed = reversed;
      clipHolder.setBlocked(true);

      BubblePlacement placement = this.bubblePlacement;
      if (placement == null) {
        // no-op
      } else {
        Edge tailEdge = placement.tailEdge;
        float eased = NumberUtils.coerceIn(this.progress, 0.0F, 1.0F);
        // The reversed curve leaves 0 and 1 unchanged but pushes middle values up, e.g. base 0.5
        // gives 0.7 * 0.25 + 0.5 = 0.675.
        if (this.reversed) {
          float base = NumberUtils.coerceIn(eased, 0.0F, 1.0F);
          eased = (base * 0.6F + 0.4F) * ((1.0F - base) * base) + base;
        }
        float remaining = 1.0F - eased;
        // Horizontal edges run slightly ahead, vertical edges slightly behind
        float horizontalEase = eased * 0.06F * eased * remaining * remaining + eased;
        // The two eases differ by 0.06 * e² * (1 - e)², which vanishes at both ends; at e = 0.5 it
        // is 0.00375, giving 0.50375 horizontally and 0.49625 vertically.
        float verticalEase = eased - 0.06F * eased * eased * remaining * remaining;
        // Each edge of morphRect blends the content view's edge with the matching anchor edge,
        // using the horizontal ease for left and right and the vertical ease for top and bottom.
        float left = ObjectUtils.lerp(content.getLeft(), anchorRect.left, horizontalEase, anchorRect.left);
        float top = ObjectUtils.lerp(content.getTop(), anchorRect.top, verticalEase, anchorRect.top);
        float right = ObjectUtils.lerp(content.getRight(), anchorRect.right, horizontalEase, anchorRect.right);
        float bottom = ObjectUtils.lerp(content.getBottom(), anchorRect.bottom, verticalEase, anchorRect.bottom);
        morphRect.set(left, top, right, bottom);

        // Maps progress 0.12..0.65 onto 0..1 and then applies the 3t² - 2t³ curve, so progress
        // 0.385 gives t = 0.5 and morphStart = 0.5; below 0.12 the drag offset and tail width are
        // zero.
        float t = (this.progress - 0.12F) / 0.53F;
        float morphProgress = t;
        morphProgress = NumberUtils.coerceIn(morphProgress, 0.0F, 1.0F);
        float morphStart = morphProgress * morphProgress * (3.0F - 2.0F * morphProgress);
        float dragOffset = this.maxDragOffset * morphStart;

        // The anchor's radius is half its shorter side, so an anchor with equal width and height
        // is drawn as a circle.
        float startRadius = Math.min(anchorRect.width(), anchorRect.height()) / 2.0F;
        float spineRadius = ObjectUtils.lerp(this.maxRadius, startRadius, verticalEase, startRadius);

        // The radius is capped at half the morphed rectangle's shorter side and floored at zero,
        // so the rounded rect never asks for corners larger than the shape allows.
        float endRadius = Math.min(morphRect.width(), morphRect.height()) / 2.0F;
        if (spineRadius > endRadius) spineRadius = endRadius;
        if (spineRadius < 0.0F) spineRadius = 0.0F;

        dragRect.set(morphRect);
        // The body gives up space on the tail's side only, so the tail can fill the gap between
        // dragRect and morphRect.
        if (tailEdge == Edge.TOP) {
          dragRect.top += dragOffset;
        } else {
          dragRect.bottom -= dragOffset;
        }

        // Computed with the same smoothStep edges (0.035 and 0.15) as overlayFade in the image
        // step, so the body, the tail and the image overlay fade together.
        float overlayProgress = CommonUtilKt.smoothStep(0.035F, 0.15F, this.progress);
        this.rectDrawer.render(dragRect, spineRadius, overlayProgress, null);
        // The path is rewound before the branch, so it is left empty when no tail is drawn; the
        // clip step checks for that below.
        tailPath.rewind();

        // The tail is drawn only after the body has been pulled in by more than half a pixel and
        // the morph has a positive width.
        if (!(dragOffset > 0.5F && morphRect.width() > 0.0F)) {
          tailDrawer.clear();
        } else {
          float morphWidth = morphRect.width();
          int contentWidth = content.getWidth();
          // Converts content-space tail positions into morph space; a content width below 1 is
          // treated as 1 to avoid dividing by zero.
          float morphScale = morphWidth / (contentWidth < 1 ? 1 : contentWidth);
          float tailWidth = morphRect.left + placement.tailCenterX * morphScale;
          float hubX = morphRect.left + placement.tailBaseCenterX * morphScale;
          // The tail's half-width grows with morphStart, so the tail widens from nothing as the
          // morph advances.
          float halfTail = this.tailWidth * morphScale * morphStart;
          float hubEdge = tailEdge == Edge.TOP ? dragRect.top : dragRect.bottom;
          float outer = tailEdge == Edge.TOP ? morphRect.top : morphRect.bottom;
          // The base is set tailInset inside the body, past dragRect's edge, so the tail and the
          // rounded rect overlap.
          float cap = tailEdge == Edge.TOP
              ? hubEdge + this.tailInset
              : hubEdge - this.tailInset;
          // Starting at the left base corner, the path curves to the tip on morphRect's edge and
          // back to the right base corner, with control points on the body edge at 0.4 of the
          // half-width; e.g. hubX 100 and halfTail 10 give base corners at 90 and 110 and controls
          // at 96 and 104.
          tailPath.moveTo(hubX - halfTail, cap);
          tailPath.quadTo(hubX - halfTail * 0.4F, hubEdge, tailWidth, outer);
          tailPath.quadTo(hubX + halfTail * 0.4F, hubEdge, hubX + halfTail, cap);
          tailPath.close();
          tailPath.computeBounds(tailBounds, true);
          tailDrawer.render(tailBounds, 0.0F, overlayProgress, tailPath);
        }

        // The clip holder's own path gets only the rounded body, while clipPath holds the body
        // plus the tail when one exists.
        clipHolder.getClip().rewind();
        clipHolder.getClip().addRoundRect(dragRect, spineRadius, spineRadius, Path.Direction.CW);
        clipPath.rewind();
        clipPath.addPath(clipHolder.getClip());
        if (!tailPath.isEmpty()) {
          clipPath.addPath(tailPath);
        }

        ViewAnchorState[] states = items;
        int stateCount = states.length;
        for (int i = 0; i < stateCount; i = i + 1) {
          ViewAnchorState state = states[i];
          int totalCount = states.length < 1 ? 1 : states.length;
          float startT = 0.26F;
          float endT = 0.9F;
          float totalProgress = Float.isNaN(this.progress)
              ? 0.0F
              : NumberUtils.coerceIn(this.progress, 0.0F, 1.0F);
          float fade;
          if (totalProgress >= endT) {
            fade = 1.0F;
          } else {
            // Items fade in one after another, each over two spans
            float span = (endT - startT) / (totalCount + 2.0F - 1.0F);
            float fadeStart = NumberUtils.coerceIn(i, 0, totalCount - 1) * span + startT;
            float fadeEnd = fadeStart + span * 2.0F;
            float local = Float.isNaN(totalProgress)
                ? 0.0F
                : NumberUtils.coerceIn(totalProgress, 0.0F, 1.0F);
            if (local <= fadeStart) {
              fade = 0.0F;
            } else if (local >= fadeEnd) {
              fade = 1.0F;
            } else {
              double start = fadeStart;
              double t2 = (local - start) / (fadeEnd - start);
              // This is the 3t² - 2t³ curve over the item's own window.
              float smooth = (float) ((3.0 - t2 * 2.0) * (t2 * t2));
              fade = smooth;
            }
          }

          // At fade 0 each view sits itemOffset away from its stored translationY and at fade 1 it
          // is back on it, while its alpha scales from 0 to its stored alpha.
          state.view.setAlpha(state.alpha * fade);
          state.view.setTranslationX(state.translationX);
          state.view.setTranslationY(
              state.translationY - (1.0F - fade) * this.itemOffset);
        }

        ImageTransition imageTransition = this.imageTransition;
        if (imageTransition != null) {
          ImageView imageView = imageTransition.view;
          RectF imageTarget = imageTransition.targetRect;
          boolean fadeDrawable = imageTransition.hasFade;
          float alpha = imageTransition.alpha;
          RectF source = imageTransition.startRect;

          if (imageTransition.isReady()) {
            float clampedProgress = Float.isNaN(this.progress)
                ? 0.0F
                : NumberUtils.coerceIn(this.progress, 0.0F, 1.0F);
            float fade2 = CommonUtilKt.smoothStep(0.035F, 0.28F, clampedProgress);
            boolean valid = imageTransition.isStartValid(source);
            // The image is placed only while its start rectangle is valid and, once fade2 is above
            // zero, while morphRect has area; otherwise the transition is reset.
            if (valid && (!(fade2 > 0.0F) || ImageTransition.hasArea(morphRect))) {
              if (fade2 == 0.0F) {
                imageTarget.set(source);
              } else {
                // The end scale is the largest uniform fit of the source into morphRect, capped at
                // 1.5 and floored at zero; e.g. a 100×100 source and a 300×200 morph give min(1.5,
                // 3, 2) = 1.5.
                float alphaFactor = Math.min(1.5F,
                    Math.min(morphRect.width() / imageTransition.sourceWidth,
                        morphRect.height() / imageTransition.sourceHeight));
                if (alphaFactor < 0.0F) alphaFactor = 0.0F;
                float toScale = alphaFactor;
                float scale = ObjectUtils.lerp(toScale, 1.0F, fade2, 1.0F);
                float scaledSourceWidth = imageTransition.sourceWidth * scale;
                float scaledSourceHeight = imageTransition.sourceHeight * scale;
                // The centre moves in a straight line from the source centre toward the morph
                // centre by fade2; with centres (50, 50) and (200, 100) and fade2 0.5 it lands at
                // (125, 75).
                float centerX = (morphRect.centerX() - source.centerX()) * fade2 + source.centerX();
                float centerY = (morphRect.centerY() - source.centerY()) * fade2 + source.centerY();
                float halfW = scaledSourceWidth / 2.0F;
                float halfH = scaledSourceHeight / 2.0F;
                imageTarget.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
              }

              // The registry entry for the image view is marked active only once, on the first
              // frame the image is placed.
              if (!imageTransition.started) {
                imageTransition.started = true;
                ViewTransitionState state = (ViewTransitionState)
                    ViewAnimRegistry.states.get(imageView);
                if (state != null) {
                  state.active = true;
                }
              }

              // The view's alpha and the snapshot paint's alpha move in opposite directions; with
              // alpha 1 and fadeOut 0.25, the view gets 0.75 and the paint gets 63.75 before
              // conversion and clamping to 0..255.
              float fadeOut = CommonUtilKt.fadeAlpha(clampedProgress, fadeDrawable);
              imageView.setAlpha((1.0F - fadeOut) * alpha);
              Paint imagePaint = imageTransition.imagePaint;
              float baseAlpha = alpha * 255.0F;
              float targetAlpha = fadeOut * baseAlpha;
              int alphaValue = GlassUtils.safeFloatToInt(targetAlpha);
              imagePaint.setAlpha(NumberUtils.coerceIn(alphaValue, 0, 255));
              Paint fadePaint = imageTransition.fadePaint;
              float overlayFade = CommonUtilKt.smoothStep(0.035F, 0.15F, clampedProgress);
              int fadeAlpha;
              // The fade paint is used only when the transition has a fade; its alpha follows the
              // overlay ramp times the part of the view's alpha that is still showing.
              if (fadeDrawable) {
                float targetFade = overlayFade * ((1.0F - fadeOut) * baseAlpha);
                fadeAlpha = GlassUtils.safeFloatToInt(targetFade);
                fadeAlpha = NumberUtils.coerceIn(fadeAlpha, 0, 255);
              } else {
                fadeAlpha = 0;
              }
              fadePaint.setAlpha(fadeAlpha);
              imageTransition.applyProgress(overlayFade);
            } else {
              imageTransition.reset();
            }
          }
        }

        // All three views are invalidated because each one draws from the paths and rectangles
        // just updated.
        this.overlayView.invalidate();
        clipHolder.invalidate();
        this.scrim.invalidate();
      }
    }
  }

  /**
   * Snapshot capture is tried at most once per image transition: requested is set before any
   * check, so a failed attempt is not retried.
   */
  public final void prepareTransition() {
    View content = this.content;
    RectF startRect = this.startRect;
    ImageTransition imageTransition = this.imageTransition;

    if (this.transitioning) return;
    this.transitioning = true;

    if (imageTransition == null) {
      // no-op
    } else {
      RectF imageStart = imageTransition.startRect;
      float imageAlpha = imageTransition.alpha;
      Rect visibleRect = imageTransition.visibleRect;
      ImageView imageView = imageTransition.view;

      if (imageTransition.finished) {
        // no-op
      } else {
        if (imageTransition.requested) {
          if (imageTransition.owner == this) {
            // The return value is discarded here; the readiness check is repeated below.
            imageTransition.isReady();
          }
        } else {
          imageTransition.requested = true;
          // Capture needs both views attached and laid out, the image shown with a non-zero size,
          // image alpha above zero, a finite transition alpha in (0, 1] and no scroll offset.
          boolean canApply =
              imageView.isAttachedToWindow()
                  && this.isAttachedToWindow()
                  && imageView.isShown()
                  && imageView.getWidth() > 0
                  && imageView.getHeight() > 0
                  && imageView.getImageAlpha() > 0
                  && Math.abs(imageAlpha) <= Float.MAX_VALUE
                  && !(imageAlpha <= 0.0F)
                  && !(imageAlpha > 1.0F)
                  && imageView.getScrollX() == 0
                  && imageView.getScrollY() == 0
                  && ImageTransition.isLaidOut(imageView)
                  && ImageTransition.isLaidOut(this);

          if (canApply) {
            Display displayA = imageView.getDisplay();
            Integer idA = displayA != null
                ? Integer.valueOf(displayA.getDisplayId())
                : null;
            Display display = this.getDisplay();
            Integer idB = display != null
                ? Integer.valueOf(display.getDisplayId())
                : null;
            // Both views must report the same display id; two missing displays compare as equal
            // only if equalsNullSafe treats two nulls as equal.
            boolean sameDisplay = ObjectUtils.equalsNullSafe(idA, idB);
            if (sameDisplay && imageView.getGlobalVisibleRect(visibleRect)) {
              int viewWidth = imageView.getWidth();
              int viewHeight = imageView.getHeight();
              // The whole image view must be on screen, so a partly clipped view gets no snapshot.
              if (visibleRect.width() >= viewWidth && visibleRect.height() >= viewHeight) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && !drawable.getBounds().isEmpty()) {
                  Matrix matrix = imageView.getImageMatrix();
                  float[] values = new float[9];
                  matrix.getValues(values);
                  boolean valid = true;
                  // Every matrix value must be finite, and the last one must be non-zero, before
                  // the matrix is drawn with.
                  for (int i = 0; i < 9; i = i + 1) {
                    if (!(Math.abs(values[i]) <= Float.MAX_VALUE)) {
                      valid = false;
                      break;
                    }
                  }
                  if (!valid) {
                    // no-op
                  } else if (values[8] == 0.0F) {
                    // no-op
                  } else {
                    int maxDimension = Math.max(viewWidth, viewHeight);
                    // The snapshot is downscaled so that its longer edge is at most 192 px
                    float sourceScale = Math.min(1.0F, 192.0F / (float) maxDimension);
                    double maxSourceWidth = viewWidth * (double) sourceScale;
                    double maxSourceHeight = viewHeight * (double) sourceScale;
                    int bitmapWidth = NumberUtils.coerceIn(
                        (int) Math.ceil(maxSourceWidth), 1, 192);
                    int bitmapHeight = NumberUtils.coerceIn(
                        (int) Math.ceil(maxSourceHeight), 1, 192);
                    Bitmap bitmap;
                    try {
                      bitmap = Bitmap.createBitmap(
                          bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                      bitmap.setDensity(0);
                      Canvas canvas = new Canvas(bitmap);
                      int saved = canvas.save();
                      // The canvas is scaled down, clipped to the view and, if cropToPadding is
                      // set, to its padding box, then shifted by the padding and transformed by
                      // the image matrix before the drawable is drawn; restoreToCount runs even if
                      // drawing throws.
                      try {
                        canvas.scale(sourceScale, sourceScale);
                        canvas.clipRect(0.0F, 0.0F, viewWidth, viewHeight);
                        if (imageView.getCropToPadding()) {
                          int left = imageView.getPaddingLeft();
                          int top = imageView.getPaddingTop();
                          int right = viewWidth - imageView.getPaddingRight();
                          int bottom = viewHeight - imageView.getPaddingBottom();
                          canvas.clipRect(left, top, right, bottom);
                        }
                        canvas.translate(imageView.getPaddingLeft(), imageView.getPaddingTop());
                        canvas.concat(matrix);
                        drawable.draw(canvas);
                      } finally {
                        canvas.restoreToCount(saved);
                      }

                      int pixelCount = bitmapWidth * bitmapHeight;
                      int[] pixels = new int[pixelCount];
                      bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                      boolean hasVisiblePixel = false;
                      for (int i = 0; i < pixelCount; i = i + 1) {
                        // A pixel counts as visible when its top byte, the ARGB alpha, is
                        // non-zero.
                        if ((pixels[i] >>> 24) != 0) {
                          hasVisiblePixel = true;
                          break;
                        }
                      }
                      if (!hasVisiblePixel) {
                        // A fully transparent snapshot is not used
                        bitmap = null;
                      }
                    } catch (RuntimeException | OutOfMemoryError exc) {
                      // A failed allocation or draw leaves no snapshot and the transition goes on
                      // without one.
                      bitmap = null;
                    }

                    if (bitmap != null) {
                      imageTransition.owner = this;
                      // The stored source size is the view's full pixel size, not the bitmap size;
                      // updateProgress scales from these values.
                      imageTransition.sourceWidth = viewWidth;
                      imageTransition.sourceHeight = viewHeight;
                      imageTransition.sourceScale = sourceScale;
                      imageTransition.bitmap = bitmap;
                      // The snapshot paint starts fully transparent until updateProgress raises
                      // its alpha.
                      imageTransition.imagePaint.setAlpha(0);
                      if (imageTransition.isStartValid(imageStart)) {
                        imageTransition.targetRect.set(imageStart);
                      } else {
                        imageTransition.reset();
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    ImageTransition imageTransitionLocal = imageTransition;
    if (imageTransitionLocal != null && imageTransitionLocal.isReady()) {
      RectF source = imageTransitionLocal.startRect;
      if (!imageTransitionLocal.isReady()) {
        startRect.setEmpty();
      } else if (!imageTransitionLocal.isStartValid(source)) {
        imageTransitionLocal.reset();
        startRect.setEmpty();
      } else {
        startRect.set(source);
      }
      // A usable snapshot start rectangle replaces the anchor, so the morph uses the image's
      // on-screen bounds.
      if (!startRect.isEmpty()) {
        anchorRect.set(startRect);
      }
    }

    // Scale and alpha are reset so the content starts the transition at its natural size and fully
    // opaque.
    content.setScaleX(1.0F);
    content.setScaleY(1.0F);
    content.setAlpha(1.0F);
    this.clipHolder.setBlocked(true);
  }

  public SharedElementLayout(Context context) {
    super(context);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Runs after the children are laid out, so the outline radius is applied to the content's
    // current bounds.
    this.positioner.applyOutlineRadius(this.content, this.maxRadius);
  }

  public final void setAnchor(MotionRect anchor) {
    // getClass() throws on a null anchor; only the four edges are copied, so later changes to the
    // anchor object have no effect.
    anchor.getClass();
    this.anchorRect.set(anchor.left, anchor.top, anchor.right, anchor.bottom);
  }

  public final void setPlacement(BubblePlacement placement) {
    // A null placement is rejected here, although the field itself may still be null before this
    // is called.
    placement.getClass();
    this.bubblePlacement = placement;
  }

  public final void setContentLayoutParams(FrameLayout.LayoutParams params) {
    params.getClass();
    this.content.setLayoutParams(params);
  }
}
