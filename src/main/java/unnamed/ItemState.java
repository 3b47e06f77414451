package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * One item a page-curl shifts sideways: its vertical offset in the page, how far it may move each
 * way (startExtent back, endExtent forward), and the translation written into its animation
 * matrix. baseMatrix is the matrix the view had before (null for none).
 */
public final class ItemState {
    public View view;
    public float offset;
    public boolean isEnd;
    public float startExtent;
    public float endExtent;
    public float translation;
    public float lastTranslation;
    public boolean animating;
    public boolean changed;
    public Matrix baseMatrix;
    public final Matrix transformMatrix = new Matrix();
}
