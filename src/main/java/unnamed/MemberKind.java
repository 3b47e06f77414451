package unnamed;

/** What a member reference names. */
public enum MemberKind {
    FIELD,
    METHOD,
    CONSTRUCTOR
}
