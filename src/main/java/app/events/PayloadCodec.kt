package app.events

/** A device published on the bus; it is an event itself. */
interface PayloadCodec : Event
