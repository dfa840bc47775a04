/*
 * Event that makes EnvironmentCollectorSink remove the given entry.
 */
package app.events

class EnvironmentRemovedEvent(val environment: EnvironmentEntry) : Event
