/*
 * Holds one shared value that any number of collectors watch. Writers go through updateState,
 * which swaps the value under the lock and then wakes each collector's slot outside it. Each
 * collect loop emits the value whenever it differs from the last one it sent, and parks on its
 * slot otherwise. Slots come from the ObjectPool base through acquire and release. Null is stored
 * as NULL_VALUE so that a null expected value in updateState can mean "no check".
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import unnamed.GlassUtils.Companion.nullSentinel as NULL_VALUE
import unnamed.ModuleUtils.PENDING
import unnamed.ModuleUtils.stateNone as NONE

/**
 * 可变共享状态: 持有一个状态值, null 以 NULL_VALUE 保存;
 * 每次改值都递增 collectorCount 并唤醒各收集者的槽位。
 */
class StateFlowImpl(initial: Any?) : ObjectPool(), FlowCollector<Any?>, Flow<Any?> {
    /**
     * Serves as a sequence number that is even when idle and odd while a wake-up pass runs. For
     * example, 4 becomes 5 during a pass and 6 after it; a write arriving mid-pass raises 5 to 7,
     * so the notifying writer sees a changed count and runs another pass.
     */
    var collectorCount: Int = 0

    /**
     * Volatile, so collect can read the latest value without taking the lock.
     */
    @Volatile
    private var stateValue: Any? = initial

    val value: Any?
        get() = stateValue.let { if (it === NULL_VALUE) null else it }

    override fun createArray(): Array<ElementSelector?> = arrayOfNulls<OnceFlag>(2) as Array<ElementSelector?>

    override fun createItem(): OnceFlag = OnceFlag()

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    /** 收集永不正常结束: 每当状态变化就把新值发给 collector */
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        val slot = acquire() as OnceFlag
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = stateValue
                collectorJob?.ensureActive()
                // oldState starts null, so the first pass always emits; after that, values equal
                // by equals are skipped.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === NULL_VALUE) null else newState)
                    oldState = newState
                }
                // 槽位没有待处理的变化时挂起, 直到 updateState 唤醒
                if (slot.ref.getAndSet(NONE) !== PENDING) {
                    // The continuation is parked in the slot. If the compareAndSet fails, a writer
                    // changed the slot between the getAndSet and here, so the code resumes at once
                    // rather than miss that update.
                    suspendCancellableCoroutine<Unit> { cont ->
                        if (!slot.ref.compareAndSet(NONE, cont)) {
                            cont.resume(Unit)
                        }
                    }
                }
            }
        } finally {
            // Runs in finally, so a cancelled collector still returns its slot to the pool.
            release(slot)
        }
    }

    /**
     * Both sides are mapped to NULL_VALUE, so compareAndSet(null, x) compares against a stored
     * null instead of skipping the check.
     */
    fun compareAndSet(expect: Any?, update: Any?): Boolean =
        updateState(expect ?: NULL_VALUE, update ?: NULL_VALUE)

    fun setValue(newValue: Any?) {
        // A null expected value makes the write unconditional.
        updateState(null as Any?, newValue ?: NULL_VALUE)
    }

    /** @return true=已设值或值未变; false=旧值与 expected 不符, 未设值 */
    fun updateState(expected: Any?, newValue: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<ElementSelector?>?
        synchronized(this) {
            val oldState = stateValue
            if (expected != null && oldState != expected) {
                return false
            }
            if (oldState == newValue) {
                return true
            }
            stateValue = newValue
            curSequence = collectorCount
            // 序号为奇数表示另一个线程正在通知收集者, 只需让它再跑一轮
            if (curSequence and 1 != 0) {
                // Adding 2 keeps the count odd and tells the running pass that another change
                // happened.
                collectorCount = curSequence + 2
                return true
            }
            curSequence++
            collectorCount = curSequence
            curSlots = pool
        }
        while (true) {
            val slotsNow = curSlots
            if (slotsNow != null) {
                for (slot in slotsNow) {
                    if (slot != null) {
                        val ref = (slot as OnceFlag).ref
                        while (true) {
                            // A null ref is an unused slot and is skipped. PENDING means the slot
                            // is already flagged. NONE becomes PENDING, so the collector will not
                            // suspend. A parked continuation is swapped to NONE and resumed.
                            val current = ref.get() ?: break
                            if (current === PENDING) {
                                break
                            }
                            if (current === NONE) {
                                if (ref.compareAndSet(current, PENDING)) {
                                    break
                                }
                            } else if (ref.compareAndSet(current, NONE)) {
                                @Suppress("UNCHECKED_CAST")
                                (current as CancellableContinuation<Unit>).resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
            synchronized(this) {
                // If no write came in during the pass, the count is made even and the call ends.
                // Otherwise the pool and the count are reread and the loop repeats.
                if (collectorCount == curSequence) {
                    collectorCount = curSequence + 1
                    return true
                }
                curSlots = pool
                curSequence = collectorCount
            }
        }
    }
}
