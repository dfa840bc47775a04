/*
 * Appends the reservation's id to the caller's builder and returns all of its text, prefix
 * included.
 */
package com.dortanex.sdk.domain;

public final class ReservationIdFormatter {
    public static String format(Reservation.Data reservationData, StringBuilder sb) {
        sb.append(reservationData.id());
        return sb.toString();
    }
}
