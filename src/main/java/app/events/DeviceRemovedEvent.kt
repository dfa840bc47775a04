/*
 * Event asking collectors to drop the given PayloadCodec from their lists.
 */
package app.events

class DeviceRemovedEvent(val device: PayloadCodec) : Event
