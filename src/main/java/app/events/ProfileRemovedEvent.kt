/*
 * Event that makes ProfileCollectorSink remove the profile from its list.
 */
package app.events

class ProfileRemovedEvent(val profile: Profile) : Event
