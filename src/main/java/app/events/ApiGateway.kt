package app.events

/** A source whose coming and going SourceAddedEvent and SourceRemovedEvent publish. */
interface ApiGateway
