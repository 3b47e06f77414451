/*
 * Drops consecutive equal values before passing them to upstream; edgeHolder holds the last
 * forwarded value, and its sentinel start lets the first emission through. Both lateinit fields
 * must be set before emit.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class FlowForwarder : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val holder = edgeHolder
        val current = holder.element
        // Forward only values that differ from the previously forwarded one
        if (current === GlassUtils.nullSentinel || current != value) {
            holder.element = value
            upstream.emit(value)
        }
    }

    lateinit var edgeHolder: Ref.ObjectRef<Any?>
    lateinit var upstream: FlowCollector<Any?>
}
