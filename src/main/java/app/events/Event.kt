package app.events

/** What an EventBus carries. */
interface Event
