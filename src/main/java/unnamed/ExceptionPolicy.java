package unnamed;

/**
 * A job with no body of its own (kotlinx JobImpl), the job of a scope: cancelling it completes it
 * once its children are done. handles(cause) decides whether a child's failure cancels it.
 */
public class ExceptionPolicy extends JobSupport {
    public ExceptionPolicy() {
        super(true);
        initParentJob(null);
    }

    @Override
    public final boolean onCancelComplete() {
        return true;
    }

    /** A root job leaves its children's failures to them. */
    @Override
    public final boolean handlesException() {
        return false;
    }
}
