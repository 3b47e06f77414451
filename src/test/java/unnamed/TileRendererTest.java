/*
 * Checks how TileRenderer keys its tile cache by holder and how it sizes a tile from the screen
 * density and the view's size, under Robolectric with native graphics. addTile writes entries
 * straight into the cache's backing map, so each test can set up cached tiles without rendering
 * anything. The tests then call lookup, removeView and prepareTile on the same renderer and check
 * the resulting RenderTile fields.
 */
package unnamed;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// The legacy Matrix shadow does not implement setPolyToPoly, which MatrixMath.computeMapping needs.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileRendererTest {
    /**
     * Registers the key with the cache's own reference queue and gives it the holder's identity
     * hash, so lookup(holder) in the first test finds this tile.
     */
    private static RenderTile addTile(TileRenderer renderer, GlassViewRef holder) {
        WeakKeyRef key = new WeakKeyRef(holder, (ReferenceQueue) renderer.tileCache.queue);
        key.hash = System.identityHashCode(holder);
        RenderTile tile = new RenderTile();
        ((HashMap) renderer.tileCache.table).put(key, tile);
        return tile;
    }

    @Test
    public void tileCacheFindsAndRemovesTilesByHolder() {
        TileRenderer renderer = new TileRenderer(new Handler(Looper.getMainLooper()), 1.0f);
        View view = new View(Robolectric.buildActivity(Activity.class).get());
        GlassViewRef holder = new GlassViewRef(view);
        RenderTile tile = addTile(renderer, holder);
        // A second holder around the same view gets its own entry, so the cache must tell holders
        // apart rather than views.
        addTile(renderer, new GlassViewRef(view));

        assertSame(tile, renderer.tileCache.lookup(holder));

        // removeView reaches the cache through viewToHolder, so the holder has to be mapped first.
        renderer.viewToHolder.put(view, holder);
        renderer.removeView(view);
        assertNull(renderer.tileCache.lookup(holder));
        // The entry left over is the second holder's, so removal drops only the mapped holder's
        // tile.
        assertEquals(1, renderer.tileCache.values2().size());
    }

    @Test
    public void prepareTileSizesCellsFromDensityAndViewSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(1000, 600));
        activity.setContentView(root, new FrameLayout.LayoutParams(1200, 800));
        // Runs the pending layout pass so the view really has its 1000x600 size before corners are
        // read.
        ShadowLooper.idleMainLooper();
        TileRenderer renderer = new TileRenderer(new Handler(Looper.getMainLooper()), 3.0f);
        RenderTile tile = addTile(renderer, new GlassViewRef(view));

        // prepareTile reads renderer.bounds, so the corners have to be filled in first.
        assertTrue(MatrixMath.readCorners(root, renderer.bounds));
        assertTrue(renderer.prepareTile(new GlassViewRef(view), tile, true));

        // Border 42 px pads 1000x600 to 1084x684; sqrt(741456 / 24000) rounds up to cells of 6.
        assertEquals(6, tile.scale);
        // The offset counts the border in cells: 42 / 6 = 7.
        assertEquals(7, tile.offset);
        // Columns and rows cover only the view: 1000 / 6 rounds up to 167 and 600 / 6 = 100.
        assertEquals(167, tile.columns);
        assertEquals(100, tile.rows);
        // The bitmap adds the offset on both sides: 167 + 2 * 7 = 181 and 100 + 14 = 114.
        assertEquals(181, tile.bitmap.getWidth());
        assertEquals(114, tile.bitmap.getHeight());
        // The rect starts one border outside the view and spans the bitmap in cells: -42 + 181 * 6
        // = 1044 and -42 + 114 * 6 = 642.
        assertEquals(-42.0f, tile.tileRect.left, 0.01f);
        assertEquals(1044.0f, tile.tileRect.right, 0.01f);
        assertEquals(642.0f, tile.tileRect.bottom, 0.01f);
    }

    @Test
    public void prepareTileRejectsAnEmptyView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        TileRenderer renderer = new TileRenderer(new Handler(Looper.getMainLooper()), 3.0f);
        RenderTile tile = addTile(renderer, new GlassViewRef(view));
        // Marking the tile valid first shows that a rejected prepare also clears the flag.
        tile.valid = true;

        assertTrue(!renderer.prepareTile(new GlassViewRef(view), tile, true));
        assertTrue(!tile.valid);
    }
}
