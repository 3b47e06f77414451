package unnamed;

import java.lang.ref.Reference;

/** Layout, scroll, transform and alpha of one view, recorded when an elastic gesture starts. */
public final class ViewSnapshot {
    public Reference view;
    public Reference parent;
    public int width;
    public int height;
    public int left;
    public int top;
    public int scrollX;
    public int scrollY;
    public float translationX;
    public float translationY;
    public float scaleX;
    public float scaleY;
    public float alpha;
    public float pivotX;
    public float pivotY;
    public int right;
    public int bottom;
    /** Window position; Integer.MIN_VALUE when unknown. */
    public int windowX = Integer.MIN_VALUE;
    public int windowY = Integer.MIN_VALUE;
    public float cornerRadius;
    public boolean hasTransform;
    public float[] matrixValues;
}
