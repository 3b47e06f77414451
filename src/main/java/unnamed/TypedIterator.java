package unnamed;

/** The read-only iterator of kind 5 (an int[] as unsigned ints), under the name UIntArray builds it by. */
public final class TypedIterator extends FontIterator {
    public TypedIterator(byte kind) {
        super(kind);
    }
}
