/*
 * Extends a continuation with dispatched resume and start operations that take a three-argument
 * callback, plus a step that completes a resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public interface ContinuationDispatcher extends Continuation {
    void dispatchResume(Object obj, Function3 callback);

    Outcome dispatchStart(Object obj, Function3 callback);

    void completeResume(Object obj);
}
