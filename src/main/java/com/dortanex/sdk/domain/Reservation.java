package com.dortanex.sdk.domain;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.Source;
import com.dortanex.sdk.DortanexException;
import com.dortanex.sdk.internal.Action;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.NetworkClient;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.StorageClient;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.zdk.CachePolicy;
import com.dortanex.zdk.DepositInfo;
import com.dortanex.zdk.PaymentWindow;
import com.dortanex.zdk.RoomState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 *
 * Access to reservation API.
 */
public class Reservation {

    private static final String TAG = "Reservation";
    private static final String UTF8 = "UTF-8";

    public enum LinkType {
        ACCOUNT,     // resource type: account
        IDENTITY,    // resource type: identity
        DEVICE,      // resource type: device
        PARTNER,     // resource type: partner
        CUSTOMER,    // resource type: customer
        SITE,        // resource type: site
        DOOR,        // resource type: door
        KEY,         // resource type: key
        FOB,         // resource type: fob
        HARDWARE,    // resource type: hardware
        ISSUE,       // resource type: issue
        UNKNOWN,     // resource type not known
    }

    /**
     * The numeric values skip 2. UNKNOWN's value is 10.
     */
    public enum State {
        UNAUTHORIZED(0),
        AUTHORIZED(1),
        CHECKED_IN(3),
        INHOUSE(4),
        CHECKED_OUT(5),
        UNHANDLED_RESERVATION(6),
        PENDING_CHECKIN(7),
        PRE_CHECKED_IN(8),
        PENDING_CHECKOUT(9),
        UNKNOWN(10);

        private final int value;

        State(int v) {
            value = v;
        }

        /**
         * Any unmatched number, including 2, maps to UNKNOWN, and so does 10.
         */
        public static State fromValue(int value) {
            for (State s : values()) {
                if (s.value == value)
                    return s;
            }
            return UNKNOWN;
        }

        public int intValue() {
            return value;
        }
    }

    // ==========
    // Public data classes
    // ==========

    /**
     * Reservation data as returned by the backend.
     *
     * This is POJO value class, with getters only.
     **/
    public static class Data {
        @SerializedName("accounts_and_states") private final AccountState []accounts_and_states    = null;
        @SerializedName("checkin_at")          private final String        checkin_at                = null;
        @SerializedName("checkout_at")         private final String        checkout_at               = null;
        @SerializedName("created_at")          private final String        created_at                = null;
        @SerializedName("pms_created_at")      private final String        pms_created_at            = null;
        @SerializedName("deleted_at")          private final String        deleted_at                = null;
        @SerializedName("estimated_arrival_at") private final String       estimated_arrival_at      = null;
        @SerializedName("guest")               private final Guest         guest                     = null;
        @SerializedName("note")                private final String        note                      = null;
        @SerializedName("object_links")        private final Link []       object_links              = null;
        @SerializedName("preferred_product_code") private final String     preferred_product_code    = null;
        @SerializedName("preferred_room_number") private final String      preferred_room_number     = null;
        @SerializedName("references")          private final Map<String, String> references          = null;
        @SerializedName("folio")               private final Folio         folio                     = null;
        @SerializedName("site_zuid")           private final String        site_zuid                 = null;
        @SerializedName("state")               private final String        state                     = null;
        @SerializedName("updated_at")          private final String        updated_at                = null;
        @SerializedName("zuid")                private final String        zuid                      = null;
        @SerializedName("room_unit_id")        private final String        room_unit_id              = null;

        @SerializedName("properties")          private final Map<String, String> properties          = null;

        /**
         * This is not final because setMainOffer replaces it after parsing.
         */
        @SerializedName("main_offer")          private Offer.Data main_offer                         = null;

        @SerializedName("additional_guests")   private final Guest[]       additional_guests = null;

        @SerializedName("number_of_adults")    private final Integer       number_of_adults = null;
        @SerializedName("number_of_children")  private final Integer       number_of_children = null;

        private Data() { }

        /**
         * Return check-in date.
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return check-in date
         */
        public Date checkInAt() {
            return Utils.parseDate(checkin_at);
        }

        /**
         * Return check-out date.
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return check-out date
         */
        public Date checkOutAt() {
            return Utils.parseDate(checkout_at);
        }

        /**
         * Return date reservation has been created on.
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return date of creation
         */
        public Date createdAt() {
            return Utils.parseDate(created_at);
        }

        /**
         * Return date of deletion (if applicable)
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return date of deletion or {@code null}
         */
        public Date deletedAt() {
            return Utils.parseDate(deleted_at);
        }

        /**
         * Two reservations are equal if these attributes are equal:
         *
         * <ul>
         *  <li>{@link #checkInAt()}
         *  <li>{@link #checkOutAt()}
         *  <li>{@link #guest()}
         *  <li>{@link #state()}
         *  <li>{@link #updatedAt()}
         * </ul>
         *
         * @return {@code true} if reservation is considered same as this, {@code false} otherwise.
         */
        @Override public boolean equals(Object other) {
            if (this == other)
                return true;
            if (other == null || getClass() != other.getClass())
                return false;

            Data data = (Data) other;

            // Equality uses only check-in, check-out, guest, state and update time; zuid is not
            // compared. Two reservations agreeing on those five fields are equal. hashCode must
            // stay on the same fields.
            return  Objects.equals(checkin_at, data.checkin_at) &&
                    Objects.equals(checkout_at, data.checkout_at) &&
                    Objects.equals(guest, data.guest) &&
                    Objects.equals(state, data.state) &&
                    Objects.equals(updated_at, data.updated_at);
        }

        /**
         * Return expected arrival date
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return arrival date
         */
        public Date estimatedArrivalAt() {
            return Utils.parseDate(estimated_arrival_at);
        }

        /**
         * Get folio object
         *
         * @return folio object
         */
        public Folio folio() {
            return folio;
        }

        /**
         * Get additional guests
         *
         * @return additional guests of reservation
         */
        public Guest[] getAdditionalGuests() {
            // Missing additional guests are handed to Utils.ensureNotNull rather than returned as
            // null.
            return Utils.ensureNotNull(additional_guests, Guest.class);
        }

        /**
         * Return zuids of linked objects by object type.
         *
         * @param type linked object type
         * @return zuids of linked objects
         */
        public String[] getLinkedValues(LinkType type) {
            ArrayList<String> list = new ArrayList<>();
            String lookType = type.name();

            if (object_links != null) {
                for (Link link : object_links) {
                    // Link object names are compared with the enum name exactly and
                    // case-sensitively. Matching zuids keep link order, and duplicates are kept.
                    if (lookType.equals(Link.objectOf(link))) {
                        list.add(Link.zuidOf(link));
                    }
                }
            }

            String[] retList = new String[list.size()];
            list.toArray(retList);
            return retList;
        }

        /**
         * Return primary guest data
         *
         * @return guest data
         */
        public Guest guest() {
            // A missing guest yields a new empty Guest on every call. It is not stored, so
            // addProperty or setProperties on it is lost.
            return guest == null ? new Gson().fromJson("{}", Guest.class) : guest;
        }

        /**
         * Flag to describe if current reservation has folio items
         *
         * @return true if current reservation has folio items
         */
        public boolean hasFolioItems() {
            // A reservation without a folio reports no folio items.
            return folio != null && folio.hasFolioItems();
        }

        /**
         * Flag to describe if current reservation is linked with objects of given type
         *
         * @param type linked object type
         * @return true if current reservation has linked objects with given type
         */
        public boolean hasLinkType(LinkType type) {
            // A null type, or no links, gives false.
            if (object_links != null && type != null) {
                for (Link link : object_links) {
                    if (type.name().equals(Link.objectOf(link))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Flag to describe if current reservation has references (not null and is not empty)
         *
         * @return true if current reservation has references
         */
        public boolean hasReferences() {
            return Utils.notEmpty(references);
        }

        /**
         * This uses the same five fields as equals, combined with the usual 31 multiplier.
         */
        @Override public int hashCode() {
            int result = checkin_at != null ? checkin_at.hashCode() : 0;
            result = 31 * result + (checkout_at != null ? checkout_at.hashCode() : 0);
            result = 31 * result + (guest != null ? guest.hashCode() : 0);
            result = 31 * result + (state != null ? state.hashCode() : 0);
            result = 31 * result + (updated_at != null ? updated_at.hashCode() : 0);
            return result;
        }

        /**
         * Return reservation's zuid
         * @return reservation zuid
         */
        public String id() {
            return zuid;
        }

        /**
         * Reservation has breakfast
         * @return true if reservation has breakfast, specific property {@link #properties()}
         */
        public Boolean isBreakfastIncluded() {
            String value = properties().get("breakfast");

            if (Utils.notEmpty(value)) {
                // This is a substring test and is case-sensitive. "true" and "untrue" both count;
                // "TRUE" does not. An absent or empty value gives false.
                return value.contains("true");
            }

            return false;
        }

        /**
         * Is reservation outdated?
         *
         * @return true if expired
         */
        public boolean isExpired() {
            // This compares the check-out instant with the device clock, so a device clock that is
            // wrong moves the result.
            return checkOutAt().getTime() < System.currentTimeMillis();
        }

        /**
         * Reservation has soft-check in code
         * @return true if reservation has soft-check-in, specific property {@link #properties()}
         */
        public Boolean isSoftCheckin() {
            return hasCodeFrom(ImmutableList.of("SOFT_CHECKIN"));
        }

        @NotNull
        private Boolean hasCodeFrom(List<String> codes) {
            // An empty code list or a missing packages property gives false before any matching is
            // done.
            if (Utils.isEmpty(codes)) {
                return false;
            }
            final String packages = properties().get("packages");
            if (Utils.isEmpty(packages)) {
                return false;
            }
            // The pattern needs "code": immediately followed by a quoted word of letters, digits
            // or underscore. {"code":"SOFT_CHECKIN"} matches. {"code": "SOFT_CHECKIN"}, with a
            // space, does not, and neither does a code containing a hyphen.
            Pattern pattern = Pattern.compile("(\"code\":)\"(\\w+)\"");
            Matcher matcher = pattern.matcher(packages);

            while (matcher.find()) {
                if (codes.contains(matcher.group(2))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the main offer used in the reservation
         *
         * @return main offer of the reservation
         */
        public Offer.Data mainOffer() {
            return main_offer;
        }

        /**
         * Return user note
         *
         * @return note
         */
        public String note() {
            return note;
        }

        /**
         * Return number of adult guests for the reservation
         *
         * @return number of adult guests, -1 if not set
         */
        public int numberOfAdults() {
            // -1 marks an absent count, so it can be told apart from a real 0.
            return Utils.getNative(number_of_adults, -1);
        }

        /**
         * Return number of children guests for the reservation
         *
         * @return number of children guests, -1 if not set
         */
        public int numberOfChildren() {
            return Utils.getNative(number_of_children, -1);
        }

        /**
         * Return PMS reservation creation date
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return date of creation
         */
        public Date pmsCreatedAt() {
            return Utils.parseDate(pms_created_at);
        }

        /**
         * a String representing the room product code given by the reservation
         *
         * @return preferred_product_code
         */
        public String preferredProductCode() {
            return preferred_product_code;
        }

        /**
         * Return roomNumber if it is set
         *
         * @return preferred room_number, {@code null} if not set.
         */
        public String preferredRoomNumber() {
            // An empty room number is reported as null, the same as an unset one.
            return Utils.isEmpty(preferred_room_number) ? null : preferred_room_number;
        }

        /**
         * Return reservation properties.
         *
         * @return property map or empty map, never null.
         */
        public Map<String, String> properties() {
            return Utils.ensureNotNull(properties);
        }

        /**
         * Return reference assigned (or {@code null} if not).
         *
         * @param name name of property
         * @return non-empty string or null
         */
        public String reference(String name) {
            // This returns null when the reservation has no references at all, as well as when the
            // name is absent.
            return hasReferences() ? references.get(name) : null;
        }

        /**
         * Return all available references as reference map
         * @return map of references
         */
        public Map<String, String> references() {
            return Utils.ensureNotNull(references);
        }

        /**
         * Return room_unit_id
         * @return room unit
         */
        public String roomUnitId() {
            return room_unit_id;
        }

        public void setMainOffer(Offer.Data offer) {
            this.main_offer = offer;
        }

        /**
         * Return site identifier for this reservation (if reservation is related to any site)
         * @return site identifier or {@code null}
         */
        public String siteId() {
            return site_zuid;
        }

        /**
         * Return current state of reservation
         * @return reservation state
         */
        public State state() {
            try {
                // The state string is matched by exact enum constant name. Unrecognised names map
                // to UNKNOWN.
                return State.valueOf(state);
            } catch (NullPointerException | IllegalArgumentException ex) {
                return State.UNKNOWN;
            }
        }

        /**
         * Return date of last update
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return date of last update
         */
        public Date updatedAt() {
            return Utils.parseDate(updated_at);
        }
    }

    /**
     * Core reservation plus reservation-related other objects.
     * Type related to findReservation network API responses.
     *
     * This is POJO, with getters and setters only.
     */
    public static class DataBundle {
        @SerializedName("linked_offers")      private final Offer.Data[] linked_offers   = null;
        @SerializedName("main_offer")         private final Offer.Data main_offer        = null;
        @SerializedName("site")               private Site.Data site                     = null;
        @SerializedName("reservation")        private final Data reservation             = null;

        private DataBundle() { }

        /**
         * Site is not compared, so setSite never changes equality. Linked offers are compared
         * element by element in order.
         */
        @Override public boolean equals(Object other) {
            if (this == other)
                return true;

            if (other == null || getClass() != other.getClass())
                return false;

            DataBundle data = (DataBundle) other;

            if (!Arrays.equals(linked_offers, data.linked_offers))
                return false;

            if (!Objects.equals(main_offer, data.main_offer))
                return false;

            return Objects.equals(reservation, data.reservation);

        }

        /**
         * Return site, to which is reservation related.
         *
         * @return site or {@code null}
         */
        public Site.Data getSite() {
            return site;
        }

        /**
         * Test if there are linked offers (additional offers to main offer).
         * @return true if there are linked offers
         */
        public boolean hasLinkedOffers() {
            return Utils.notEmpty(linked_offers);
        }

        /**
         * @return offers linked to main offer in this bundle
         */
        public Offer.Data[] linkedOffers() {
            return Utils.ensureNotNull(linked_offers, Offer.Data.class);
        }

        public Offer.Data mainOffer() {
            return main_offer;
        }

        public Data reservation() {
            return reservation;
        }

        /**
         * The site is filled in after parsing; bundles read from the network may not carry it.
         */
        public void setSite(Site.Data site) {
            this.site = site;
        }
    }

    // Bindings rest API data objects to code (POJO pattern)

    // Account and its claim state.
    public static class AccountState {
        @SerializedName("account_zuid") private final String account_zuid = null;
        @SerializedName("claim_state")  private final Integer claim_state = null;

        private AccountState() { }

        private String accountId() {
            return account_zuid;
        }

        private int claimState() {
            // -1 marks an absent claim state.
            return Utils.getNative(claim_state, -1);
        }
    }

    // Objects and object links (resource type and resource identifier).
    public static class Link {
        @SerializedName("object") private final String object = null;
        @SerializedName("zuid")   private final String zuid   = null;

        private Link() {}

        public static String objectOf(Link l) {
            return l.object;
        }

        public static String zuidOf(Link l) {
            return l.zuid;
        }

        public String id() {
            return zuid;
        }

        public LinkType object() {
            // Null and unrecognised object names both map to UNKNOWN.
            try {
                return LinkType.valueOf(object);
            } catch (NullPointerException | IllegalArgumentException e) {
                return LinkType.UNKNOWN;
            }
        }
    }

    /** Remote class: reservationObj's folio item. */
    public static class FolioItem implements com.dortanex.zdk.Folio.FolioItem {
        @SerializedName("description")       private final String description    = null;
        /**
         * Example: 1250 is 12.50 in a currency with two decimal places.
         */
        @SerializedName("unit_price")          private final Long unit_price        = null; // in cents
        @SerializedName("product_code")     private final String product_code   = null;
        @SerializedName("purchased_at")     private final String purchased_at   = null;
        @SerializedName("quantity")         private final Long quantity         = null;

        private FolioItem() { }

        /**
         * Return number of items purchased.
         *
         * @return number of purchased items
         */
        @Override
        public long getQuantity() {
            return Utils.getNative(quantity, 0L);
        }

        /**
         * Return code of product described in folio item
         *
         * @return product code
         */
        @Override
        public String getProductCode() {
            return product_code;
        }

        /**
         * Return date of purchase
         * Tip.: Timezone for date and time is (and should be) presentation layer's responsibility.
         *
         * @return purchase date
         */
        @Override
        public Date getPurchasedAt() {
            return Utils.parseDate(purchased_at);
        }

        /**
         * Return description of product or cost
         *
         * @return description of product or cost
         */
        @Override
        public String getDescription() {
            return description;
        }

        /**
         * Return price of single item in cents.
         *
         * @return price per item
         */
        @Override
        public long getUnitPrice() {
            return Utils.getNative(unit_price, 0L);
        }


        // === deprecated
        @Deprecated public Date purchasedAt() {
            return getPurchasedAt();
        }
        @Deprecated public long quantity() {
            return getQuantity();
        }
        @Deprecated public String productCode() {
            return getProductCode();
        }
        /**
         * This boxes getUnitPrice, so it is never null and is 0 when the price is absent.
         */
        @Deprecated @NotNull public Long price() {
            return getUnitPrice();
        }
        @Deprecated public String description() {
            return getDescription();
        }
    }

    /** Remote class: reservationObj's tax item. */
    public static class TaxItem implements com.dortanex.zdk.Folio.TaxItem {
        @SerializedName("name")       private final String name        = null;
        @SerializedName("amount")          private final Long amount        = null; // in cents
        @SerializedName("percentage")     private final Double percentage   = null;

        /**
         * Return tax item name
         *
         * @return tax item name
         */
        @Override
        public String getName() {
            return name;
        }

        /**
         * Return tax amount in cents.
         *
         * @return tax amount
         */
        @Override
        public long getAmount() {
            return Utils.getNative(amount, 0L);
        }

        /**
         * Return tax amount in percentage.
         *
         * @return tax amount
         */
        @Override
        public double getPercentage() {
            // 0.0 stands for an absent percentage.
            return Utils.getNative(percentage, 0.0);
        }
    }

    /** Remote class: reservationObj's folio window. */
    public static class FolioWindowImpl implements com.dortanex.zdk.Folio.FolioWindow {
        @SerializedName("window_number")         private final Long window_number   = null;
        @SerializedName("folio_items")                    private final FolioItem[] folio_items = null;
        @SerializedName("tax_items")                    private final TaxItem[] tax_items = null;

        /**
         * Return list of folio items caught in current window.
         *
         * @return list of items
         */
        @Override
        public List<com.dortanex.zdk.Folio.FolioItem> getFolioItems() {
            // As with windows, present items come back as a fixed-size array view, and absent
            // items as a new growable list.
            return folio_items == null ? new ArrayList<>() : Arrays.asList(folio_items);
        }

        /**
         * Return list of tax items caught in current window.
         *
         * @return list of tax items
         */
        @Override
        public List<com.dortanex.zdk.Folio.TaxItem> getTaxItems() {
            return tax_items == null ? new ArrayList<>() : Arrays.asList(tax_items);
        }

        /**
         * Return number of window
         *
         * @return number of window
         */
        @Override
        public long getWindowNumber() {
            return Utils.getNative(window_number, 0L);
        }

        /**
         * Flag to determine is there are any folio items described in current window.
         *
         * @return is there any folio items
         */
        public boolean hasFolioItems() {
            return !Utils.isEmpty(folio_items);
        }
    }

    /** Remote class: reservationObj's folio. */
    public static class Folio implements com.dortanex.zdk.Folio, DepositInfo {
        @SerializedName("iso_currency_code")         private final String iso_currency_code   = null;
        @SerializedName("deposit_amount")         private final Long deposit_amount        = null; // in cents
        @SerializedName("paid_total")             private final Long paid_total    = null; // in cents
        @SerializedName("folio_windows")                    private final FolioWindowImpl[] folio_windows = null;

        /**
         * Return currency code used for folio items/charges/etc.
         *
         * @return currency code
         */
        @Override
        public String getCurrencyCode() {
            return iso_currency_code;
        }

        /**
         * Return deposit amount in cents.
         *
         * @return deposit amount
         */
        @Override
        public long getDepositAmount() {
            return Utils.getNative(deposit_amount, 0L);
        }

        /**
         * Return paid total in cents.
         *
         * @return paid total amount
         */
        @Override
        public long getPaidTotal() {
            return Utils.getNative(paid_total, 0L);
        }

        /**
         * Return list of windows transactions caught in.
         * Value of this result is nonnull.
         *
         * @return window list
         */
        @NotNull
        @Override
        public List<com.dortanex.zdk.Folio.FolioWindow> getWindows() {
            // Parsed windows come back as a fixed-size view of the array, so adding to it throws.
            // Only the no-windows case returns a growable list.
            return folio_windows != null ? Arrays.asList(folio_windows) : new ArrayList<>();
        }

        /**
         * Flag to detect is there any folio items described in current folio.
         *
         * @return is there any folio items
         */
        public boolean hasFolioItems() {
            // The result is true if any window holds folio items. No windows, or only empty ones,
            // give false.
            if (!Utils.isEmpty(folio_windows)) {
                for (FolioWindowImpl w : folio_windows) {
                    if (w.hasFolioItems()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Guest of a reservation. */
    public static class Guest implements com.dortanex.zdk.Guest {
        @SerializedName("account_zuid")     private final String      account_zuid         = null;
        @SerializedName("identity_zuids")   private final String []   identity_zuids       = null;
        @SerializedName("locale")           private final DortanexLocale locale              = null;
        @SerializedName("loyalty_numbers")  private final String []   loyalty_numbers      = null;
        @SerializedName("name")             private final String      name                 = null;
        @SerializedName("organization")     private final String      organization         = null;
        @SerializedName("raw_identities")   private final String []   raw_identities       = null;
        @SerializedName("properties")       private LinkedTreeMap<String, String> properties = null;
        @SerializedName("primary_reference") private final String primary_reference        = null;

        public static String nameOf(Guest g) {
            return g.name;
        }

        public static String primaryReferenceOf(Guest g) {
            return g.primary_reference;
        }

        /**
         * This returns the live map, which may be null. It is raw-typed, so callers cast.
         */
        public static LinkedTreeMap propertiesOf(Guest g) {
            return g.properties;
        }

        /* Returns account ID */
        public String accountId() {
            return account_zuid;
        }

        @Override
        public void addProperty(String key, String value) {
            // A null key or value is ignored and does not create the map.
            if (key != null && value != null) {
                if (this.properties == null) {
                    this.properties = new LinkedTreeMap<>();
                }
                this.properties.put(key, value);
            }
        }

        /* Returns the full name ("first name" + "last name") */
        @Override
        public String getFullName() {
            // The full name is built only when both first_name and last_name are present. Example:
            // "A" and "B" give "A B". Otherwise the plain name field is returned.
            if (properties != null && properties.get("first_name") != null && properties.get("last_name") != null) {
                return String.format(Locale.US, "%s %s", properties.get("first_name"), properties.get("last_name"));
            }
            return name();
        }

        @Override
        public Map<String, String> getProperties() {
            // This returns a copy, so edits to the returned map do not reach the guest.
            Map<String, String> properties = new HashMap<>();
            if (this.properties != null && !this.properties.isEmpty()) {
                for (String key : this.properties.keySet()) {
                    properties.put(key, this.properties.get(key));
                }
            }
            return properties;
        }

        /** Return true if guest has identity ids */
        public boolean hasIdentities() {
            return Utils.notEmpty(identity_zuids);
        }

        /** Return true if guest has loyalty numbers */
        public boolean hasLoyaltyNumbers() {
            return Utils.notEmpty(loyalty_numbers);
        }

        /* Returns true if guest has raw identities */
        public boolean hasRawIdentities() {
            return Utils.notEmpty(raw_identities);
        }

        /* Returns Identities ids */
        public String [] identityIds() {
            return Utils.ensureNotNull(identity_zuids, String.class);
        }

        /* Returns guest preferred locale */
        public DortanexLocale locale() {
            return locale;
        }

        /* Returns loyalty numbers */
        public String [] loyaltyNumbers() {
            return Utils.ensureNotNull(loyalty_numbers, String.class);
        }

        /* Returns primary name */
        public String name() {
            return name;
        }

        /* Returns organization name */
        public String organization() {
            return organization;
        }

        /* Returns raw identities */
        public String [] rawIdentities() {
            return Utils.ensureNotNull(raw_identities, String.class);
        }

        @Override
        public void setProperties(Map<String, String> properties) {
            if (this.properties == null) {
                this.properties = new LinkedTreeMap<>();
            }
            // Existing properties are cleared first, so a null or empty argument leaves an empty,
            // non-null map.
            this.properties.clear();

            if (Utils.notEmpty(properties)) {
                for (String key : properties.keySet()) {
                    this.properties.put(key, properties.get(key));
                }
            }
        }

        /** Two guests are equal when all their fields are, so separately parsed copies of one guest are equal. */
        @Override public boolean equals(Object other) {
            if (this == other)
                return true;
            if (other == null || getClass() != other.getClass())
                return false;

            Guest guest = (Guest) other;

            return  Objects.equals(account_zuid, guest.account_zuid) &&
                    Arrays.equals(identity_zuids, guest.identity_zuids) &&
                    Objects.equals(locale, guest.locale) &&
                    Arrays.equals(loyalty_numbers, guest.loyalty_numbers) &&
                    Objects.equals(name, guest.name) &&
                    Objects.equals(organization, guest.organization) &&
                    Arrays.equals(raw_identities, guest.raw_identities) &&
                    Objects.equals(properties, guest.properties) &&
                    Objects.equals(primary_reference, guest.primary_reference);
        }

        @Override public int hashCode() {
            int result = Objects.hash(account_zuid, locale, name, organization, properties, primary_reference);
            result = 31 * result + Arrays.hashCode(identity_zuids);
            result = 31 * result + Arrays.hashCode(loyalty_numbers);
            result = 31 * result + Arrays.hashCode(raw_identities);
            return result;
        }
    }

    /** @exclude
     * Wrapping network room response. */
    public static final class FetchAvailableRoomsResponseBody {
        @SerializedName("info") private final Info info = null;
        @SerializedName("rooms") private final Room[] rooms = null;

        public Info info() {
            return info;
        }

        public Room[] rooms() {
            return Utils.ensureNotNull(rooms, Room.class);
        }
    }

    /** @exclude
     * Wrapping network transaction info response. */
    public static final class Info {
        @SerializedName("code") private String code;
        /**
         * Absent flags parse as false, so a missing info block reads as not done and not
         * successful.
         */
        @SerializedName("done") private boolean done;
        @SerializedName("message") private String message;
        @SerializedName("success") private boolean success;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isDone() {
            return done;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /** Room with its state. */
    public static class Room implements com.dortanex.zdk.Room {
        @SerializedName("room_number") private final String room_number = null;
        @SerializedName("room_state")  private final String room_state  = null;

        /**
         * Returns room identification.
         *
         * @return roomId
         */
        @Override
        public String getRoomId() {
            return room_number;
        }

        /**
         * Returns room state.
         *
         * @return RoomState or {@link RoomState#UNKNOWN}
         */
        @Override
        public RoomState getRoomState() {
            try {
                // A null or unrecognised state string maps to UNKNOWN.
                return room_state == null ? RoomState.UNKNOWN : RoomState.valueOf(room_state);
            } catch (IllegalArgumentException e) {
                return RoomState.UNKNOWN;
            }
        }
    }

    /** @exclude
     * Wrapping network room response. */
    public static final class FetchRoomStateResponseBody {
        @SerializedName("room_state") private final String room_state   = null;
        @SerializedName("info")       private final Info info           = null;

        public Info info() {
            return info;
        }

        public String roomState() {
            return room_state;
        }
    }

    /** @exclude
     * Wrapping network one-reservation response. */
    public static final class FetchReservationResponseBody {
        @SerializedName("reservation") private final Data reservation = null;

        public Data reservation() {
            return reservation;
        }
    }

    /** @exclude
     * Wrapping network find-reservations response. */
    public static final class FindReservationsResponseBody {
        @SerializedName("reservations_with_offers")   private final DataBundle [] reservations_with_offers = null;

        private FindReservationsResponseBody() { }

        public static DataBundle [] bundlesOf(FindReservationsResponseBody res) {
            return res.reservationsWithOffers();
        }

        private DataBundle [] reservationsWithOffers() {
            return Utils.ensureNotNull(reservations_with_offers, DataBundle.class);
        }
    }

    /** Request body for shared reservation lookup, carrying the app brand name. */
    public static final class FindSharedReservationsRequestBody {
        @SerializedName("app_brand_name") private final String app_brand_name;

        /**
         * Gson serialises this as {"app_brand_name": brand}.
         */
        private FindSharedReservationsRequestBody(String app_brand_name) {
            this.app_brand_name = app_brand_name;
        }
    }

    /* Server payload in verbose JSON */
    public static class Labels {
        // General labels
        private static final String LABEL_ACTION = "action";
        private static final String LABEL_RESERVATION_ZUID = "reservation_zuid";
        private static final String LABEL_SITE_ZUID = "site_zuid";
        private static final String LABEL_PAYMENT_ZUID = "payment_zuid";
        private static final String LABEL_TYPE = "type";
        private static final String LABEL_PROPERTIES = "properties";

        private static final String LABEL_DEPOSIT = "deposit";

        // Register payment
        private static final String LABEL_PAYMENT_TYPE = "payment_operation";
        private static final String LABEL_PAYMENT_WINDOWS = "payment_windows";
        private static final String LABEL_ISO_CURRENCY_CODE = "iso_currency_code";
        private static final String LABEL_EXTERNAL_REF = "external_reference";
        private static final String LABEL_INTERNAL_REF = "internal_reference";

        // Payment window
        private static final String LABEL_WINDOW_NUMBER = "window_number";
        private static final String LABEL_SUM = "sum";

        // Payment token
        private static final String LABEL_PAYMENT_TOKEN = "token";

        // Update profiles/guests
        private static final String LABEL_PRIMARY_GUEST = "primary_guest";
        private static final String LABEL_ADDITIONAL_GUESTS = "additional_guests";
        private static final String LABEL_PRIMARY_REFERENCE = "primary_reference";
        private static final String LABEL_NAME = "name";
        private static final String LABEL_EMAIL = "email";
        private static final String LABEL_FIRST_NAME = "first_name";
        private static final String LABEL_LAST_NAME = "last_name";

        // Signature
        private static final String LABEL_SIGNATURE = "signature";

        // Share reservation
        private static final String LABEL_SHARE_TOKEN = "share_token";

        // Room
        private static final String LABEL_ROOM_NUMBER = "room_number";
        private static final String LABEL_ROOM_PRODUCT_CODE = "preferred_product_code";

        // Checkin/Checkout
        private static final String LABEL_CHECKIN_AT = "checkin_at";
        private static final String LABEL_CHECKOUT_AT = "checkout_at";
    }

    /* Contains action names*/
    static public class Actions {
        // General actions
        private static final String ACTION_FETCH = "fetch";
        private static final String ACTION_FIND = "find";
        private static final String ACTION_CLAIM = "claim";
        private static final String ACTION_UNCLAIM = "unclaim";
        private static final String ACTION_GET_FOLIO = "get_folio";
        private static final String ACTION_SHARE = "share";
        private static final String ACTION_UPDATE_PROFILES = "update_profiles";

        // Room actions
        private static final String ACTION_ASSIGN_ROOM = "assign_room";
        private static final String ACTION_UNASSIGN_ROOM = "unassign_room";
        private static final String ACTION_FETCH_AVAILABLE_ROOMS = "fetch_available_rooms";
        private static final String ACTION_FETCH_ROOM_STATE = "fetch_room_state";

        // Check-in/Check-out
        private static final String ACTION_CHECKIN = "checkin";
        private static final String ACTION_CHECKOUT = "checkout";

        /**
         * This class holds constants only and is not instantiated.
         */
        private Actions() {
        }
    }

    /**
     * Meta-definition internal to class Reservation.
     * Relative URLs of the reservation API.
     */
    public static class Urls {
        // reservations
        private static final String URL_FIND_RESERVATIONS_BASE = "/v3/reservations?reference=%s&name_fragment=%s";
        private static final String URL_FIND_SHARED_RESERVATION_BASE = "/v3/accounts/%s/identities/%s/codes/%s"; // account_zuid, personal_reference, code
        private static final String URL_MY_RESERVATIONS = "/v3/reservations"; // all user's reservations
        /**
         * This is the singular path, used for single-reservation fetches and as their cache key.
         */
        private static final String URL_RESERVATION_BASE = "/v3/reservation/%s"; // reservation_zuid
        /**
         * This is the plural path, used for bundles, claim, unclaim and share.
         */
        private static final String URL_RESERVATIONS_BASE = "/v3/reservations/%s";
        private static final String URL_SITES_BASE = "/v3/sites/%s"; // site_zuid

        // keys
        private static final String URL_KEYS_BASE = "/v3/keys/%s"; // key_zuid

        // payments
        private static final String URL_CHECK_MAKE_PAYMENT_BASE = "/v3/payment/make/poll/%s"; // payment_zuid
        private static final String URL_CHECK_REGISTER_PAYMENT_BASE = "/v3/payment/register/poll/%s"; // payment_zuid
        private static final String URL_REGISTER_TOKEN_BASE = "/v3/payment/%s"; // payment_path
        private static final String URL_START_MAKE_PAYMENT = "/v3/payment/make/start"; // make_payment
        private static final String URL_START_REGISTER_PAYMENT_BASE = "/v3/payment/register/start";  // register_payment

        // transactions
        private static final String URL_CHECK_RESERVATION_TRANSACTION_BASE = "/v3/reservation/transaction/%s"; // transaction_id

        // signature
        private static final String URL_SIGNATURE_BASE = "/v3/reservations/%s/signature";

        // Helpers

        static private String getCheckReservationTransactiontUrl(String transactionId) {
            // Locale.US keeps formatting independent of the device locale.
            return String.format(Locale.US, URL_CHECK_RESERVATION_TRANSACTION_BASE, transactionId);
        }

        public static String checkReservationTransactionUrl(String transactionId) {
            return getCheckReservationTransactiontUrl(transactionId);
        }

        private Urls() {
        }
    }

    /** Wraps network reservation transaction response */
    public static final class AsyncReservationsTransactionResponseBody {
        @SerializedName("reservations") private final Data[] reservations = null;
        @SerializedName("info") private final Info info = null;

        public Info info() {
            return info;
        }

        public Data[] reservations() {
            return Utils.ensureNotNull(reservations, Reservation.Data.class);
        }
    }

    /** Wraps network payment response,
     * Used by checkMakePaymentResponse, checkRegisterPaymentResponse */
    public static final class PaymentResponseBody {
        @SerializedName("payment") private final Payment payment = null;
        @SerializedName("operation_status") private final String operation_status = null;

        public String getOperationStatus() {
            return operation_status;
        }

        public Payment getPayment() {
            return payment;
        }

        public String getPaymentState() {
            return payment != null ? payment.getPaymentState() : null;
        }
    }

    /** @exclude
     * Wrapping network payment object. */
    public static class Payment implements com.dortanex.zdk.Payment {
        @SerializedName("zuid") private final String zuid = null;
        @SerializedName("reservation_zuid") private final String reservation_zuid = null;
        @SerializedName("site_zuid") private final String site_zuid = null;
        @SerializedName("payment_state") private final String payment_state = null;
        @SerializedName("deposit") private final Boolean deposit = null;
        @SerializedName("total") private final Long total = null;
        @SerializedName("payment_provider_verification_url") private final String redirect_url = null;
        @SerializedName("iso_currency_code") private final String iso_currency_code = null;
        @SerializedName("created_at") private final String created_at = null;
        @SerializedName("updated_at") private final String updated_at = null;

        @Override
        public String getZuid() {
            return zuid;
        }

        public String getPaymentState() {
            return payment_state;
        }

        @Override
        public long getTotalAmount() {
            return Utils.getNative(total, 0L);
        }

        @Override
        public String getCurrency() {
            return iso_currency_code;
        }

        @Override
        public String getVerificationUrl() {
            return redirect_url;
        }
    }

    /* ================================================================================================================================
     * Reservation action managers
     * ================================================================================================================================
     */
    private static AsyncReservationsTransactionResponseBody asyncReservationTransactionResponse(final String url, final Transaction t) {
        return getAsyncReservationTransactionResponseInNetwork(url, t);
    }

    /**
     * Converts given transaction local id into suspended process, it might throw (if network failed)
     *
     * @param t transaction object.
     * @return source of {@link Reservation.AsyncReservationsTransactionResponseBody} guard object
     */
    public static Source<AsyncReservationsTransactionResponseBody> checkAsynchTransactionResponse(final Transaction t) {
        return Source.prepare(new Action<AsyncReservationsTransactionResponseBody>() {
            @Override
            public AsyncReservationsTransactionResponseBody invoke() {
                // The polling url is built when the source runs, from the transaction's id.
                final String url = Urls.checkReservationTransactionUrl(t.transactionId());

                return asyncReservationTransactionResponse(url, t);
            }
        });
    }

    /**
     * This polls the same transaction url as checkAsynchTransactionResponse but parses the body as
     * a room list, and nothing is cached.
     */
    private static FetchAvailableRoomsResponseBody checkFetchAvailableRoomsResponseDirect(Transaction t) {
        final String url = Urls.checkReservationTransactionUrl(t.transactionId());
        // wait for response
        return NetworkHelper.getInstance()
                .withTransaction(t)
                .get(url, FetchAvailableRoomsResponseBody.class);
    }

    public static Source<FetchAvailableRoomsResponseBody> checkFetchAvailableRoomsResponse(final Transaction t) {
        return Source.prepare(new Action<FetchAvailableRoomsResponseBody>() {
            @Override
            public FetchAvailableRoomsResponseBody invoke() {
                return checkFetchAvailableRoomsResponseDirect(t);
            }
        });
    }

    private static FetchRoomStateResponseBody checkFetchRoomStateResponseDirect(Transaction t) {
        final String url = Urls.checkReservationTransactionUrl(t.transactionId());
        // wait for response
        return NetworkHelper.getInstance()
                .withTransaction(t)
                .get(url, FetchRoomStateResponseBody.class);
    }

    public static Source<FetchRoomStateResponseBody> checkFetchRoomStateResponse(final Transaction t) {
        return Source.prepare(new Action<FetchRoomStateResponseBody>() {
            @Override
            public FetchRoomStateResponseBody invoke() {
                return checkFetchRoomStateResponseDirect(t);
            }
        });
    }

    private static final PaymentResponseBody checkMakePaymentResponseDirect(String paymentZuid) {
        // Make and register payments are polled at separate urls keyed by the payment zuid.
        final String url = String.format(Urls.URL_CHECK_MAKE_PAYMENT_BASE, paymentZuid);

        // wait for response
        return NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                .get(url, PaymentResponseBody.class);
    }

    public static Source<PaymentResponseBody> checkMakePaymentResponse(final String paymentZuid) {
        return Source.prepare(new Action<PaymentResponseBody>() {
            @Override
            public PaymentResponseBody invoke() {
                return checkMakePaymentResponseDirect(paymentZuid);
            }
        });
    }

    private static final PaymentResponseBody checkRegisterPaymentResponseDirect(String paymentZuid) {
        final String url = String.format(Urls.URL_CHECK_REGISTER_PAYMENT_BASE, paymentZuid);

        // wait for response
        return NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                .get(url, PaymentResponseBody.class);
    }

    public static Source<PaymentResponseBody> checkRegisterPaymentResponse(final String paymentZuid) {
        return Source.prepare(new Action<PaymentResponseBody>() {
            @Override
            public PaymentResponseBody invoke() {
                return checkRegisterPaymentResponseDirect(paymentZuid);
            }
        });
    }

    /* ================================================================================================================================
     * Key storage lookup interfaces
     * ================================================================================================================================
     */

    /**
     * Returns doors (door names) associated with keys in given reservation/folio.
     *
     * @param r reservation instance.
     * @return string of door names, might return zero-size multi-array.
     */
    private static String [][] accessibleDoorNames(Data r) {
        // This reads local key storage only and makes no network call. The result has one row per
        // linked key found in storage. Keys not yet stored are skipped, so rows do not line up by
        // index with the linked key ids. Example: three KEY links with two stored keys give two
        // rows.
        String [] keyIds = r.getLinkedValues(LinkType.KEY);

        if (Utils.isEmpty(keyIds)) {
            return new String [0][0];
        }

        // build potential key-path and search keyStorage for keys registered for this reservation.

        ArrayList<Key.Data> keyList = new ArrayList<>();

        for (String k : keyIds) {
            String url = String.format(Urls.URL_KEYS_BASE, k);

            Key.Data keyObj = HelperLocator.keyStorage().get(url, Key.Data.class);

            if (keyObj != null) {
                keyList.add(keyObj);
            }
        }

        // transform keys into accessible doors.

        String [][] result = new String[keyList.size()][];
        // This indexes result rows in storage-hit order, not link order.
        int i = 0;

        for (Key.Data k : keyList) {
            result[i++] = k.getDoorNames();
        }

        return result;
    }

    /**
     * Returns doors (door names) associated with given reservation, converts it to AS-request.
     *
     * @param r reservation instance.
     * @return string of door names, might return zero-size multi-array.
     */
    public static Request<String [][]> getAccessibleDoorNames(final Data r) {
        return Request.enqueueLocal(() -> accessibleDoorNames(r));
    }

    /**
     * Returns doors (door names) associated with keys in given reservation/folio. Returns result synchronously.
     *
     * @param r reservation instance.
     * @return string of door names, might return zero-size multi-array.
     */
    public static String [][] getAccessibleDoorNamesSynchronous(Data r) {
        return accessibleDoorNames(r);
    }

    private static Reservation.Data fetchReservationInNetwork(final String resKey) throws DortanexException {
        final Data data = NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_RESERVATION)
                .get(resKey, FetchReservationResponseBody.class)
                .reservation();

        // Only non-null results are cached, so a null response does not erase an earlier cached
        // copy.
        if (data != null) {
            HelperLocator.storage().save(resKey, data);
        }

        return data;
    }

    /* Synchronous reservations lookup interfaces */
    private static Reservation.Data fetchReservationInSource(String resKey, CachePolicy policy) throws DortanexException {
        Reservation.Data res;
        StorageClient storage;

        // Cache policy decides the source. CACHED_ONLY never touches the network. NETWORK_ONLY
        // never reads the cache. CACHED_ELSE_NETWORKED returns a cached copy without refreshing
        // it. NETWORK_ELSE_CACHED falls back to the cache only on DortanexException; other
        // exceptions propagate.
        switch (policy) {
            case CACHED_ONLY:
                storage = HelperLocator.storage();
                res = storage.get(resKey, Reservation.Data.class);
                break;
            case NETWORK_ONLY:
                res = fetchReservationInNetwork(resKey);
                break;
            case CACHED_ELSE_NETWORKED:
                storage = HelperLocator.storage();
                res = storage.get(resKey, Reservation.Data.class);

                if (res == null) {
                    res = fetchReservationInNetwork(resKey);
                }
                break;
            case NETWORK_ELSE_CACHED:
                try {
                    res = fetchReservationInNetwork(resKey);
                } catch (DortanexException ex) {
                    storage = HelperLocator.storage();
                    res = storage.get(resKey, Reservation.Data.class);
                }
                break;
            default:
                throw new IllegalStateException("Unknown data source type: " + policy);
        }

        // A missing result is reported as an exception carrying the policy and the key. Callers
        // never receive null from this method.
        if (res == null) {
            throw new NullPointerException("No content: (" + policy + ") " + resKey);
        }
        return res;
    }

    /**
     * Async lookup of a reservation.
     *
     * @param resId Reservation key in request
     * @return Source of {@link Reservation.Data} guard value object, wrapping reservation entity.
     */
    public static Source<Data> fetchReservation(final String resId) {
        return Source.prepare(new Action<Data>() {
            @Override
            public Data invoke() {
                // The key is the singular reservation url. Transaction polling caches reservations
                // under this same key.
                final String resKey = String.format(Urls.URL_RESERVATION_BASE, resId);
                return fetchReservationInSource(resKey, getSourceType());
            }
        });
    }

    /** @ingroup req_group
     *
     * Return data backend Accessor Service's transaction, it resolves future transaction responses.
     *
     * @param reservationId Reservation id
     * @return Source of {@link Reservation.Data} guard value object, wrapping reservation entity.
     */
    public static Source<Data> getReservation(final String reservationId) {
        return Source.prepare(new Action<Data>() {
            @Override
            public Data invoke() {
                final String resKey = String.format(Urls.URL_RESERVATION_BASE, reservationId);
                return fetchReservationInSource(resKey, getSourceType());
            }
        });
    }

    private static AsyncReservationsTransactionResponseBody getAsyncReservationTransactionResponseInNetwork(final String url, final Transaction t) {
        // wait for response
        final AsyncReservationsTransactionResponseBody ret = NetworkHelper.getInstance()
                .withTransaction(t)
                .get(url, AsyncReservationsTransactionResponseBody.class);

        // Caching happens only when the server reports success and returns at least one
        // reservation. A failed or empty poll leaves earlier cached entries untouched.
        if (ret.info().isSuccess() && Utils.notEmpty(ret.reservations())) {
            // store data
            final StorageClient storage = HelperLocator.storage();

            // This must produce the same key as Urls.URL_RESERVATION_BASE. fetchReservation and
            // getReservation read the cache through that template, so if the two strings drift
            // apart, cached reads after a transaction will miss.
            final String singleUrl = "/v3/reservation/%s";

            // save single reservations

            for (final Data d : ret.reservations()) {
                // Each reservation is stored under its own single-reservation key, keyed by its
                // zuid. The whole array is then also stored under the polling url.
                final String key = String.format(singleUrl, zuidOf(d));

                storage.save(key, d);
            }

            // save result

            storage.save(url, ret.reservations());
        }

        return ret;
    }

    private static Transaction findReservationsTransaction(Map<String, String> reqProps) {
        final NetworkClient rc = NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_RESERVATION);
        final Transaction t = rc.getTransaction();

        // find call

        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_FIND);

        // request properties are moved into the payload, leaving the given map empty
        final Iterator<Map.Entry<String, String>> it = reqProps.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, String> p = it.next();
            json.addProperty(p.getKey(), p.getValue());
            it.remove();
        }

        // The find payload is PUT to the transaction's own url. The returned transaction lets the
        // caller poll that url with checkAsynchTransactionResponse.
        final String url = Urls.checkReservationTransactionUrl(t.transactionId());
        rc.put(url, json, Void.class);

        return t;
    }

    /**
     * Asynchronous lookup of reservations.
     *
     * @param reqProps request properties discriminator
     * @return Transaction transaction primitive
     */
    public static Request<Transaction> startFindReservationsAsynch(final Map<String, String> reqProps) {
        return Request.enqueue(() -> findReservationsTransaction(reqProps));
    }

    static private DataBundle [] findReservationBundlesInNetwork(String resKey) throws DortanexException {
        final DataBundle [] data = FindReservationsResponseBody.bundlesOf(NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_RESERVATION)
                .get(resKey, FindReservationsResponseBody.class));

        // Only non-empty results are cached. An empty answer does not overwrite earlier cached
        // bundles.
        if (Utils.notEmpty(data)) {
            HelperLocator.storage().save(resKey, data);
        }

        return data;
    }

    /* Synchronous reservations lookup interfaces */
    static private DataBundle [] findReservationsInSource(String resKey, CachePolicy policy) throws DortanexException {
        DataBundle []  res;
        StorageClient storage;

        switch (policy) {
            case CACHED_ONLY:
                storage = HelperLocator.storage();
                res = storage.get(resKey, DataBundle[].class);
                break;
            case NETWORK_ONLY:
                res = findReservationBundlesInNetwork(resKey);
                break;
            case CACHED_ELSE_NETWORKED:
                storage = HelperLocator.storage();
                res = storage.get(resKey, DataBundle[].class);

                if (res == null) {
                    res = findReservationBundlesInNetwork(resKey);
                }
                break;
            // The cache fallback covers only DortanexException from the network call.
            case NETWORK_ELSE_CACHED:

                try {
                    res = findReservationBundlesInNetwork(resKey);
                } catch (final DortanexException ex) {
                    storage = HelperLocator.storage();
                    res = storage.get(resKey, DataBundle[].class);
                }

                break;
            default:
                throw new IllegalStateException("Unknown data source type: " + policy);
        }

        // Absence is reported as an exception, never as a null return.
        if (res == null) {
            throw new NullPointerException("No content: (" + policy + ") " + resKey);
        }
        return res;
    }

    /**
     * Async lookup for reservation-version composition: main reservation + main offer + linked offers.
     *
     * @param name Guest name fragment
     * @param reference reservation reference
     * @return Source of array of {@link Reservation.DataBundle} guard value object, wrapping reservation entity with site and offers.
     */
    public static Source<DataBundle []> findReservations(final String name, final String reference) {
        return Source.prepare(new Action<DataBundle []>() {
            @Override
            public DataBundle [] invoke() {
                String restResKey;

                try {
                    // The argument order follows the template, reference first and name_fragment
                    // second. UTF-8 support is required of every Java platform. The catch exists
                    // only because the checked exception must be handled; returning null from it
                    // skips the lookup.
                    restResKey = String.format(Urls.URL_FIND_RESERVATIONS_BASE, URLEncoder.encode(reference, UTF8), URLEncoder.encode(name, UTF8));
                } catch (final UnsupportedEncodingException ex) {
                    return null;
                }

                return findReservationsInSource(restResKey, getSourceType());
            }
        });
    }

    /* Synchronous reservations lookup interfaces */
    static private DataBundle [] findSharedReservationsInNetwork(String resKey, String brand) throws DortanexException {
        // The brand travels in a POST body ({"app_brand_name": ...}), not in the url.
        final FindSharedReservationsRequestBody body = new FindSharedReservationsRequestBody(brand);
        final DataBundle [] data = FindReservationsResponseBody.bundlesOf(NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_RESERVATION)
                .post(resKey, body, FindReservationsResponseBody.class));

        if (Utils.notEmpty(data)) {
            HelperLocator.storage().save(resKey, data);
        }

        return data;
    }

    /* Synchronous reservations lookup interfaces */
    static private DataBundle [] findSharedReservationsInSource(String resKey, CachePolicy policy, String brand) throws DortanexException {
        // Shared lookups support NETWORK_ONLY alone. Any other policy from getSourceType fails
        // here with IllegalStateException. Results are saved below but never read back by this
        // path.
        switch (policy) {
            case NETWORK_ONLY:
                return findSharedReservationsInNetwork(resKey, brand);
            default:
                throw new IllegalStateException("Unknown data source type: " + policy);
        }
    }

    /**
     * Async lookup for shared reservation-version composition: main reservation + main offer + linked offers.
     *
     * @param accountZuid Account id
     * @param brand app brand name
     * @param personalReference phone number of the identity
     * @param shareCode share code (identifies the shared reservation)
     * @return Source of array of {@link Reservation.DataBundle} guard value object, wrapping reservation entity with site and offers.
     */
    public static Source<DataBundle []> findSharedReservations(final String accountZuid, final String brand, final String personalReference, final String shareCode) {
        return Source.prepare(new Action<DataBundle []>() {
            @Override
            public DataBundle [] invoke() {
                String restResKey;

                try {
                    // personalReference and shareCode are URL-encoded before insertion.
                    // accountZuid is inserted as given.
                    restResKey = String.format(Urls.URL_FIND_SHARED_RESERVATION_BASE, accountZuid, URLEncoder.encode(personalReference, UTF8), URLEncoder.encode(shareCode, UTF8));
                } catch (final UnsupportedEncodingException ex) {
                    return null;
                }

                return findSharedReservationsInSource(restResKey, getSourceType(), brand);
            }
        });
    }

    /**
     * Return user's reservations.
     * Source of array of {@link Reservation.DataBundle} guard value object, wrapping reservation entity with site and offers.
     */
    public static Source<DataBundle []> getMyReservations() {
        return Source.prepare(new Action<DataBundle []>() {
            @Override
            public DataBundle [] invoke() {
                return findReservationsInSource(Urls.URL_MY_RESERVATIONS, getSourceType());
            }
        });
    }

    /**
     * Same as {@link #getReservation(String)} but returns a {@link DataBundle}
     * @param reservationId reservation id
     * @return Source with a DataBundle object (containing the reservation, site, and offers)
     */
    public static Source<DataBundle []> getReservationBundle(final String reservationId) {
        return Source.prepare(new Action<DataBundle []>() {
            @Override
            public DataBundle [] invoke() {
                final String resKey = String.format(Urls.URL_RESERVATIONS_BASE, reservationId);
                // Bundles are read through the plural reservations url. Their cache key is
                // therefore distinct from the single-reservation key used by getReservation.
                final DataBundle[] bundles =  findReservationsInSource(resKey, getSourceType());
                if (bundles.length == 0) {
                    return bundles;
                }

                // adding site to reservation
                final String siteKey = String.format(Urls.URL_SITES_BASE, bundles[0].reservation().siteId());
                // Only the first bundle receives a site. The site is read cache-first whatever
                // getSourceType returns.
                final Site.Data site = Site.getSiteFromSource(siteKey, CachePolicy.CACHED_ELSE_NETWORKED);
                bundles[0].setSite(site);

                return bundles;
            }
        });
    }

    /**
     * Claim reservation.
     *
     * @param  zuid Reservation id in request
     * @return request object
     */
    public static Request<Boolean> claimReservation(final String zuid) {
        return Request.enqueue(() -> {
            final JsonObject json = new JsonObject();

            json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_CLAIM);

            final String url = String.format(Urls.URL_RESERVATIONS_BASE, zuid);

            // Claim and unclaim run under a READ_RESERVATION transaction even though they change
            // the claim.
            NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.READ_RESERVATION)
                    .put(url, json, Void.class);

            // The value is false on every completed call. Success or failure shows only through
            // the request itself.
            return false;
        });
    }

    /**
     * Unclaim reservation.
     *
     * @param zuid Reservation id in request
     * @return request object
     */
    public static Request<Boolean> unclaimReservation(final String zuid) {
        return Request.enqueue(() -> {
            final JsonObject json = new JsonObject();

            json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_UNCLAIM);

            final String url = String.format(Urls.URL_RESERVATIONS_BASE, zuid);

            NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.READ_RESERVATION)
                    .put(url, json, Void.class);

            return false;
        });
    }

    /* Primary guest as stored in the reservation, may be null */
    private static Guest guestOf(Data r) {
        return r.guest;
    }

    private static String zuidOf(Data d) {
        return d.id();
    }

    /**
     * Register signature.
     *
     * @param  r Reservation in question
     * @param  signature signature
     * @return request object
     */
    public static Request<Boolean> registerSignature(final Data r, final String signature) {
        return Request.enqueue(() -> {
            JsonObject json = new JsonObject();

            json.addProperty(Labels.LABEL_SIGNATURE, signature);

            // call

            final String url = String.format(Urls.URL_SIGNATURE_BASE, zuidOf(r));

            NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                    .put(url, json, Void.class);

            return false;
        });
    }

    /**
     * Register signature, requesting a pdf sent to the given e-mail.
     *
     * @param r     Reservation in question
     * @param signature signature
     * @param email e-mail address
     * @return request object
     */
    public static Request<Boolean> registerSignature(final Data r, final String signature, final String email) {
        return Request.enqueue(() -> {
            JsonObject json = new JsonObject();

            json.addProperty(Labels.LABEL_SIGNATURE, signature);
            json.addProperty(Labels.LABEL_EMAIL, email);
            // The pdf variant adds the e-mail and type "pdf" to the same signature payload.
            json.addProperty(Labels.LABEL_TYPE, "pdf");

            // call

            final String url = String.format(Urls.URL_SIGNATURE_BASE, zuidOf(r));

            NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                    .put(url, json, Void.class);

            return false;
        });
    }

    /**
     * Return data backend Accessor Service's transaction, it resolves future transaction responses.
     *
     * @param r Reservation in question
     * @param share_token share token
     * @return transaction
     */
    public static Request<Transaction> share(final Data r, final String share_token) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_SHARE);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, zuidOf(r));
        json.addProperty(Labels.LABEL_SHARE_TOKEN, share_token);

        // Unlike the other actions, this one is PUT to the reservation's own url rather than the
        // transaction url. The payload is built at call time.
        return startTransactionActionAsynchWithUrl(json, String.format(Urls.URL_RESERVATIONS_BASE, zuidOf(r)));
    }

    /**
     * Asynchronous unassign of a room.
     *
     * @param r Reservation in question
     * @param roomNumber identification of the room
     * @return transaction
     */
    public static Request<Transaction> startUnAssignRoomAsynch(final Data r, final String roomNumber) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_UNASSIGN_ROOM);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, zuidOf(r));
        json.addProperty(Labels.LABEL_ROOM_NUMBER, roomNumber);

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous check-in of reservation.
     *
     * @param r Reservation in question
     * @param params extra reservation parameters
     * @return transaction
     */
    public static Request<Transaction> startCheckInAsynch(final Data r, final com.dortanex.zdk.Reservation.ReservationParameters params) {
        return startTransactionActionAsynch(r, Actions.ACTION_CHECKIN, params);
    }

    /**
     * Asynchronous check-out of reservation.
     *
     * @param r Reservation in question
     * @param params extra reservation parameters
     * @return transaction
     */
    public static Request<Transaction> startCheckOutAsynch(final Data r, final com.dortanex.zdk.Reservation.ReservationParameters params) {
        return startTransactionActionAsynch(r, Actions.ACTION_CHECKOUT, params);
    }

    /**
     * Asynchronous claim of key.
     *
     * @param r Reservation in question
     * @param shareToken reservation share token
     * @return transaction
     */
    public static Request<Transaction> startClaimKeyAsynch(final Data r, final String shareToken) {
        final JsonObject json = new JsonObject();

        // This payload is the same as the one built by share(). The only difference is the
        // destination: here it goes to the transaction polling url, while share() targets the
        // reservation url.
        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_SHARE);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, zuidOf(r));
        json.addProperty(Labels.LABEL_SHARE_TOKEN, shareToken);

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous assign a room.
     *
     * @param r Reservation in question
     * @param roomNumber identification of the room
     * @return transaction
     */
    public static Request<Transaction> startAssignRoomAsynch(final Data r, final String roomNumber) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_ASSIGN_ROOM);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, r.id());
        json.addProperty(Labels.LABEL_ROOM_NUMBER, roomNumber);

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous fetch of available rooms.
     *
     * @param r Reservation in question
     * @return transaction
     */
    public static Request<Transaction> startFetchAvailableRoomsAsynch(final Data r) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_FETCH_AVAILABLE_ROOMS);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, r.id());
        // A missing product code is sent as JSON null.
        json.addProperty(Labels.LABEL_ROOM_PRODUCT_CODE, r.preferredProductCode());

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous fetch state of room.
     *
     * @param r Reservation in question
     * @return transaction
     */
    public static Request<Transaction> startFetchRoomStateAsynch(final Data r) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_FETCH_ROOM_STATE);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, r.id());
        // preferredRoomNumber maps an empty room number to null, so an empty number is sent as
        // JSON null.
        json.addProperty(Labels.LABEL_ROOM_NUMBER, r.preferredRoomNumber());

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous fetch reservation data
     *
     * @param reservationId reservation identifier
     * @return transaction
     */
    public static Request<Transaction> startFetchReservationAsynch(final String reservationId) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_FETCH);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, reservationId);

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous fetch folio data
     *
     * @param r Reservation in question
     * @return transaction
     */
    public static Request<Transaction> startFetchFolioAsynch(final Data r) {
        // A null params argument sends only the action and the reservation zuid.
        return startTransactionActionAsynch(r, Actions.ACTION_GET_FOLIO, null);
    }

    private static JsonObject getPaymentPropertiesJson(Map<String, String> properties) {
        final JsonObject propertiesJson = new JsonObject();
        // Every entry is copied as a string property. A null map is not accepted here, so the
        // caller checks first.
        for (final String key : properties.keySet()) {
            propertiesJson.addProperty(key, properties.get(key));
        }
        return propertiesJson;
    }

    private static JsonArray getPaymentWindowsJson(List<PaymentWindow> paymentWindows) {
        final JsonArray windowsJson = new JsonArray();
        for (final PaymentWindow window : paymentWindows) {
            final JsonObject windowJson = new JsonObject();
            // Window number and sum are read when the request is built and serialised as JSON
            // numbers.
            windowJson.addProperty(Labels.LABEL_WINDOW_NUMBER, window.getWindowNumber());
            windowJson.addProperty(Labels.LABEL_SUM, window.getSum());
            windowsJson.add(windowJson);
        }
        return windowsJson;
    }

    /**
     * Asynchronous register payment.
     *
     * @param dep                 payment operation
     * @param r                   reservation in question
     * @param windows             payment windows, may be null
     * @param props               payment properties, may be null
     * @param isoCurrencyCode     currency code
     * @param depTx               is deposit transaction
     * @return request resolving to the zuid of the registered payment
     */
    public static Request<String> startRegisterPaymentAsynch(final com.dortanex.zdk.Reservation.PaymentType dep, final Data r, final List<PaymentWindow> windows,
                                                                    Map<String, String> props, final String isoCurrencyCode, final boolean depTx) {
        final JsonObject fullJson = new JsonObject();

        fullJson.addProperty(Labels.LABEL_RESERVATION_ZUID, r.id());
        fullJson.addProperty(Labels.LABEL_SITE_ZUID, r.siteId());
        fullJson.addProperty(Labels.LABEL_ISO_CURRENCY_CODE, isoCurrencyCode);
        fullJson.addProperty(Labels.LABEL_DEPOSIT, depTx);
        // The operation name goes under the wire key "payment_operation".
        fullJson.addProperty(Labels.LABEL_PAYMENT_TYPE, dep.name());

        if (null != windows) {
            fullJson.add(Labels.LABEL_PAYMENT_WINDOWS, getPaymentWindowsJson(windows));
        }

        // The provider transaction id is taken out of the caller's map and sent as a top-level
        // field. The remaining entries go under "properties". The removal must come before the
        // size check below. Example: {"payment_provider_transaction_id":"t1","a":"b"} gives a
        // top-level id plus properties {"a":"b"}. A map holding only the id gives no "properties"
        // member at all.
        if (props != null && props.containsKey("payment_provider_transaction_id")) {
            final String paymentProviderId = props.remove("payment_provider_transaction_id");
            fullJson.addProperty("payment_provider_transaction_id", paymentProviderId);
        }

        // A null or empty map adds no "properties" member.
        if (props != null && props.size() > 0) {
            fullJson.add(Labels.LABEL_PROPERTIES, getPaymentPropertiesJson(props));
        }

        // The payload is built when this method is called, not when the request runs. Changes the
        // caller makes to windows or props afterwards are not sent.
        return Request.enqueue(() -> {
            // wait for response
            final PaymentResponseBody prb = NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                    .post(Urls.URL_START_REGISTER_PAYMENT_BASE, fullJson, PaymentResponseBody.class);

            // The zuid returned here is the handle for startMakePaymentAsynch and for polling with
            // checkRegisterPaymentResponse.
            return prb.getPayment().getZuid();
        });
    }

    /**
     * Asynchronous make payment.
     *
     * @param paymentZuid zuid of the registered payment
     * @return request resolving to the payment
     */
    public static Request<Payment> startMakePaymentAsynch(final String paymentZuid) {
        final JsonObject fullJson = new JsonObject();

        fullJson.addProperty(Labels.LABEL_PAYMENT_ZUID, paymentZuid);

        return Request.enqueue(() -> {
            // wait for response
            final PaymentResponseBody prb = NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                    .post(Urls.URL_START_MAKE_PAYMENT, fullJson, PaymentResponseBody.class);

            // This returns the payment as the server reports it. Its verification url and state
            // come from that response.
            return prb.getPayment();
        });
    }

    /**
     * Asynchronous register payment token.
     *
     * @param paymentPath
     * @param token
     * @return request object
     */
    public static Request<Boolean> registerToken(final String paymentPath, final String token) {
        return Request.enqueue(() -> {
            final JsonObject fullJson = new JsonObject();

            fullJson.addProperty(Labels.LABEL_PAYMENT_TOKEN, token);

            final String url = String.format(Urls.URL_REGISTER_TOKEN_BASE, paymentPath);

            // wait for response
            NetworkHelper.getInstance()
                    .withTransaction(Transaction.Type.UPDATE_RESERVATION)
                    .put(url, fullJson, Void.class);

            return false;
        });
    }

    /**
     * Asynchronous reservation action.
     *
     * @param r Reservation in question
     * @param action action name
     * @param params extra reservation parameters, may be null
     * @return transaction
     */
    public static Request<Transaction> startTransactionActionAsynch(final Data r, final String action, final com.dortanex.zdk.Reservation.ReservationParameters params) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, action);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, zuidOf(r));

        if (params != null) {
            // Parameters are written after action and reservation_zuid. A parameter with either of
            // those keys replaces the value already set. Only String, Boolean, Integer, Long,
            // Double and Float values are sent. Values of any other type, and null values, are
            // dropped without notice.
            for (Map.Entry<String, Object> entry : params.getParameters().entrySet()) {
                if (entry.getValue() instanceof String) {
                    json.addProperty(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    json.addProperty(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    json.addProperty(entry.getKey(), (Integer) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    json.addProperty(entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    json.addProperty(entry.getKey(), (Double) entry.getValue());
                } else if (entry.getValue() instanceof Float) {
                    json.addProperty(entry.getKey(), (Float) entry.getValue());
                }
            }
        }

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous reservation action sent to the given url.
     *
     * @param json action payload
     * @param url target url, or null for the transaction url
     * @return transaction
     */
    public static Request<Transaction> startTransactionActionAsynchWithUrl(final JsonObject json, final String url) {
        return Request.enqueue(() -> {
            final NetworkClient rc = NetworkHelper.getInstance().withTransaction(Transaction.Type.UPDATE_RESERVATION);
            final Transaction t = rc.getTransaction();

            // A null url means the payload goes to the polling url of this same transaction. The
            // transaction is created before the put, so the id in the url and the returned
            // transaction match.
            if (null == url) {
                rc.put(Urls.checkReservationTransactionUrl(t.transactionId()), json, Void.class);
            } else {
                rc.put(url, json, Void.class);
            }

            return t;
        });
    }

    /** Asynchronous reservation action
     * @param  json   action payload
     * @return  transaction
     **/
    public static Request<Transaction> startTransactionActionAsynch(final JsonObject json) {
        // This is the shorthand for sending to the transaction's own polling url.
        return startTransactionActionAsynchWithUrl(json, null);
    }

    /**
     * Asynchronous update profiles.
     *
     * @param data Reservation in question
     * @return transaction
     */
    public static Request<Transaction> startUpdateProfilesAsynch(final Data data) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_UPDATE_PROFILES);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, zuidOf(data));

        final JsonObject primaryGuest = new JsonObject();

        // Name, primary reference and properties come through data.guest(), which substitutes
        // an empty Guest when the field is null.
        primaryGuest.addProperty(Labels.LABEL_NAME, Guest.nameOf(data.guest()));
        primaryGuest.addProperty(Labels.LABEL_PRIMARY_REFERENCE, Guest.primaryReferenceOf(data.guest()));

        final JsonObject primaryGuestProperties = new JsonObject();

        // Guest properties are read as a String map, never null. Each
        // entry is copied into a fresh JSON object.
        for (final String key : data.guest().getProperties().keySet()) {
            primaryGuestProperties.addProperty(key, data.guest().getProperties().get(key));
        }
        primaryGuest.add(Labels.LABEL_PROPERTIES, primaryGuestProperties);

        json.add(Labels.LABEL_PRIMARY_GUEST, primaryGuest);

        return startTransactionActionAsynch(json);
    }

    /**
     * Asynchronous update profiles.
     *
     * @param data Reservation in question
     * @param additionalGuests additional guests
     * @return request object
     */

    public static Request<Transaction> startUpdateAllProfilesAsynch(final Data data, final List<Guest> additionalGuests) {
        final JsonObject json = new JsonObject();

        json.addProperty(Labels.LABEL_ACTION, Actions.ACTION_UPDATE_PROFILES);
        json.addProperty(Labels.LABEL_RESERVATION_ZUID, zuidOf(data));

        final JsonObject primaryGuest = new JsonObject();

        primaryGuest.addProperty(Labels.LABEL_NAME, Guest.nameOf(data.guest()));
        primaryGuest.addProperty(Labels.LABEL_PRIMARY_REFERENCE, Guest.primaryReferenceOf(data.guest()));

        final JsonObject primaryGuestProperties = new JsonObject();

        for (final String key : data.guest().getProperties().keySet()) {
            primaryGuestProperties.addProperty(key, data.guest().getProperties().get(key));
        }
        primaryGuest.add(Labels.LABEL_PROPERTIES, primaryGuestProperties);

        json.add(Labels.LABEL_PRIMARY_GUEST, primaryGuest);

        final JsonArray additionalGuestsJson = new JsonArray();

        // Additional guests come from the caller's list, not from the reservation's stored
        // additional guests. An empty list sends "additional_guests": [].
        for (final Guest guest : additionalGuests) {
            final JsonObject additionalGuest = new JsonObject();
            additionalGuest.addProperty(Labels.LABEL_NAME, Guest.nameOf(guest));
            additionalGuest.addProperty(Labels.LABEL_PRIMARY_REFERENCE, Guest.primaryReferenceOf(guest));

            final JsonObject additionalGuestProperties = new JsonObject();
            for (final String key : guest.getProperties().keySet()) {
                additionalGuestProperties.addProperty(key, guest.getProperties().get(key));
            }

            additionalGuest.add(Labels.LABEL_PROPERTIES, additionalGuestProperties);
            additionalGuestsJson.add(additionalGuest);
        }

        json.add(Labels.LABEL_ADDITIONAL_GUESTS, additionalGuestsJson);

        return startTransactionActionAsynch(json);
    }

    public static final com.dortanex.zdk.Key getKey(final Reservation.Data data) {
        // This returns the first stored key in link order, or null when none of the linked keys is
        // in storage.
        final String[] keyArray = data.getLinkedValues(Reservation.LinkType.KEY);
        if (keyArray != null && keyArray.length > 0) {
            for (final String k : keyArray) {
                final String url = String.format(Urls.URL_KEYS_BASE, k);
                final Key.Data key = HelperLocator.keyStorage().get(url, Key.Data.class);
                if (key != null) {
                    // Key obtained
                    return new ZDKKey(key);
                }
            }
        }
        return null;
    }

    /* Looks up the reservation's keys in local key storage until one is found */
    private static boolean hasSyncedKeyInStorage(final Reservation.Data data) {
        final String[] keyArray = data.getLinkedValues(Reservation.LinkType.KEY);
        if (Utils.isEmpty(keyArray)) {
            return false;
        }
        boolean synced = false;
        // The scan stops at the first key that exists in storage. It only checks existence and
        // does not read the key.
        for (int i = 0; i < keyArray.length && !synced; i++) {
            final String url = String.format(Urls.URL_KEYS_BASE, keyArray[i]);
            synced = HelperLocator.keyStorage().exists(url);
        }
        return synced;
    }

    public static boolean hasSyncedKeySynchronous(final Reservation.Data reservation) {
        // The synchronous form treats a null reservation as having no synced key.
        return reservation != null && hasSyncedKeyInStorage(reservation);
    }

    public static Request<Boolean> hasSyncedKey(final Reservation.Data reservation) {
        return Request.enqueueLocal(() -> hasSyncedKeyInStorage(reservation));
    }

    private static boolean hasSyncedShareableKeyInStorage(final Reservation.Data reservation) {
        boolean reshare = false;
        final String[] keyArray = reservation.getLinkedValues(Reservation.LinkType.KEY);
        if (keyArray != null && keyArray.length > 0) {
            for (final String k : keyArray) {
                // The result is true as soon as any stored key is reshareable. Keys missing from
                // storage are passed over.
                if (reshare) {
                    break;
                }
                final String url = String.format(Urls.URL_KEYS_BASE, k);
                final Key.Data key = HelperLocator.keyStorage().get(url, Key.Data.class);
                if (key != null) {
                    reshare = key.isReshareable();
                }
            }
        }
        return reshare;
    }

    public static Request<Boolean> hasSyncedShareableKey(final Reservation.Data reservation) {
        return Request.enqueueLocal(() -> hasSyncedShareableKeyInStorage(reservation));
    }
}
