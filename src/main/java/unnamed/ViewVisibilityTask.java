package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-frame pass over the tile cache. Returns the built pictures, an empty list when no tile
 * qualifies, or null when preparing or building fails.
 */
public final class ViewVisibilityTask implements Callback3 {
   public TileRenderer host;
   public FrameLayout rootLayout;
   public long frameTime;

   @Override
   public final Object invoke() {
      // Checked once before the loop, so every tile in this pass gets the same root-changed flag.
      boolean rootChanged = this.host.rootTracker.check(this.rootLayout, this.host.rootState);

      // Keep the table marked as iterated until it is released
      SlotTable cache = this.host.tileCache;
      cache.checkOpen();
      HashMap internalMap = (HashMap) cache.table;
      int size = internalMap.size();
      ArrayList<CacheEntry3> entriesForBacking = new ArrayList<>(size);
      cache.checkOpen();
      int mapSize = internalMap.size();
      ArrayList<LiquidLayer2> viewsBacking = new ArrayList<>(mapSize);
      cache.checkOpen();
      // refCount is raised before iterating and dropped by release() in the finally block, so a
      // throw or early return still undoes it.
      cache.refCount++;

      try {
         cache.checkOpen();
         Set entrySet = internalMap.entrySet();
         Iterator iterator = entrySet.iterator();

         while (iterator.hasNext()) {
            Map.Entry rawEntry = (Map.Entry) iterator.next();
            Object key = rawEntry.getKey();
            CacheEntry3 entry = (CacheEntry3) rawEntry.getValue();
            // Entries whose holder is gone are disposed and removed
            LiquidLayer2 hostHolder = SlotTable.unwrap(key);
            if (hostHolder == null || !hostHolder.isAlive()) {
               entry.dispose();
               // Removal must go through the iterator; removing from the HashMap directly during
               // this loop would throw ConcurrentModificationException.
               iterator.remove();
            } else {
               View childView = (View) hostHolder.viewRef.get();
               // A detached or hidden view, or one under another window root, stops rendering but
               // keeps its cache entry.
               if (childView == null || !childView.isShown() || hostHolder.getHostView().getRootView() != this.rootLayout.getRootView()) {
                  entry.visible = false;
                  AnimationState animState = entry.animation;
                  animState.rendering = false;
               } else if (entry.animation.remainingDelay(this.frameTime, (long) 28) > 0L) {
                  // Delay not yet elapsed; the entry is left unchanged
               } else {
                  AnimationState animStateCheck = entry.animation;
                  Object outcome;
                  try {
                     outcome = this.host.prepareTile(hostHolder, entry, rootChanged);
                  } catch (Throwable error) {
                     outcome = ResultSupport.createFailure(error);
                  }

                  // A failed prepareTile ends the whole pass with null, and later entries are not
                  // visited this frame.
                  if (outcome instanceof ResultFailure) {
                     return null;
                  }

                  Boolean success = Boolean.FALSE;
                  if (outcome instanceof ResultFailure) {
                     outcome = success;
                  }

                  if ((Boolean) outcome) {
                     // Both lists grow together, so index i in each refers to the same tile.
                     entriesForBacking.add(entry);
                     viewsBacking.add(hostHolder);
                  } else {
                     animStateCheck.rendering = false;
                  }
               }
            }
         }
      } finally {
         cache.release();
      }

      if (entriesForBacking.isEmpty()) {
         return EmptyCollections.LIST;
      } else {
         Object outcome;
         try {
            outcome = this.host.buildPictures(this.rootLayout, entriesForBacking, viewsBacking);
         } catch (Throwable error) {
            outcome = ResultSupport.createFailure(error);
         }

         List pictures = (List) (outcome instanceof ResultFailure ? null : outcome);
         if (pictures != null) {
            // Animation state is committed only after buildPictures succeeds; on failure every
            // entry keeps its previous state.
            for (CacheEntry3 pending : entriesForBacking) {
               AnimationState state = pending.animation;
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
