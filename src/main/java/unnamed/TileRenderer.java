/*
 * Keeps one RenderTile of buffers per GlassViewRef holder in a weakly keyed cache and turns the
 * container's drawing into per-tile render tasks. prepareTile sizes a tile's grid and bitmaps from
 * its view and computes its transform and mapped tileRect; buildPictures then groups tiles whose
 * rects overlap, records the container once per group into a pooled Picture, and creates one
 * RenderTask per tile through createTask. applyResults takes back a batch of tasks, drops it when
 * generation has moved on, and in incremental mode uploads each mask into the tile's shader bitmap
 * and swaps its cached bitmap. scheduleFrame and scheduleUpdate post updateRunnable on the handler
 * at the earliest tile delay, and stop bumps generation, cancels that post and frees every tile's
 * buffers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public final class TileRenderer {
    public SlotTable tileCache;
    /**
     * Pool of Picture objects reused by buildPictures, one per overlap group by position, grown as
     * needed and cleared by stop.
     */
    public ArrayList pictures;
    /**
     * Scratch array handed to MatrixMath.computeMapping in prepareTile.
     */
    public float[] bounds;
    /**
     * Scratch matrix receiving the inverse of each tile transform in prepareTile.
     */
    public Matrix inverseMatrix;

    public FrameLayout layout;
    public Handler handler;
    /**
     * Blur radius (10 per unit) and border (14 per unit) scale with this.
     */
    public float density;
    public boolean enabled;
    public boolean pendingFlag;
    /**
     * Any of hidden, invalidated or paused set makes isActive false.
     */
    public boolean hidden;
    public boolean invalidated;
    public boolean paused;
    public boolean stopped;
    /**
     * True while updateRunnable is posted; scheduledTime holds its nanoTime target.
     */
    public boolean callbackScheduled;
    /**
     * Set before refreshRunnable is posted and checked first, so repeated calls post it once until
     * something clears the flag.
     */
    public boolean refreshPosted;
    /**
     * While true, scheduleFrame does nothing; applyResults clears it first.
     */
    public boolean refreshing;
    public boolean redrawNeeded;
    public boolean released;
    public long scheduledTime;
    /**
     * Incremented by stop; applyResults drops any batch carrying an older value.
     */
    public int generation;
    public SynchronizedLazy lazyValue;
    public SynchronizedLazy executorLazy;
    /**
     * Holds the matrix values, view corner points and scratch used by prepareTile.
     */
    public PositionTracker transformHelper;
    public Matrix matrix;
    public Picture picture;
    public Paint paint;
    public LiquidTask updateRunnable;
    public LiquidTask refreshRunnable;
    /**
     * Consulted by removeView to find the holder registered for a view.
     */
    public WeakHashMap viewToHolder;
    public WeakHashMap listeners;

    /**
     * A renderer with no layout is inactive until attachTo gives it one. The tile cache is keyed
     * weakly by holder, probed through one kind 8 lookup key.
     */
    public TileRenderer(Handler handler, float density) {
        this.handler = handler;
        this.density = density;
        SlotTable cache = new SlotTable((byte) 1);
        cache.queue = new ReferenceQueue();
        cache.keys = new ProfileInstallHelper((byte) 8);
        cache.table = new HashMap();
        this.tileCache = cache;
        this.pictures = new ArrayList();
        this.bounds = new float[8];
        this.inverseMatrix = new Matrix();
        this.matrix = new Matrix();
        // Anti-aliasing plus bitmap filtering, so scaled-down tile bitmaps are smoothed when
        // drawn.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        SingleThreadExecutorSupplier renderExecutor = new SingleThreadExecutorSupplier((byte) 0);
        renderExecutor.renderer = this;
        this.executorLazy = new SynchronizedLazy(renderExecutor);
        SingleThreadExecutorSupplier luminanceExecutor = new SingleThreadExecutorSupplier((byte) 1);
        luminanceExecutor.renderer = this;
        this.lazyValue = new SynchronizedLazy(luminanceExecutor);
        this.transformHelper = new PositionTracker(handler);
        LiquidTask update = new LiquidTask((byte) 0);
        update.layer = this;
        this.updateRunnable = update;
        LiquidTask refresh = new LiquidTask((byte) 1);
        refresh.layer = this;
        this.refreshRunnable = refresh;
        this.viewToHolder = new WeakHashMap();
        this.listeners = new WeakHashMap();
    }

    /**
     * A cached bitmap counts only if it was produced at the tile's current scale and offset and
     * still matches the working bitmap's size, so a grid change makes it invalid.
     */
    public static boolean hasValidCache(RenderTile tile) {
        Bitmap cached = tile.cachedBitmap;
        return cached != null && tile.valid && tile.ready && tile.cachedScale == tile.scale
                && tile.cachedOffset == tile.offset && cached.getWidth() == tile.bitmapWidth
                && cached.getHeight() == tile.bitmapHeight;
    }

    // True when the holder's view is the layout itself or one of its descendants.
    public static boolean isViewInLayout(GlassViewRef holder, FrameLayout layout) {
        // Null holder, no layout or a detached holder all give false.
        if (holder != null && layout != null && holder.isAttached()) {
            View view = holder.getView();
            if (view != layout) {
                // Climbs until a parent that is not a View, such as the window root, ends the
                // chain.
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                    if (parent == layout) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public final ExecutorService getExecutor() {
        return (ExecutorService) executorLazy.getValue();
    }

    public final boolean isActive() {
        return (!hidden && !invalidated && !paused
                && layout != null);
    }

    /**
     * Snapshots the tile's buffers, version and sizes into a RenderTask; the version lets
     * applyResults discard a result once the tile has changed.
     */
    public final RenderTask createTask(GlassViewRef holder, RenderTile tile, Picture picture, Matrix pictureMatrix, long createdNanos, Bitmap resultBitmap) {
        float strength = tile.strength;
        // Blur size is 10 density units divided by the cell scale, clamped to 1..32; e.g. density
        // 2 and scale 4 give 20 / 4 = 5, and strength 0.4 then gives 2.0, converted to 2. A
        // strength below 1 may reduce it to 0.
        float logicalBlurRadius = 10f * density;
        int blurSize = GlassUtils.safeFloatToInt(logicalBlurRadius / Math.max(1, tile.scale));
        blurSize = NumberUtils.coerceIn(blurSize, 1, 32);
        if (strength < 1.0f) {
            blurSize = NumberUtils.coerceIn(GlassUtils.safeFloatToInt(blurSize * strength), 0, 32);
        }

        float logicalBorder = 0f * density;
        int padX = NumberUtils.coerceIn((int) (logicalBorder / (float) tile.scale), 0, 32);
        int padY = NumberUtils.coerceIn((int) (logicalBorder / (float) tile.scale), 0, 32);

        // A previous result bitmap is passed only when no resultBitmap is supplied, the tile is
        // ready and valid, and the cached blur size, padding, scale and offset all equal the ones
        // this task uses; otherwise null. The holder goes in a WeakReference so a queued task does
        // not keep it reachable.
        return new RenderTask(
                tile,
                tile.version,
                picture,
                pictureMatrix,
                tile.bitmap,
                tile.canvas,
                (resultBitmap != null || !tile.ready || !tile.valid)
                        ? null
                        : (blurSize == tile.cachedBlurSize
                        && padX == tile.cachedPadX
                        && padY == tile.cachedPadY
                        && tile.scale == tile.cachedScale
                        && tile.offset == tile.cachedOffset)
                        ? tile.cachedBitmap
                        : null,
                tile.scale,
                tile.pixels,
                tile.pixelsCopy,
                tile.cellData,
                tile.bitmapWidth,
                tile.bitmapHeight,
                tile.offset,
                tile.columns,
                tile.rows,
                blurSize,
                strength,
                padX,
                padY,
                resultBitmap,
                new WeakReference(holder));
    }

    /**
     * snapshotGeneration is compared with generation, which stop increments, so a batch built
     * before a stop is discarded.
     */
    public final void applyResults(int snapshotGeneration, List results, boolean isIncremental) {
        SlotTable cache = tileCache;
        // Cleared first so the scheduleFrame calls below are not suppressed.
        refreshing = false;

        Iterator it = results.iterator();
        while (it.hasNext()) {
            RenderTask task = (RenderTask) it.next();
        }

        System.nanoTime();

        it = results.iterator();
        while (it.hasNext()) {
            RenderTask task = (RenderTask) it.next();
        }

        // Stale or inactive: nothing is applied, and an active renderer only gets a new frame
        // scheduled.
        if (snapshotGeneration != generation || !isActive()) {
            if (isActive()) {
                scheduleFrame(System.nanoTime());
            }
            return;
        }
        // In non-incremental mode, a result whose tile is still current for an attached holder at
        // the same version marks the renderer invalidated, stops it, invalidates every live tile
        // and returns without scheduling; with no such result only a new frame is scheduled.
        if (!isIncremental) {
            if (!results.isEmpty()) {
                it = results.iterator();
                while (it.hasNext()) {
                    RenderTask task = (RenderTask) it.next();
                    GlassViewRef h = (GlassViewRef) task.holder.get();
                    if (h != null && h.isAttached()) {
                        RenderTile current = cache.lookup(h);
                        if (current == task.tile && task.tile.version == task.version) {
                            invalidated = true;
                            stop();
                            cache.forEachLive(InvalidateFunction.invalidateFunction);
                            return;
                        }
                    }
                }
            }
            scheduleFrame(System.nanoTime());
            return;
        }

        it = results.iterator();
        while (it.hasNext()) {
            RenderTask task = (RenderTask) it.next();
            RenderTile t = task.tile;
            Reference holderRef = task.holder;
            int blurSize = task.blurSize;
            float strength = task.strength;

            // Each check skips a result that no longer applies: tile changed since the task was
            // built, holder collected or detached, holder now mapped to another tile, or no usable
            // shader bitmap.
            if (t.version != task.version) continue;
            GlassViewRef h = (GlassViewRef) holderRef.get();
            if (h == null || !h.isAttached()) continue;
            if (cache.lookup(h) != t) continue;
            Bitmap shaderBMP = t.shaderBitmap;
            if (shaderBMP == null || shaderBMP.isRecycled()) continue;

            // keepValid on an already valid tile leaves the shader pixels as they are and only
            // records the strength.
            if (task.keepValid && t.valid) {
                t.lastStrength = strength;
                continue;
            }

            int columns = task.columns;
            int rows = task.rows;
            // The mask is written row-major with a stride of columns into the top-left columns by
            // rows area.
            shaderBMP.setPixels(task.mask, 0, columns, 0, 0, columns, rows);
            t.valid = true;
            t.lastStrength = strength;

            // With an external result bitmap only the blur size is recorded; the tile's own
            // bitmaps are untouched.
            if (task.resultBitmap != null) {
                t.cachedBlurSize = blurSize;
            } else {
                Bitmap cachedBMP = t.cachedBitmap;
                Canvas cachedCanvas = t.cachedCanvas;
                // task.bitmap == t.bitmap confirms the task drew into the tile's current working
                // bitmap, not one replaced by a later prepareTile. The freshly drawn bitmap and
                // canvas become the cached pair and the old cached pair becomes the next working
                // buffer, so no pixels are copied; the recorded scale, offset, blur and padding
                // are what hasValidCache and createTask compare against.
                if (cachedBMP != null && cachedCanvas != null && task.bitmap == t.bitmap) {
                    t.cachedBitmap = task.bitmap;
                    t.cachedCanvas = t.canvas;
                    t.bitmap = cachedBMP;
                    t.canvas = cachedCanvas;
                    t.ready = true;
                    t.cachedScale = task.scale;
                    t.cachedOffset = task.offset;
                    t.cachedBlurSize = blurSize;
                    t.cachedPadX = task.padX;
                    t.cachedPadY = task.padY;
                }
            }

            // The holder is redrawn in every case; redrawNeeded is set only while not stopped and
            // the holder sits inside the current layout.
            h.invalidate();
            if (!stopped && isViewInLayout((GlassViewRef) holderRef.get(), layout)) {
                redrawNeeded = true;
            }
        }

        scheduleFrame(System.nanoTime());

        // Any tile still busy after this batch triggers one refreshRunnable post.
        Collection tiles = cache.values2();
        if (tiles.isEmpty()) return;
        it = tiles.iterator();
        while (it.hasNext()) {
            if (((RenderTile) it.next()).busy) {
                if (refreshPosted) return;
                refreshPosted = true;
                handler.post(refreshRunnable);
                return;
            }
        }
    }

    /**
     * neededTiles and holders are parallel lists, the holder for tile i being holders.get(i). One
     * RenderTask is returned per tile, in group order rather than input order: tiles 0 and 2
     * overlapping give tasks for 0, 2, then 1.
     */
    public final ArrayList buildPictures(FrameLayout container, ArrayList neededTiles, ArrayList holders) {
        ArrayList tasks = pictures;
        int tileCount = neededTiles.size();
        Iterable groupIndices;

        if (tileCount <= 0) {
            groupIndices = Collections.emptyList();
        } else {
            // Union-find over tiles whose rectangles overlap, so they share one picture.
            int[] parent = new int[tileCount];
            for (int i = 0; i < tileCount; i++) parent[i] = i;

            for (int i = 0; i < tileCount; i++) {
                for (int j = i + 1; j < tileCount; j++) {
                    RenderTile first = (RenderTile) neededTiles.get(i);
                    RenderTile second = (RenderTile) neededTiles.get(j);

                    // Only invertible tiles had their tileRect mapped through the inverse
                    // transform, so a non-invertible tile is never merged and gets its own
                    // picture.
                    if (first.invertible && second.invertible && RectF.intersects(first.tileRect, second.tileRect)) {
                        // find root of first
                        int ra = i; while (parent[ra] != ra) ra = parent[ra];
                        // path compression
                        int x = i; while (parent[x] != ra) { int nx = parent[x]; parent[x] = ra; x = nx; }
                        // find root of second
                        int rb = j; while (parent[rb] != rb) rb = parent[rb];
                        x = j; while (parent[x] != rb) { int nx = parent[x]; parent[x] = rb; x = nx; }

                        if (ra != rb) {
                            // The larger root is attached under the smaller, so every root is the
                            // lowest index in its group.
                            parent[Math.max(ra, rb)] = Math.min(ra, rb);
                        }
                    }
                }
            }

            // Groups come out in the order their root first appears, which is ascending by lowest
            // index, with members ascending inside each.
            LinkedHashMap groupMap = new LinkedHashMap();
            for (int i = 0; i < tileCount; i++) {
                int root = i; while (parent[root] != root) root = parent[root];
                int x = i; while (parent[x] != root) { int nx = parent[x]; parent[x] = root; x = nx; }
                Integer key = Integer.valueOf(root);
                List group = (List) groupMap.get(key);
                if (group == null) {
                    group = new ArrayList();
                    groupMap.put(key, group);
                }
                ((Collection) group).add(Integer.valueOf(i));
            }

            Iterable groupValues = groupMap.values();
            ArrayList result = new ArrayList(CollectionUtils.sizeOrDefault(groupValues, 10));
            Iterator it = groupValues.iterator();
            while (it.hasNext()) {
                List group = (List) it.next();
                // copyOf turns each boxed index list into the int array read below.
                result.add(CollectionUtils.copyOf(group));
            }
            groupIndices = result;
        }

        int pictureIndex = 0;
        ArrayList results = new ArrayList(tileCount);
        Iterator groupIt = groupIndices.iterator();

        while (groupIt.hasNext()) {
            int[] indices = (int[]) groupIt.next();
            int p = pictureIndex++;

            // An existing Picture is re-recorded, replacing its previous content.
            while (tasks.size() <= p) {
                tasks.add(new Picture());
            }
            Object pictureObj = tasks.get(p);
            Picture pic = (Picture) pictureObj;

            long createdNanos = System.nanoTime();

            // A single tile is recorded straight into its bitmap space, so its task needs no
            // picture matrix.
            if (indices.length == 1) {
                RenderTile tile = (RenderTile) neededTiles.get(indices[0]);
                int scale = tile.scale;
                int offset = tile.offset;
                Canvas picCanvas = pic.beginRecording(tile.bitmapWidth, tile.bitmapHeight);
                try {
                    // The translate is in pre-scale units, so offset * scale shifts by offset
                    // cells; e.g. scale 6 and offset 7 move content 42 units, which is 7 pixels,
                    // leaving the padding border on the top and left.
                    picCanvas.scale(1.0f / (float) scale, 1.0f / (float) scale);
                    picCanvas.translate((float) (offset * scale), (float) (offset * scale));
                    picCanvas.concat(tile.transform);
                    int scrollXOld = container.getScrollX();
                    int scrollYOld = container.getScrollY();
                    // A scrolled container is drawn shifted back by its scroll inside a
                    // save/restore; the unscrolled case skips the extra save.
                    if (scrollXOld == 0 && scrollYOld == 0) {
                        container.draw(picCanvas);
                    } else {
                        int count = picCanvas.save();
                        try {
                            picCanvas.translate((float) (-scrollXOld), (float) (-scrollYOld));
                            container.draw(picCanvas);
                        } finally {
                            picCanvas.restoreToCount(count);
                        }
                    }
                } finally {
                    pic.endRecording();
                }
                // lastBounds is the tile's own rect here but the whole group area for a shared
                // picture.
                tile.lastBounds.set(tile.tileRect);
                results.add(createTask((GlassViewRef) holders.get(indices[0]), tile, pic, null, createdNanos, null));
            } else {
                float groupMinX = Float.POSITIVE_INFINITY;
                float groupMinY = Float.POSITIVE_INFINITY;
                float groupMaxX = Float.NEGATIVE_INFINITY;
                float groupMaxY = Float.NEGATIVE_INFINITY;
                for (int tileIdx : indices) {
                    RenderTile tile = (RenderTile) neededTiles.get(tileIdx);
                    RectF rect = tile.tileRect;
                    groupMinX = Math.min(groupMinX, rect.left);
                    groupMinY = Math.min(groupMinY, rect.top);
                    groupMaxX = Math.max(groupMaxX, rect.right);
                    groupMaxY = Math.max(groupMaxY, rect.bottom);
                }
                // The group picture spans the union of member rects, widened by 2 on each side
                // after floor and ceil; e.g. left 10.5 and right 50.2 give originX 8 and width 51
                // + 2 - 8 = 45. Width and height are at least 1.
                int originX = (int) (float) Math.floor(groupMinX) - 2;
                int originY = (int) (float) Math.floor(groupMinY) - 2;
                int pictureWidth = (int) (float) Math.ceil(groupMaxX) + 2 - originX;
                if (pictureWidth < 1) pictureWidth = 1;
                int pictureHeight = (int) (float) Math.ceil(groupMaxY) + 2 - originY;
                if (pictureHeight < 1) pictureHeight = 1;

                Canvas picCanvas = pic.beginRecording(pictureWidth, pictureHeight);
                try {
                    // Shifting by -origin puts the group's top-left at the picture's 0,0.
                    picCanvas.translate((float) (-originX), (float) (-originY));
                    int scrollXOld = container.getScrollX();
                    int scrollYOld = container.getScrollY();
                    if (scrollXOld == 0 && scrollYOld == 0) {
                        container.draw(picCanvas);
                    } else {
                        int count = picCanvas.save();
                        try {
                            picCanvas.translate((float) (-scrollXOld), (float) (-scrollYOld));
                            container.draw(picCanvas);
                        } finally {
                            picCanvas.restoreToCount(count);
                        }
                    }
                } finally {
                    pic.endRecording();
                }
                for (int tileIdx : indices) {
                    RenderTile tile = (RenderTile) neededTiles.get(tileIdx);
                    int offset = tile.offset;
                    Matrix pictureMatrix = tile.pictureMatrix;
                    int scale = tile.scale;
                    // Each member's matrix repeats the single-tile mapping (1/scale, offset shift,
                    // tile transform) and first translates picture coordinates back by origin, so
                    // one shared recording maps into every member's bitmap.
                    pictureMatrix.setScale(1.0f / (float) scale, 1.0f / (float) scale);
                    pictureMatrix.preTranslate((float) (offset * scale), (float) (offset * scale));
                    pictureMatrix.preConcat(tile.transform);
                    pictureMatrix.preTranslate(originX, originY);
                    RectF bounds = tile.lastBounds;
                    bounds.set((float) originX, (float) originY, (float) (originX + pictureWidth), (float) (originY + pictureHeight));
                    results.add(createTask((GlassViewRef) holders.get(tileIdx), tile, pic, pictureMatrix, createdNanos, null));
                }
            }
        }
        return results;
    }

    /**
     * Returns false and marks the tile invalid when the view has no size, isInvalidated is false,
     * or the corner mapping fails; otherwise it sizes the grid, rebuilds buffers if the grid shape
     * changed and reports whether all working buffers exist.
     */
    public final boolean prepareTile(GlassViewRef holder, RenderTile tile, boolean isInvalidated) {
        Matrix transform = tile.transform;
        Matrix inverse = inverseMatrix;
        SlotTable cache = tileCache;
        float d = density;

        Reference viewRef = holder.viewRef;
        View v = (View) viewRef.get();
        // The view is read through its weak reference each time; a collected view counts as size
        // 0.
        int vw = v != null ? v.getWidth() : 0;
        View v2 = (View) viewRef.get();
        int vh = v2 != null ? v2.getHeight() : 0;
        if (vw <= 0 || vh <= 0) {
            tile.valid = false;
            return false;
        }

        if (!isInvalidated) {
            tile.valid = false;
            return false;
        }

        PositionTracker transformHelper = this.transformHelper;
        float[] boundsMatrix = bounds;
        float[] matrixValues = transformHelper.matrixValues;
        float[] viewPoints = transformHelper.viewPoints;
        View v3 = (View) viewRef.get();
        // The view's corners are read into viewPoints and mapped against bounds; either step
        // failing leaves transform untouched and the tile invalid.
        boolean ok = (v3 != null && MatrixMath.readCorners(v3, viewPoints))
                && MatrixMath.computeMapping(boundsMatrix, viewPoints, 1.0f, 1.0f, matrixValues, transformHelper.scratch);
        if (!ok) {
            tile.valid = false;
            return false;
        }
        transform.setValues(matrixValues);

        // A border of 14 density units, at least 1 pixel, pads each side of the view before the
        // grid is sized.
        int blurAmount = GlassUtils.safeFloatToInt(14f * d);
        if (blurAmount < 1) blurAmount = 1;
        int border = blurAmount;
        int tempBuf = border * 2;
        int contentWidth = tempBuf + vw;
        int tempBuf2 = tempBuf + vh;
        int scale;
        if (contentWidth <= 0 || tempBuf2 <= 0) {
            scale = 3;
        } else {
            // Cell size chosen so the padded content maps to roughly 24000 cells.
            double totalPixels = (double) contentWidth * (double) tempBuf2;
            // E.g. a 1080 x 600 view at density 3 has border 42 and padded size 1164 x 684 =
            // 796176 pixels; 796176 / 24000 = 33.2, square root 5.76, so scale 6. A scale below 3
            // is raised to 3.
            double rawScale = Math.ceil(Math.sqrt(totalPixels / (double) 24000));
            scale = (int) rawScale;
            if (scale < 3) scale = 3;
        }

        // Offset is the border in whole cells and columns and rows the view in whole cells, all
        // rounded up in long arithmetic; the example gives offset 7, 180 columns and 100 rows, so
        // a 194 x 114 bitmap.
        int offset = (int) (((long) border + scale - 1) / (long) scale);
        if (offset < 1) offset = 1;

        int columns = (int) (((long) vw + scale - 1) / (long) scale);
        if (columns < 1) columns = 1;
        int rows = (int) (((long) vh + scale - 1) / (long) scale);
        if (rows < 1) rows = 1;

        int bitmapWidth = columns + 2 * offset;
        int bitmapHeight = rows + 2 * offset;

        // Buffers are rebuilt only when the grid shape changes; otherwise the existing ones are
        // kept under the new scale and offset.
        if (tile.bitmapWidth != bitmapWidth || tile.bitmapHeight != bitmapHeight
                || tile.columns != columns || tile.rows != rows) {
            long pixelsCount = (long) bitmapWidth * (long) bitmapHeight;
            // 12 bytes per bitmap pixel cover the ARGB bitmap and the two int arrays, 8 per cell
            // the cell array and the shader bitmap; the example gives 12 * 22116 + 8 * 18000 =
            // 409392 bytes.
            long memBytes = 12L * pixelsCount + 8L * (long) columns * (long) rows;

            Collection allTiles = cache.values2();
            long currentTotal = 0L;
            Iterator it3 = allTiles.iterator();
            while (it3.hasNext()) {
                RenderTile other = (RenderTile) it3.next();
                currentTotal += other.memoryBytes;
            }
            // The tile's own current bytes are subtracted because its buffers are about to be
            // replaced.
            long currentTileMem = tile.memoryBytes;
            // Total buffer memory across tiles is capped.
            if (currentTotal - currentTileMem + memBytes > 2147483647L) {
                tile.release();
                return false;
            }

            // Old buffers are released before the new ones are allocated and memoryBytes updated.
            tile.release();
            tile.memoryBytes = memBytes;

            tile.bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            tile.canvas = new Canvas(tile.bitmap);
            tile.pixels = new int[bitmapWidth * bitmapHeight];
            tile.pixelsCopy = new int[bitmapWidth * bitmapHeight];
            tile.cellData = new int[columns * rows];
            tile.shaderBitmap = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
            tile.shader = new BitmapShader(tile.shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            allTiles = cache.values2();
            long cachedTotal = 0L;
            Iterator it4 = allTiles.iterator();
            while (it4.hasNext()) {
                RenderTile other = (RenderTile) it4.next();
                cachedTotal += other.cachedBytes;
            }
            // A same-sized cached bitmap is allocated only while all tiles' cached bytes plus this
            // one stay within 524288; the example's 194 x 114 bitmap needs 88464 bytes.
            long requiredCache = (long) bitmapWidth * (long) bitmapHeight * 4L;
            if (cachedTotal + requiredCache <= 524288L) {
                tile.cachedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                tile.cachedCanvas = new Canvas(tile.cachedBitmap);
                tile.cachedBytes = requiredCache;
            }

            tile.bitmapWidth = bitmapWidth;
            tile.bitmapHeight = bitmapHeight;
            tile.columns = columns;
            tile.rows = rows;
        }

        tile.scale = scale;
        tile.offset = offset;

        // tileRect covers the grid plus padding in the tile's frame: with scale 6 and offset 7 it
        // runs from -42 to 1122 across and -42 to 642 down, then goes through the inverse
        // transform.
        float paddingPx = (float) (scale * offset);
        float left = -paddingPx;
        float top = left;
        float right = (float) (columns * scale) + paddingPx;
        float bottom = (float) (rows * scale) + paddingPx;
        tile.tileRect.set(left, top, right, bottom);

        // A non-invertible transform leaves tileRect unmapped, and buildPictures then never groups
        // this tile.
        tile.invertible = transform.invert(inverse);
        if (tile.invertible) {
            inverse.mapRect(tile.tileRect);
        }

        return tile.bitmap != null && tile.canvas != null
                && tile.pixels != null && tile.pixelsCopy != null
                && tile.cellData != null;
    }

    /**
     * Incrementing generation makes applyResults discard any batch built before this call; the
     * pending update is cancelled and every cached tile's buffers, the picture pool and the paint
     * shader are dropped.
     */
    public final void stop() {
        generation++;
        handler.removeCallbacks(updateRunnable);
        callbackScheduled = false;
        Iterator it = tileCache.values2().iterator();
        while (it.hasNext()) {
            ((RenderTile) it.next()).release();
        }
        pictures.clear();
        paint.setShader(null);
        stopped = true;
    }

    public final void scheduleFrame(long nowNanos) {
        // Does nothing while inactive or while a refresh is in progress, until applyResults clears
        // refreshing.
        if (!isActive() || refreshing) return;

        // A stopped renderer starts from delay 0, so it always asks scheduleUpdate for an
        // immediate update; otherwise Long.MAX_VALUE means no update unless a tile reports a
        // smaller delay, and the smallest tile delay wins.
        long minDelay = stopped ? 0L : Long.MAX_VALUE;
        Iterator it = tileCache.values2().iterator();
        while (it.hasNext()) {
            RenderTile tile = (RenderTile) it.next();
            long delay = tile.nextDelay(nowNanos, 28L);
            minDelay = Math.min(minDelay, delay);
        }
        if (minDelay != Long.MAX_VALUE) {
            scheduleUpdate(minDelay);
        }
    }

    public final void scheduleUpdate(long delayMillis) {
        LiquidTask updateRunnable = this.updateRunnable;
        Handler handler = this.handler;
        SlotTable cache = this.tileCache;

        // Stale weak entries are purged first; with no attached holder left nothing is posted.
        cache.expungeStaleEntries();
        Iterator it = ((HashMap) cache.table).keySet().iterator();
        boolean valid = false;
        while (it.hasNext()) {
            Object holderRef = it.next();
            GlassViewRef holder = SlotTable.unwrap(holderRef);
            if (holder != null && holder.isAttached()) {
                valid = true;
                break;
            }
        }
        if (!valid) return;

        // Delays under 1 ms become 1 ms, then an absolute nanoTime target.
        long delay = delayMillis < 1 ? 1 : delayMillis;
        long targetNanos = delay * 1_000_000L + System.nanoTime();

        // An earlier callback is already pending.
        if (callbackScheduled && (targetNanos - scheduledTime >= 0)) {
            return;
        }

        // Comparing by subtraction stays correct across nanoTime wraparound; e.g. with a pending
        // target T, a new target T + 5 ms keeps the old post, while T - 3 ms reaches this point
        // and replaces it.
        handler.removeCallbacks(updateRunnable);
        callbackScheduled = true;
        scheduledTime = targetNanos;
        handler.postDelayed(updateRunnable, delay);
    }

    /**
     * Unregisters a view: its holder mapping and that holder's tile are removed and the tile's
     * buffers released; an unknown view does nothing.
     */
    public final void removeView(View view) {
        WeakHashMap map = viewToHolder;
        GlassViewRef holder = (GlassViewRef) map.remove(view);
        if (holder != null) {
            SlotTable cache = tileCache;
            cache.expungeStaleEntries();
            // The cache is probed with its single shared lookup key; the finally clears the key so
            // it does not keep the holder strongly reachable after the removal.
            ProfileInstallHelper lookupKey = (ProfileInstallHelper) cache.keys;
            lookupKey.state = holder;
            RenderTile tile;
            try {
                tile = (RenderTile) ((HashMap) cache.table).remove(lookupKey);
            } finally {
                lookupKey.state = null;
            }
            if (tile != null) {
                tile.release();
            }
        }
    }
}
