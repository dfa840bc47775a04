/*
 * Fetches the tickets of one reservation at one site and keeps a copy in storage, keyed by the
 * request path. The copy is used according to a CachePolicy. getTickets only builds the path
 * "/v3/sites/{site}/reservations/{reservation}/tickets" and defers the work into a Source. The
 * lookup runs later with whatever policy the Action reports through getSourceType(). Data and
 * GetTicketsResponseBody mirror the JSON fields that Gson fills in.
 */
package com.dortanex.sdk.domain;

import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.Source;
import com.dortanex.sdk.DortanexException;
import com.dortanex.sdk.internal.Action;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.zdk.CachePolicy;

import java.util.Date;

public class Ticket {

    public static class Data {

        @SerializedName("dateCreated")
        private final String dateCreated;

        @SerializedName("facilityId")
        private final Long facilityId;

        @SerializedName("facilityName")
        private final String facilityName;

        @SerializedName("id")
        private final Long id;

        @SerializedName("info")
        private final String info;

        @SerializedName("status")
        private final String status;

        @SerializedName("ticketType")
        private final TicketType ticketType;

        /**
         * Gson can build the object through this no-arg constructor and then write the final
         * fields from the JSON, so every field stays null unless the response sets it.
         */
        private Data() {
            this.dateCreated = null;
            this.facilityId = null;
            this.facilityName = null;
            this.id = null;
            this.info = null;
            this.status = null;
            this.ticketType = null;
        }

        /**
         * The raw string is kept and handed to Utils.parseDate again on each call, so no parsed
         * Date is stored on the object.
         */
        public Date getDateCreated() { return Utils.parseDate(dateCreated); }

        public Long getFacilityId() { return facilityId; }

        public String getFacilityName() { return facilityName; }

        public Long getId() { return id; }

        public String getInfo() { return info; }

        public String getStatus() { return status; }

        public TicketType getTicketType() { return ticketType; }

        public enum TicketType { MenuOrder, ServiceRequest }
    }

    public static class GetTicketsResponseBody {

        @SerializedName("tickets")
        private final Data[] tickets;

        private GetTicketsResponseBody() { this.tickets = null; }

        private Data[] getTickets() { return tickets; }

        public static Data[] extractTickets(final GetTicketsResponseBody ticketsResponse) {
            return ticketsResponse.getTickets();
        }
    }

    public static Source<Data[]> getTickets(final String siteZuid, final String reservationZuid) {
        return Source.prepare(new Action<Data[]>() {
            @Override
            public Data[] invoke() {
                final String url =
                        String.format("/v3/sites/%s/reservations/%s/tickets", siteZuid, reservationZuid);
                return Ticket.getTicketsByPolicy(url, getSourceType());
            }
        });
    }

    /**
     * Public entry that skips the Source wrapper, so a caller can pick the policy and storage key
     * directly.
     */
    public static Data[] getTicketsByPolicy(final String url,
                                             final CachePolicy policy) {
        return getTicketsFromSource(url, policy);
    }

    private static Data[] getTicketsFromSource(final String url,
                                                final CachePolicy policy) throws DortanexException {
        // The storage key is the same path used for the request, so the network branches and the
        // cached branches read and write one entry per site and reservation pair.
        switch (policy) {
            case NETWORK_ONLY:
                return getTicketsFromNetwork(url);
            case CACHED_ONLY:
                return HelperLocator.storage().get(url, Data[].class);
            case NETWORK_ELSE_CACHED:
                // Any exception, including DortanexException, or a null result sends this case to
                // the stored copy, which may itself be null.
                try {
                    Data[] forwardResponse = getTicketsFromNetwork(url);
                    if (forwardResponse == null) { throw new Exception(); }
                    return forwardResponse;
                } catch (Exception e) {
                    return HelperLocator.storage().get(url, Data[].class);
                }
                // A successful network call returns its own result above
            case CACHED_ELSE_NETWORKED:
                // The network is tried only when nothing is stored under this path; any stored
                // array, even a stale one, is returned as is.
                Data[] sourceResponse = HelperLocator.storage().get(url, Data[].class);
                return sourceResponse == null
                        ? Ticket.getTicketsFromNetwork(url)
                        : sourceResponse;

            default:
                throw new IllegalStateException("Unknown data source type: " + policy);
        }
    }

    private static Data[] getTicketsFromNetwork(final String url) throws DortanexException {
        Data[] tickets = GetTicketsResponseBody.extractTickets(
                NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_RESERVATION)
                        .get(url, GetTicketsResponseBody.class));
        // Only arrays that pass Utils.notEmpty replace the stored copy, so an empty reply leaves
        // the earlier cached tickets in place. Under NETWORK_ELSE_CACHED that empty array is still
        // returned, because only a null result falls back to the cache.
        if (Utils.notEmpty(tickets)) {
            HelperLocator.storage().save(url, tickets);
        }
        return tickets;
    }
}
