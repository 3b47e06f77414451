package unnamed;

/**
 * Mutable holder of a descriptor, its key and a timestamp; fields start unset. It is the handle of
 * a binding committed to a SingleFlightScope: key is the scope's id, timestamp the binding's id
 * there and value its descriptor, all three checked by resolveMember.
 */
public final class BindingHandle
{
  public MemberDescriptor value;
  public String key;
  public long timestamp;
  
  public BindingHandle() {}
}
