// Stand-in for the native NCNN super-resolution engine (libncnn JNI), which can't be had here.
// A plain upscaler: after init it doubles a bitmap with bilinear filtering.
package com.JaltaTix.xposedmodule.utils.sr;

import android.content.Context;
import android.graphics.Bitmap;

public final class NcnnSr {
    public static final NcnnSr INSTANCE = new NcnnSr();

    private volatile boolean ready;

    public void init(Context context) {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public Bitmap enhance(Bitmap source) {
        return Bitmap.createScaledBitmap(source, source.getWidth() * 2, source.getHeight() * 2, true);
    }
}
