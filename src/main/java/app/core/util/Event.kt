package app.core.util

/**
 * A one-shot value for LiveData and streams: observers read it with take(), which gives the value
 * once and null afterwards, so a redelivery after the view is recreated shows nothing again.
 */
class Event<T>(value: T) : SingleUseValue<T>(value)
