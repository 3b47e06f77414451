/*
 * Wraps a single StorageNames value: equals and hashCode delegate to it, and toString labels it
 * LumenEngineConfig.
 */
package unnamed;

// Holder for engine storage configuration.
public final class EngineConfigHolder {
   public StorageNames storage;

   public final String toString() {
      return "LumenEngineConfig(storage=" + this.storage + ")";
   }

   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof EngineConfigHolder)) {
         return false;
      }
      EngineConfigHolder ref = (EngineConfigHolder) obj;
      return ObjectUtils.areEqual(this.storage, ref.storage);
   }

   public final int hashCode() {
      // storage must be set before hashing, since it is dereferenced directly.
      return this.storage.hashCode();
   }
}
