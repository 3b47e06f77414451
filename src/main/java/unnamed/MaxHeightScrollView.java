/*
 * ScrollView that caps its height so the whole content layout fits in the window. It measures
 * every other visible child of that layout and takes only the height that remains.
 */
package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView
{
  public MaxWidthLinearLayout content;
  public int margin;
  
  public MaxHeightScrollView(Context context)
  {
    super(context);
  }
  
  @Override
  public final void onMeasure(int widthSpec, int heightSpec)
  {
    Context context = getContext();
    context.getClass();
    WindowMetrics metrics = ((HostActivity)context).getWindowManager().getCurrentWindowMetrics();
    metrics.getClass();
    Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
    
    insets.getClass();
    // Example: a 2400 px window with 100 px of top bars, 50 px of bottom bars and margin 24 leaves
    // 2400 - 150 - 48 = 2202 px.
    int available = metrics.getBounds().height() - insets.top - insets.bottom - margin * 2;
    
    MaxWidthLinearLayout layout = content;
    
    int used = layout.getPaddingTop() + layout.getPaddingBottom();
    // Walks up from this view until its parent is the layout. If the layout is never reached, the
    // walk stops at the topmost View, and every visible child of the layout is counted.
    View ownBranch = this;
    
    // find the direct child of the layout that contains this view
    for (;;)
    {
      ViewParent parent = ownBranch.getParent();
      View parentView = null; if ((parent instanceof View)) parentView = (View)parent;
      if ((parentView == null) || (parentView == layout)) break;
      ownBranch = parentView;
    }
    
    int childCount = layout.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = layout.getChildAt(i);
      if (child != ownBranch)
      {
        child.getClass();
        if (child.getVisibility() != 8)
        {
          // GONE children are skipped; the rest are measured with an UNSPECIFIED height to get
          // their natural size, plus their vertical margins.
          child.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
          ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
          layoutParams.getClass();
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams;
          used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
      }
    }
    int remaining = available - used;
    if (remaining < 0) {
      remaining = 0;
    }
    int maxHeight;
    // Under an EXACTLY or AT_MOST parent spec, the parent's size also caps the height; for
    // example, 1754 px remaining against a 1500 px limit gives 1500.
    if (View.MeasureSpec.getMode(heightSpec) != 0) {
      maxHeight = Math.min(remaining, View.MeasureSpec.getSize(heightSpec));
    } else {
      maxHeight = remaining;
    }
    super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE));
  }
}
