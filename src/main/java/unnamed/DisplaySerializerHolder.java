/*
 * Singleton whose serializer is built lazily by a SerializerFactory in PUBLICATION mode, so
 * concurrent first calls may each run the factory but all receive the first stored result. All
 * instances compare equal, share a fixed hash, and print as "Display".
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class DisplaySerializerHolder
  implements ActivityTarget
{
  public static final DisplaySerializerHolder INSTANCE = new DisplaySerializerHolder();
  
  public static final Lazy serializerLazy = CommonUtilKt.lazyOf(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory((byte) 4));
  
  public final Serializer serializer() {
    return (Serializer)serializerLazy.getValue();
  }
  
  @Override
  public final int hashCode() { return 2122665140; }
  
  @Override
  public final boolean equals(Object other) { if (this == other) return true;
    if (!(other instanceof DisplaySerializerHolder)) return false;
    return true; }
  
  @Override
  public final String toString() {
    return "Display";
  }
}
