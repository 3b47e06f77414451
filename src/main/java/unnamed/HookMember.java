/*
 * Mutable holder pairing a reflected member with its MemberDescriptor.
 */
package unnamed;

import java.lang.reflect.Member;

public final class HookMember
{
  public Member member;
  public MemberDescriptor descriptor;
  
  public HookMember() {}
}
