package unnamed;

/** Two values carried together (kotlin's Pair, with its fields open), under the name UiStepTask builds it by. */
public final class ValuePair extends ContextSnapshot {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
