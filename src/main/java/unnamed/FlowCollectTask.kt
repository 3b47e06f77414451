package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.newCoroutineContext

/**
 * 按 op 的容量与溢出策略建 Channel, 在 scope 派生的 context 中以 ATOMIC 方式启动生产协程,
 * 再把通道中的全部元素发给 sink。
 */
internal suspend fun collectChannelFlow(
    scope: CoroutineScope,
    op: ChannelFlowOperator,
    sink: FlowCollector<Any?>,
) {
    val cap = op.capacity
    // 容量 -3 按 -2 创建通道
    val actualCap = if (cap == -3) -2 else cap
    val channel = Channel<Any?>(actualCap, op.onBufferOverflow)
    val newCtx = scope.newCoroutineContext(op.context)
    val coroutine = JobCoroutine(newCtx, true)
    coroutine.channel = channel
    // ATOMIC start keeps the producer from being cancelled before its body begins, so fillChannel
    // is always entered.
    coroutine.start(CoroutineStart.ATOMIC, coroutine) {
        op.fillChannel(this)
    }
    // Elements reach sink as they are produced. This returns only once the channel is closed.
    sink.emitAll(coroutine)
}

/**
 * 对单个值调用 op 的转换, 结果交给 sink。
 */
internal suspend fun collectInto(
    op: ChannelFlowOperator,
    sink: FlowCollector<Any?>,
    value: Any?,
) {
    op.transform(sink, value)
}

/**
 * 以共享状态、scope、op 与 sink 构造收集者, 用它收集 op 的上游 flow。
 */
internal suspend fun collectScoped(
    op: ChannelFlowOperator,
    sink: FlowCollector<Any?>,
    scope: CoroutineScope,
) {
    val buildPhaseState = StateHolder()
    val collector = ReactiveFlowKt(buildPhaseState, scope, op, sink)
    // This suspends until the upstream flow completes.
    op.flow.collect(collector)
}
