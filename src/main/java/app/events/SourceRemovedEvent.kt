/*
 * Event carrying the ApiGateway being removed; the three collector sinks ignore it.
 */
package app.events

class SourceRemovedEvent(val source: ApiGateway) : Event
