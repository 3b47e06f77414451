package unnamed

/** A state-backed flow (kotlinx StateFlow): its values are already distinct. */
typealias StateStream = kotlinx.coroutines.flow.StateFlow<*>
