/*
 * Tracks a ConfigSnapshot for each key, holding one value and a map of attribute keys. put
 * registers an attribute, and remove unregisters one and drops the whole entry once no attribute
 * is left. Because WeakHashMap holds its keys weakly, entries also disappear once their key is no
 * longer strongly reachable.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class WeakValueTracker {
  public WeakHashMap entries;

  public WeakValueTracker() {
    entries = new WeakHashMap();
  }

  public void put(final Object key, final Object mapKey, final Object value) {
    // The getClass calls throw NullPointerException for any null argument.
    key.getClass();
    mapKey.getClass();
    value.getClass();
    var snapshot = entries.get(key);
    // The first put for a key fixes its value; later puts keep the original value and only add new
    // attributes, each with weight 1.0.
    if (snapshot == null) {
      var attributes = new LinkedHashMap();
      snapshot = new ConfigSnapshot();
      ((ConfigSnapshot) snapshot).value = value;
      ((ConfigSnapshot) snapshot).attributes = attributes;
      VarHandle.storeStoreFence();
      entries.put(key, snapshot);
    }
    ((ConfigSnapshot) snapshot).attributes.putIfAbsent(mapKey, 1.0F);
  }

  public boolean isBoundTo(final Object key, final CachedBackdrop value) {
    key.getClass();
    value.getClass();
    // This compares the stored snapshot by identity, so it is true only for that exact object.
    return entries.get(key) == value;
  }

  public Object remove(final Object key, final Object mapKey) {
    Map attributes;
    key.getClass();
    mapKey.getClass();
    var snapshot = (ConfigSnapshot) entries.get(key);
    Object value;
    // Returns the stored value only when this removal empties the attribute map; for example, an
    // entry with two attributes needs two removals, and only the second returns the value.
    if (snapshot != null && (attributes = snapshot.attributes).remove(mapKey) != null && attributes.isEmpty()) {
      entries.remove(key);
      value = snapshot.value;
    } else {
      value = null;
    }
    return value;
  }

  public float getWeight(final Object value) {
    Collection collection;
    value.getClass();
    var snapshot = (ConfigSnapshot) entries.get(value);
    if (snapshot != null && (collection = snapshot.attributes.values()) != null) {
      // Aggregates the attribute weights of the key's snapshot, and falls back to 1.0 below when
      // there is no entry or the aggregate is null.
      var it = (Float) CollectionUtils.aggregateOrNull(collection);
      if (it != null) {
        return it;
      }
    }
    return 1.0F;
  }

  public WeakValueTracker(final int unused) {}
}
