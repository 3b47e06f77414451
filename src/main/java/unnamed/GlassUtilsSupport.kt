package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Names GlassUtils uses for classes of the coroutine copy that stand in the tree under other names.
typealias ChainSegment = Segment
typealias ChainNodeBase = LockFreeNode
typealias MatteMode = BackPhase
typealias ContextFrame = FrameHolder
typealias ResumableTask = DispatchedTask
typealias ResumeTarget = Continuation<Any?>
typealias DispatchedResume = DispatchedContinuation
typealias DispatchFailure = JobCancelledException
typealias ExceptionHandlerElement = kotlinx.coroutines.CoroutineExceptionHandler
typealias JobHandle = kotlinx.coroutines.Job
typealias CompletionJob = JobSupport
typealias RegistrationHandle = kotlinx.coroutines.DisposableHandle
typealias ExceptionalCompletion = CompletedExceptionally

// The next-link offset of segment chain nodes.
object ChainNode {
    @JvmField
    val NEXT_OFFSET = LockFreeNode.nextOffset
}

// Installs and restores a context's thread elements (kotlinx updateThreadContext / restoreThreadContext).
object ThreadContextSupport {
    @JvmField
    val NO_ELEMENTS: Any = QueueNodeBase.NO_THREAD_ELEMENTS

    fun enter(context: CoroutineContext, countOrElement: Any?): Any? =
        QueueNodeBase.prepareSegments(context, countOrElement)

    fun exit(context: CoroutineContext, oldValue: Any?) = QueueNodeBase.cleanupSegments(context, oldValue)

    fun trackUndispatched(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): ThreadContextCoroutine? =
        QueueNodeBase.findThreadContextCaller(continuation, context, oldValue)
}

// A failed parse of an Instant: the message and the input it is about.
class InstantParseError(@JvmField val message: String, @JvmField val input: String)

// The JSON lexer's class of each char below '~' (kotlinx CharMappings): 0 other, 1 quote,
// 2 backslash, 3 whitespace, 4 comma, 5 colon, 6 '{', 7 '}', 8 '[', 9 ']', 11 invalid control char.
object TokenTable {
    @JvmField
    val charClasses = ByteArray(126).also { table ->
        for (c in 0..0x20) table[c] = 11
        for (c in "\t\n\r ") table[c.code] = 3
        for ((c, kind) in listOf('"' to 1, '\\' to 2, ',' to 4, ':' to 5, '{' to 6, '}' to 7, '[' to 8, ']' to 9)) {
            table[c.code] = kind.toByte()
        }
    }
}

// A set kept sorted by hash (androidx ArraySet): hashes[i] is the hash of keys[i]; _count entries are used.
class ListBuffer {
    @JvmField
    var _count = 0
    @JvmField
    var hashes = IntArray(0)
    @JvmField
    var keys = arrayOfNulls<Any>(0)
}

val DispatchFailure.wrapped: Throwable get() = cause

fun DispatchedTask.takeState(): Any? = state
fun DispatchedTask.exceptionOf(state: Any?): Throwable? = getExceptionalResult(state)
fun DispatchedTask.resultOf(state: Any?): Any? = getSuccessfulResult(state)

fun AbstractJobNode.invoke(cause: Throwable?) = onFailure(cause)

fun Segment.remove() = unlink()

// Resumes with a raw state as the Java side passes it: a value, or a Result.Failure.
fun Continuation<*>.resumeWith(raw: Any?) {
    @Suppress("UNCHECKED_CAST")
    (this as Continuation<Any?>).resumeWith(Result.success(raw))
}
