/*
 * ExceptionPolicy whose handles method returns false for every throwable.
 */
package unnamed;

public final class NoRecoveryPolicy extends ExceptionPolicy {
    @Override
    public final boolean handles(Throwable th) {
        return false;
    }
}
