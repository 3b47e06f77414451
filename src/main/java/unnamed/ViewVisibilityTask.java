/*
 * Runs one frame pass over the renderer's tile cache. It reads the root layout's corners, then
 * checks each live view that is shown under the same root to see whether its tile is due. Due
 * tiles that prepare successfully are collected and passed to buildPictures with their view refs.
 * If pictures come back, those tiles are stamped with the frame time and marked visible. The
 * result is the pictures list, an empty list when nothing was due, or null when preparing or
 * building fails.
 */
package unnamed;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ViewVisibilityTask implements Function0 {
   public TileRenderer host;
   public FrameLayout rootLayout;
   public long frameTime;

   @Override
   public final Object invoke() {
      // rootChanged is passed to every prepareTile call in this pass.
      boolean rootChanged = MatrixMath.readCorners(this.rootLayout, this.host.bounds);

      // Keep the table marked as iterated until it is released
      SlotTable cache = this.host.tileCache;
      cache.expungeStaleEntries();
      HashMap internalMap = (HashMap) cache.table;
      int size = internalMap.size();
      // Both lists are sized to the table. They stay index-aligned: tile i belongs to view ref i.
      ArrayList<RenderTile> entriesForBacking = new ArrayList<>(size);
      cache.expungeStaleEntries();
      int mapSize = internalMap.size();
      ArrayList<GlassViewRef> viewsBacking = new ArrayList<>(mapSize);
      cache.expungeStaleEntries();
      cache.refCount++;

      try {
         cache.expungeStaleEntries();
         Set entrySet = internalMap.entrySet();
         Iterator iterator = entrySet.iterator();

         while (iterator.hasNext()) {
            Map.Entry rawEntry = (Map.Entry) iterator.next();
            Object key = rawEntry.getKey();
            RenderTile entry = (RenderTile) rawEntry.getValue();
            // Entries whose holder is gone are disposed and removed
            GlassViewRef hostHolder = SlotTable.unwrap(key);
            if (hostHolder == null || !hostHolder.isAlive()) {
               entry.release();
               iterator.remove();
            } else {
               View childView = (View) hostHolder.viewRef.get();
               // Tiles of views that are gone, hidden or now under a different root are marked
               // neither visible nor rendering, but they stay in the cache.
               if (childView == null || !childView.isShown() || hostHolder.getView().getRootView() != this.rootLayout.getRootView()) {
                  entry.visible = false;
                  entry.rendering = false;
               } else if (entry.nextDelay(this.frameTime, (long) 28) > 0L) {
                  // Delay not yet elapsed; the entry is left unchanged
               } else {
                  // Reached only when nextDelay, given the frame time and 28, returns zero or
                  // less.
                  RenderTile animStateCheck = entry;
                  Object outcome;
                  try {
                     outcome = this.host.prepareTile(hostHolder, entry, rootChanged);
                  } catch (Throwable error) {
                     outcome = CoreUtils.wrapThrowable(error);
                  }

                  // A failure in any single tile ends the whole pass with null. The finally block
                  // still releases the cache, and tiles already collected are not stamped.
                  if (outcome instanceof Result.Failure) {
                     return null;
                  }

                  Boolean success = Boolean.FALSE;
                  if (outcome instanceof Result.Failure) {
                     outcome = success;
                  }

                  if ((Boolean) outcome) {
                     entriesForBacking.add(entry);
                     viewsBacking.add(hostHolder);
                  } else {
                     // A tile that prepares to false is marked not rendering and left out of this
                     // frame's build.
                     animStateCheck.rendering = false;
                  }
               }
            }
         }
      } finally {
         cache.release();
      }

      if (entriesForBacking.isEmpty()) {
         return Collections.emptyList();
      } else {
         Object outcome;
         try {
            outcome = this.host.buildPictures(this.rootLayout, entriesForBacking, viewsBacking);
         } catch (Throwable error) {
            outcome = CoreUtils.wrapThrowable(error);
         }

         // A failed build returns null and leaves every collected tile as prepareTile left it.
         List pictures = (List) (outcome instanceof Result.Failure ? null : outcome);
         if (pictures != null) {
            for (RenderTile pending : entriesForBacking) {
               RenderTile state = pending;
               // All collected tiles get the same start time, the frame time given to this task.
               state.startTime = this.frameTime;
               state.visible = true;
               state.rendering = false;
            }
            return pictures;
         } else {
            return null;
         }
      }
   }
}
