/*
 * Defines a Runnable whose kind byte selects one of two jobs on a TileRenderer. Kind 0 clears the
 * scheduled-callback flag, sets redrawNeeded when any live tile's view is in the renderer's
 * layout, then invalidates every live tile. Any other kind clears the posted-refresh flag, turns
 * dirty and renderable tiles into render tasks, and either schedules a frame when there are none
 * or marks the renderer as refreshing and runs the tasks on its executor as a LuminanceTask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class LiquidTask implements Runnable {
   public final byte kind;
   public TileRenderer layer;

   public LiquidTask(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            TileRenderer renderer = this.layer;
            // The flag is cleared first so that a new callback can be posted even if this run
            // returns early because the renderer is inactive.
            renderer.callbackScheduled = false;
            SlotTable cache = renderer.tileCache;
            if (renderer.isActive()) {
               cache.expungeStaleEntries();
               for (Object key : ((HashMap)cache.table).keySet()) {
                  GlassViewRef provider = SlotTable.unwrap(key);
                  // One matching view is enough to request a redraw, so the scan stops at the
                  // first match; invalidation below still covers every live entry.
                  if (provider != null && TileRenderer.isViewInLayout(provider, renderer.layout)) {
                     renderer.redrawNeeded = true;
                     break;
                  }
               }

               cache.forEachLive(InvalidateFunction.invalidateFunction);
            }

            return;
         }
         default: {
            TileRenderer renderer = this.layer;
            renderer.refreshPosted = false;
            SlotTable cache = renderer.tileCache;
            // The refreshing check keeps a second batch from starting while the previous batch's
            // tasks are still on the executor.
            if (renderer.isActive() && !renderer.refreshing) {
               cache.expungeStaleEntries();
               // The refCount increment is paired with cache.release() in the finally block, so
               // the count is restored even if creating a task throws.
               cache.refCount++;
               Collection tasks;
               try {
                  cache.expungeStaleEntries();
                  Set entries = ((HashMap)cache.table).entrySet();
                  Iterator iterator = entries.iterator();
                  tasks = null;
                  while (iterator.hasNext()) {
                     Map.Entry mapEntry = (Map.Entry)iterator.next();
                     Object key = mapEntry.getKey();
                     RenderTile entry = (RenderTile)mapEntry.getValue();
                     if (entry.dirty) {
                        entry.dirty = false;
                        GlassViewRef provider = SlotTable.unwrap(key);
                        // A dirty entry whose key no longer resolves to a view stays cleared and
                        // is skipped.
                        if (provider == null) {
                           continue;
                        }

                        Bitmap tile = entry.bitmap;
                        if (provider.isVisible() && tile != null && TileRenderer.hasValidCache(entry)) {
                           // All tasks in one pass share a single Picture that is cached on the
                           // renderer and created only once.
                           Picture recycled = renderer.picture;
                           if (recycled == null) {
                              recycled = new Picture();
                              renderer.picture = recycled;
                           }

                           if (tasks == null) {
                              tasks = new ArrayList<>(2);
                           }

                           tasks.add(renderer.createTask(provider, entry, recycled, null, System.nanoTime(), tile));
                           continue;
                        }

                        // Tiles that cannot be rendered yet (hidden view, no bitmap, or invalid
                        // cache) are marked dirty again so a later refresh picks them up.
                        entry.dirty = true;
                     }
                  }
               } finally {
                  cache.release();
               }

               if (tasks == null) {
                  renderer.scheduleFrame(System.nanoTime());
               } else {
                  renderer.refreshing = true;
                  // The generation is captured now so the LuminanceTask can tell if the renderer
                  // has moved on by the time its tasks run.
                  int generation = renderer.generation;
                  Executor executor = renderer.getExecutor();
                  LuminanceTask task = new LuminanceTask((byte)3);
                  task.renderer = renderer;
                  task.tasks = tasks;
                  task.generation = generation;
                  // The fence publishes the task's fields before the executor's thread reads them.
                  VarHandle.storeStoreFence();
                  executor.execute(task);
               }
            }

            return;
         }
      }
   }
}
