/*
 * Event carrying an ApiGateway; the three collector sinks ignore it.
 */
package app.events

class SourceAddedEvent(val source: ApiGateway) : Event
