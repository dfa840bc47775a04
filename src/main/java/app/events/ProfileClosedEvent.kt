/*
 * Handled like ProfileRemovedEvent: ProfileCollectorSink drops the profile from its list.
 */
package app.events

class ProfileClosedEvent(val profile: Profile) : Event
