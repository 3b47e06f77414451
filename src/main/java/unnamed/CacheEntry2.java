package unnamed;

/**
 * Mutable holder of a descriptor, its key and a timestamp; fields start unset.
 */
public final class CacheEntry2
{
  public MemberDescriptor value;
  public String key;
  public long timestamp;
  
  public CacheEntry2() {}
}
