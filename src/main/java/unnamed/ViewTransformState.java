/*
 * Mutable holder for one view's pivot, translations, matrices and flags, with base translation and
 * matrix kept beside the current ones.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds per-view transformation state.
 */
public final class ViewTransformState {
  public View view;

  public float pivotX;

  public boolean active;

  public float translationX, translationY;

  public Matrix transformMatrix;

  public float baseTransX, baseTransY;

  public Matrix baseMatrix;

  public boolean animating, visible;
}
