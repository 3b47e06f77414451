// Stand-in for SystemUI's com.android.launcher3.icons.IconProvider, with only the hooked getIcon:
// every activity's own icon is a plain red drawable here.
package com.android.launcher3.icons;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class IconProvider {
    public Drawable getIcon(ActivityInfo info) {
        return new ColorDrawable(Color.RED);
    }
}
