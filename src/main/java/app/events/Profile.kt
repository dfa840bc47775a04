package app.events

/** A profile published on the bus; it is an event itself. */
interface Profile : Event
