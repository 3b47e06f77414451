package unnamed

/**
 * Receives the values of EventBus.events that sendValue collects.
 */
interface EventReceiver
