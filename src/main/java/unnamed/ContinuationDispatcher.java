package unnamed;

/**
 * Resumption is split into a dispatch step and a separate completion step.
 */
public interface ContinuationDispatcher extends Continuation2 {
    void dispatchResume(Object obj, ResumeCallback callback);

    Outcome dispatchStart(Object obj, ResumeCallback callback);

    void completeResume(Object obj);
}
