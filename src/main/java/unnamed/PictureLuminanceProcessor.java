/*
 * Measures how bright and how visually busy the content in given regions of a view is.
 * recordAndSchedule records each region, with a painter's drawing under the view, into a reusable
 * quarter-size Picture, then hands those snapshots and the current generation to an executor task.
 * computeLuminance replays one snapshot into a cached bitmap and returns the mean luminance of its
 * mostly opaque pixels plus the mean luminance step between neighbours. While scheduled is set, no
 * new batch is recorded, and close bumps generation so it no longer matches the number an earlier
 * task carries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class PictureLuminanceProcessor implements AutoCloseable {
    /**
     * Pool of BitmapSnapshot objects, grown to the largest region count seen and reused so their
     * pictures and bitmaps carry over between batches.
     */
    public ArrayList pictures;

    public SynchronizedLazy executorHolder;
    public ImageCache imageCache;
    public Handler handler;
    public boolean asyncEnabled;
    public boolean scheduled;
    public boolean closed;
    /**
     * Incremented on close; each task stores the value that was current when it was scheduled.
     */
    public int generation;

    /**
     * Returns null when a buffer is missing or every pixel is mostly transparent. Otherwise luma
     * is the mean luminance in 0 to 1, and busy is the mean absolute difference between
     * neighbouring counted pixels.
     */
    public static LuminanceResult computeLuminance(BitmapSnapshot snapshot) {
        int width = snapshot.width;
        int height = snapshot.height;
        Bitmap bitmap = snapshot.bitmap;
        // The bitmap and its buffers are rebuilt only when missing or sized differently, so
        // repeated snapshots of one size allocate nothing.
        @SuppressWarnings("ConstantConditions")
        boolean f = bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height;
        if (f) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Objects.requireNonNull(bitmap);
            snapshot.bitmap = bitmap;
            snapshot.canvas = new Canvas(bitmap);
            snapshot.pixels = new int[width * height];
            snapshot.hsvBuffer = new float[width];
        }
        Canvas canvas = snapshot.canvas;
        if (canvas == null) {
            return null;
        }
        int[] pixels = snapshot.pixels;
        if (pixels == null) {
            return null;
        }
        float[] hsvBuffer = snapshot.hsvBuffer;
        if (hsvBuffer == null) {
            return null;
        }
        // Clearing first keeps transparent areas of the picture from showing pixels left by the
        // previous replay.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawPicture(snapshot.picture);
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int n = pixels.length;
        int n2 = width * height;
        // Guards the row-major indexing below: pixels must hold width * height ints and hsvBuffer
        // one value per column.
        f = n >= n2;
        final int n3 = hsvBuffer.length;
        boolean f2 = n3 >= width;
        if (!((f) && f2)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        double total = 0.0;
        int testCount = 0;
        double edge = 0.0;
        int edgeCount = 0;
        for (int y = 0; y < height; y++) {
            float previousLuma = Float.NaN;
            for (int x = 0; x < width; x++) {
                int test = pixels[y * width + x];
                float currentLuma;
                // Mostly transparent pixels are skipped; others get Rec. 709 luminance.
                if (test >>> 24 < 128) {
                    currentLuma = Float.NaN;
                } else {
                    final int r = test >>> 16 & 255;
                    final int g = test >>> 8 & 255;
                    final int bVar = test & 255;
                    // Pure red at full alpha gives 0.2126, and pure white gives 1.
                    currentLuma = ((float) bVar * 0.0722F + ((float) g * 0.7152F + (float) r * 0.2126F)) / 255.0F;
                }
                if (!Float.isNaN(currentLuma)) {
                    total += (double) currentLuma;
                    ++testCount;
                    // Accumulate differences to the left and upper neighbours.
                    if (!Float.isNaN(previousLuma)) {
                        edge += (double) Math.abs(currentLuma - previousLuma);
                        ++edgeCount;
                    }
                    // hsvBuffer holds the previous row's luminance per column, NaN where that
                    // pixel was skipped. The y > 0 test keeps row 0 from comparing against values
                    // left over from an earlier call.
                    if (y > 0 && !Float.isNaN(hsvBuffer[x])) {
                        edge += (double) Math.abs(currentLuma - hsvBuffer[x]);
                        ++edgeCount;
                    }
                }
                // Written for skipped pixels too, so a transparent pixel breaks both the
                // horizontal and the vertical comparison chain.
                hsvBuffer[x] = currentLuma;
                previousLuma = currentLuma;
            }
        }
        if (testCount == 0)
            return null;
        float lum = (float) (total / (double) testCount);
        // Example: two side-by-side opaque pixels with luminance 0.2 and 0.6 give luma 0.4 and
        // busy 0.4.
        float contrast = edgeCount == 0 ? 0.0F : (float) (edge / (double) edgeCount);
        LuminanceResult result = new LuminanceResult();
        result.luma = lum;
        result.busy = contrast;
        VarHandle.storeStoreFence();
        return result;
    }

    /**
     * Returns false without recording when closed, while a batch is scheduled, or when
     * layoutBounds is empty. Otherwise it records one snapshot per bound, submits a LuminanceTask
     * and returns true.
     */
    public final boolean recordAndSchedule(View view, ArrayList layoutBounds, Painter painter) {
        // Throws NullPointerException for a null view before any state changes.
        view.getClass();
        ArrayList pictures = this.pictures;
        boolean status;
        if (!this.closed && !this.scheduled && !layoutBounds.isEmpty()) {
            while (pictures.size() < layoutBounds.size()) {
                BitmapSnapshot snapshot = new BitmapSnapshot();
                snapshot.picture = new Picture();
                VarHandle.storeStoreFence();
                pictures.add(snapshot);
            }

            int idx = 0;
            Iterator iterator = layoutBounds.iterator();
            while (iterator.hasNext()) {
                RectF bounds = (RectF) iterator.next();
                int next = idx + 1;
                BitmapSnapshot snapshot = (BitmapSnapshot) pictures.get(idx);
                Picture picture = snapshot.picture;
                // Record at a quarter of the original size.
                int size = (int) (float) Math.ceil(bounds.width() / (float) 4);
                if (size < 1) {
                    size = 1;
                }
                snapshot.width = size;
                size = (int) (float) Math.ceil(bounds.height() / (float) 4);
                if (size < 1) {
                    size = 1;
                }
                snapshot.height = size;
                Canvas canvas = picture.beginRecording(snapshot.width, size);
                canvas.getClass();
                try {
                    // Scaling, then moving the bound's corner to the origin and clipping to it,
                    // maps exactly that region onto the quarter-size picture.
                    canvas.scale(0.25F, 0.25F);
                    canvas.translate(-bounds.left, -bounds.top);
                    canvas.clipRect(bounds);
                    // The painter draws first, so the view's own drawing lands on top of it.
                    painter.invoke(canvas, bounds);
                    int scrollX = view.getScrollX();
                    int scrollY = view.getScrollY();
                    if (scrollX == 0 && scrollY == 0) {
                        view.draw(canvas);
                    } else {
                        // A scrolled view is shifted back by its scroll offset inside a save and
                        // restore, so the next region starts from the unshifted canvas.
                        int saveCount = canvas.save();
                        try {
                            canvas.translate(-(float) scrollX, -(float) scrollY);
                            view.draw(canvas);
                        } finally {
                            canvas.restoreToCount(saveCount);
                        }
                    }
                } finally {
                    // Runs even if drawing throws, so a failed draw never leaves the picture still
                    // recording.
                    picture.endRecording();
                }
                idx = next;
            }
            // Only the first layoutBounds.size() snapshots belong to this batch; extra pool
            // entries from larger earlier batches stay out.
            List subList = pictures.subList(0, layoutBounds.size());
            subList.getClass();
            List snapshots = CollectionUtils.toList(subList);
            status = true;
            // Set before submission, so calls made before the flag is cleared return false.
            this.scheduled = true;
            int expectedGeneration = this.generation;
            Object snapshot = this.executorHolder.getValue();
            final ExecutorService executor = (ExecutorService) snapshot;

            final LuminanceTask task = new LuminanceTask((byte) 0);
            task.snapshots = snapshots;
            task.processor = this;
            task.generation = expectedGeneration;
            VarHandle.storeStoreFence();

            executor.execute(task);
        } else {
            status = false;
        }

        return status;
    }

    /**
     * Acts once: later calls find closed set and do nothing. With asyncEnabled, a TypedRunnable
     * targeting this processor is queued before shutdown, and shutdown still lets already queued
     * tasks run. Without it the executor is never touched.
     */
    @Override
    public final void close() {
        SynchronizedLazy executorHolder = this.executorHolder;
        if (!closed) {
            this.closed = true;
            this.generation++;
            if (asyncEnabled) {
                Object value = executorHolder.getValue();
                value.getClass();
                ExecutorService executor = (ExecutorService) value;
                final TypedRunnable task = new TypedRunnable((byte) 3);
                task.target = this;
                VarHandle.storeStoreFence();
                executor.execute(task);
                value = executorHolder.getValue();
                value.getClass();
                executor = (ExecutorService) value;
                executor.shutdown();
            }
        }
    }
}
