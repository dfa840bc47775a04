/*
 * Declares conversions from untyped, possibly null reservation or door lists into content cards,
 * with one method for each card shape.
 */
package app.reservation

import app.contentcard.ContentCard
import app.contentcard.ContentCardWithLinks
import app.contentcard.SimpleContentCard

interface ReservationMapper {
    fun toRoomDetails(reservations: ArrayList<*>?): SimpleContentCard
    fun toRoomList(reservations: ArrayList<*>?): SimpleContentCard
    fun toAccessList(doors: ArrayList<*>?): ContentCardWithLinks
    fun toGuestList(reservations: ArrayList<*>?): ContentCard
    fun toGuestDetails(reservations: ArrayList<*>?): ContentCard
}
