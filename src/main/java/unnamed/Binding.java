package unnamed;

import java.lang.reflect.Member;

/** A member bound in a scope, with the descriptor it was bound under. */
public final class Binding {
    public Member member;
    public MemberDescriptor descriptor;
}
