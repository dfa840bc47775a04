package app.events

/** An environment published on the bus; it is an event itself. */
interface EnvironmentEntry : Event
