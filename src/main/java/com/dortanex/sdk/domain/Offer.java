/*
 * Wraps offer records decoded from JSON and fetches lists of them. Data holds the raw fields under
 * their JSON keys and turns strings into enums and dates with fallbacks. Offer exposes one Data
 * through the com.dortanex.zdk.Offer interface and replaces missing values with empty arrays,
 * UNKNOWN or default objects. Each fetch method builds a URL with Urls and wraps the lookup in a
 * Source. getOffersFromSource maps the cache policy to local storage, the network or both, and
 * network results are saved under that same URL. getAllOffers and requestOffers then filter the
 * records by type and report them to a listener.
 */
package com.dortanex.sdk.domain;

import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.Source;
import com.dortanex.sdk.DortanexException;
import com.dortanex.sdk.internal.Action;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.sdk.internal.DortanexLog;
import com.dortanex.zdk.Amenity;
import com.dortanex.zdk.CachePolicy;
import com.dortanex.zdk.ZDKErrorType;
import com.dortanex.zdk.DortanexManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class Offer implements com.dortanex.zdk.Offer {

    /**
     * Matched against the JSON "type" string by exact, case-sensitive constant name in
     * Data.type(). A missing or unrecognised string maps to UNKNOWN, so "special" in lower case
     * also becomes UNKNOWN.
     */
    public enum Type {
        ROOM,
        UPGRADE,
        GENERAL,
        SPECIAL,
        PRODUCT,
        NOTIFICATION,
        UNKNOWN
    }

    /**
     * Parsed from "sub_type" in Data.subType(). Anything missing or unrecognised becomes OTHER,
     * which is the only way isAliceOffer returns false.
     */
    public enum SubType {
        ALICE_SERVICE,
        ALICE_MENU,
        OTHER
    }

    /**
     * Parsed from "scope" in Data.scope(), with UNKNOWN for a null or unmatched string.
     */
    public enum Scope {
        NIGHT,
        STAY,
        UNKNOWN
    }

    /**
     * Parsed from "limit" in Data.limit(), with UNKNOWN for a null or unmatched string.
     */
    public enum Limit {
        ROOM,
        PERSON,
        UNKNOWN
    }

    /**
     * The single decoded record that every getter reads. Offer keeps no state of its own beyond
     * it.
     */
    private final Data mData;
    /**
     * Used as the tag for every DortanexLog call in the static fetch methods.
     */
    private static final String className = Offer.class.getName();

    public Offer(Data offer) {
        mData = offer;
    }

    @Override
    public String getCaption() {
        return mData.caption();
    }

    @Override
    public String getDescription() {
        return mData.description();
    }

    @Override
    public Date getLastUpdate() {
        // Tests the raw string first, so an absent "updated_at" gives null. Only a present value
        // is parsed into a Date.
        return Data.getUpdatedAt(mData) == null ? null : mData.updatedAt();
    }

    @Override
    public Amenity[] getOfferAmenities() {
        Amenity[] amenities = Data.getOfferFeatures(mData);
        // Never returns null. A record without "offer_features" yields a zero-length array, so
        // callers can iterate without a check.
        return (amenities == null) ? new Amenity[0] : amenities;
    }

    @Override
    public ResourceInfo getResourceInfo() {
        ResourceInfo resourceInfo = Data.getResourceInfo2(mData);
        // Falls back to a fresh, default-constructed ResourceInfo for each call when the record
        // has none.
        return (resourceInfo == null) ? new com.dortanex.sdk.domain.ResourceInfo() : resourceInfo;
    }

    @Override
    public com.dortanex.zdk.Price getPrice() {
        com.dortanex.zdk.Price price = Data.getPrice2(mData);
        // Falls back to the shared Price.EMPTY rather than null.
        return (price == null) ? com.dortanex.sdk.domain.Price.EMPTY : price;
    }

    @Override
    public String getProcessTitle() {
        return mData.processTitle();
    }

    @Override
    public String getProcessUriOverride() {
        return mData.processUriOverride();
    }

    @Override
    public String getScope() {
        Scope scope = mData.scope();
        // Returns the enum constant's name, for example "NIGHT". When "scope" is missing or not an
        // exact constant name, it returns "UNKNOWN".
        return (scope == null) ? Scope.UNKNOWN.toString() : scope.toString();
    }

    @Override
    public String getSiteZuid() {
        // Goes through Data.siteId(), so a site id embedded in process_uri_override wins over the
        // "site_zuid" field.
        return mData.siteId();
    }

    @Override
    public String getTitle() {
        return mData.title();
    }

    @Override
    public String getType() {
        Type type = mData.type();
        // Returns the constant's name. An unrecognised or absent JSON type yields "UNKNOWN".
        return (type == null) ? Type.UNKNOWN.toString() : type.toString();
    }

    @Override
    public Date getValidFrom() {
        // Returns null when "valid_from" is absent; otherwise returns the parsed date.
        return Data.getValidFrom2(mData) == null ? null : mData.validFrom();
    }

    @Override
    public Integer[] getValidStates() {
        // Returns an empty array when "valid_states" is absent.
        return Data.getValidStates2(mData) == null ? new Integer[0] : mData.validStates();
    }

    @Override
    public Date getValidTo() {
        // Returns null when "valid_to" is absent; otherwise returns the parsed date.
        return Data.getValidTo2(mData) == null ? null : mData.validTo();
    }

    @Override
    public String getZuid() {
        // Returns the raw "zuid" value, which may be null. getAllOffers compares it against the
        // reservation's linked offer ids.
        return Data.getZuid2(mData);
    }

    @Override
    public boolean hasNestedOffers() {
        return mData.hasNestedOffers();
    }

    @Override
    public boolean isDirectToLink() {
        return mData.isDirectLink();
    }

    /**
     * Field layout of one offer JSON object. Each field is bound by its SerializedName key and
     * stays null when the key is absent. The private constructor means instances are only built
     * reflectively, as Gson does. The accessors below turn the raw strings into enums, dates and
     * defaults.
     */
    public static class Data {

        @SerializedName("active")
        private final Boolean active = null;
        @SerializedName("caption")
        private final String caption = null;
        @SerializedName("created_at")
        private final String created_at = null;
        @SerializedName("customer_zuid")
        private final String customer_zuid = null;
        @SerializedName("deleted_at")
        private final String deleted_at = null;
        @SerializedName("description")
        private final String description = null;
        @SerializedName("limit")
        private final String limit = null;
        @SerializedName("linked_offers")
        private final String[] linked_offers = null;

        @SerializedName("offer_features")
        private final Feature[] offer_features = null;

        /**
         * Static raw accessor: returns the field as decoded, including null, unlike features().
         */
        public static Feature[] getOfferFeatures(Data data) {
            return data.offer_features;
        }

        @SerializedName("price")
        private final Price price = null;

        /**
         * Static raw accessor that can return null. The instance method price() substitutes
         * Price.EMPTY instead.
         */
        public static Price getPrice2(Data data) {
            return data.price;
        }

        @SerializedName("process_title")
        private final String process_title = null;
        @SerializedName("process_uri_override")
        private final String process_uri_override = null;
        @SerializedName("product_code")
        private final String product_code = null;
        @SerializedName("relative_seconds_checkin")
        private final Integer relative_seconds_checkin = null;
        @SerializedName("relative_seconds_checkout")
        private final Integer relative_seconds_checkout = null;

        @SerializedName("resource_info")
        private final ResourceInfo resource_info = null;

        /**
         * Static raw accessor for the nested resource object; it may return null.
         */
        public static ResourceInfo getResourceInfo2(Data data) {
            return data.resource_info;
        }

        @SerializedName("scope")
        private final String scope = null;
        @SerializedName("site_zuid")
        private final String site_zuid = null;
        @SerializedName("sort_order")
        private final Integer sort_order = null;
        @SerializedName("title")
        private final String title = null;
        @SerializedName("type")
        private final String type = null;
        @SerializedName("sub_type")
        private final String sub_type = null;
        @SerializedName("updated_at")
        private final String updated_at = null;

        /**
         * Returns the unparsed string, so callers can test for absence before parsing.
         */
        public static String getUpdatedAt(Data data) {
            return data.updated_at;
        }

        @SerializedName("valid_from")
        private final String valid_from = null;

        public static String getValidFrom2(Data data) {
            return data.valid_from;
        }

        @SerializedName("valid_states")
        private final Integer[] valid_states = null;

        public static Integer[] getValidStates2(Data data) {
            return data.valid_states;
        }

        @SerializedName("valid_to")
        private final String valid_to = null;

        public static String getValidTo2(Data data) {
            return data.valid_to;
        }

        @SerializedName("zuid")
        private final String zuid = null;

        public static String getZuid2(Data data) {
            return data.zuid;
        }

        /**
         * The only field with a non-null initialiser. It reads false when the JSON omits the key.
         */
        @SerializedName("direct_to_link")
        private final Boolean direct_to_link = false;

        private Data() {}

        public String caption() {
            return caption;
        }

        public Date checkInAt() {
            // Turns relative seconds into milliseconds, with 0 passed as the fallback for a
            // missing value. The L suffix keeps the product in long arithmetic: 3,000,000 seconds
            // gives 3,000,000,000 ms instead of wrapping past Integer.MAX_VALUE. The value is then
            // formatted and reparsed into a Date.
            return Utils.parseDate(Utils.formatDate(Utils.getNative(relative_seconds_checkin, 0) * 1000L));
        }

        public Date checkOutAt() {
            // Uses the same seconds-to-milliseconds conversion as checkInAt, applied to
            // "relative_seconds_checkout".
            return Utils.parseDate(Utils.formatDate(Utils.getNative(relative_seconds_checkout, 0) * 1000L));
        }

        public Date createdAt() {
            return Utils.parseDate(created_at);
        }

        public String customerId() {
            return customer_zuid;
        }

        public Date deletedAt() {
            return Utils.parseDate(deleted_at);
        }

        public String description() {
            return description;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Data data = (Data) o;

            if (!Objects.equals(active, data.active)) return false;
            if (!Objects.equals(caption, data.caption)) return false;
            if (!Objects.equals(created_at, data.created_at)) return false;
            if (!Objects.equals(customer_zuid, data.customer_zuid)) return false;
            if (!Objects.equals(deleted_at, data.deleted_at)) return false;
            if (!Objects.equals(description, data.description)) return false;
            if (!Objects.equals(limit, data.limit)) return false;
            if (!Arrays.equals(linked_offers, data.linked_offers)) return false;
            if (!Arrays.equals(offer_features, data.offer_features)) return false;
            if (!Objects.equals(price, data.price)) return false;
            if (!Objects.equals(process_title, data.process_title)) return false;
            if (!Objects.equals(process_uri_override, data.process_uri_override)) return false;
            if (!Objects.equals(product_code, data.product_code)) return false;
            if (!Objects.equals(relative_seconds_checkin, data.relative_seconds_checkin))
                return false;
            if (!Objects.equals(relative_seconds_checkout, data.relative_seconds_checkout))
                return false;
            if (!Objects.equals(resource_info, data.resource_info)) return false;
            if (!Objects.equals(scope, data.scope)) return false;
            if (!Objects.equals(site_zuid, data.site_zuid)) return false;
            if (!Objects.equals(sort_order, data.sort_order)) return false;
            if (!Objects.equals(title, data.title)) return false;
            if (!Objects.equals(type, data.type)) return false;
            if (!Objects.equals(updated_at, data.updated_at)) return false;
            if (!Objects.equals(valid_from, data.valid_from)) return false;
            if (!Arrays.equals(valid_states, data.valid_states)) return false;
            if (!Objects.equals(valid_to, data.valid_to)) return false;
            return Objects.equals(zuid, data.zuid);
        }

        public Feature[] features() {
            // Routes the raw array through Utils.ensureNotNull with the element class instead of
            // returning the possibly-null field.
            return Utils.ensureNotNull(offer_features, Feature.class);
        }

        public boolean hasFeatures() {
            return Utils.notEmpty(offer_features);
        }

        public boolean hasNestedOffers() {
            // Only a URI of the form "<scheme>://sites/<32 hex digits>/…" counts as pointing at
            // nested offers. A null override or any other shape returns false.
            if (process_uri_override != null) {
                // The pattern is compiled on every call. find() accepts a match anywhere in the
                // string, not just at its start.
                Pattern p = Pattern.compile(":\\/\\/sites\\/[0-9a-fA-F]{32}\\/");
                Matcher m = p.matcher(process_uri_override);
                return m.find();
            } else {
                return false;
            }
        }

        public String iconUri() {
            // The icon, image and thumbnail accessors all return null rather than throwing when
            // "resource_info" is absent.
            return resource_info != null ? resource_info.iconUri() : null;
        }

        public String id() {
            return zuid;
        }

        public String imageUri() {
            return resource_info != null ? resource_info.imageUri() : null;
        }

        public boolean isActive() {
            // Passes true as the fallback, so a record without an "active" key is treated as
            // active.
            return Utils.getNative(active, true);
        }

        public boolean isAliceOffer() {
            // subType() never returns null, because it falls back to OTHER, so this switch cannot
            // fail on a missing "sub_type".
            switch (subType()) {
                case ALICE_SERVICE:
                case ALICE_MENU:
                    return true;
                default:
                    return false;
            }
        }

        public boolean isDirectLink() {
            return direct_to_link;
        }

        public Limit limit() {
            try {
                // Enum.valueOf throws NullPointerException for a null name and
                // IllegalArgumentException for an unmatched one. Both cases are caught to give
                // UNKNOWN.
                return Limit.valueOf(limit);
            } catch (NullPointerException | IllegalArgumentException ex) {
                return Limit.UNKNOWN;
            }
        }

        public String[] linkedOfferIds() {
            return Utils.ensureNotNull(linked_offers, String.class);
        }

        public Price price() {
            // Unlike the static getPrice2, this never returns null.
            return price != null ? price : Price.EMPTY;
        }

        public String processTitle() {
            return process_title;
        }

        public String processUriOverride() {
            return process_uri_override;
        }

        public String productCode() {
            return product_code;
        }

        public Offer.Scope scope() {
            try {
                return Offer.Scope.valueOf(scope);
            } catch (NullPointerException | IllegalArgumentException ex) {
                return Offer.Scope.UNKNOWN;
            }
        }

        public String siteId() {
            return hasNestedOffers() ?
                    process_uri_override.replace("//", "/").split("/")[2]
                    : site_zuid;
        }

        public int sortOrder() {
            // Passes Integer.MAX_VALUE as the fallback for a missing "sort_order".
            return Utils.getNative(sort_order, Integer.MAX_VALUE);
        }

        public SubType subType() {
            try {
                // Same null or unmatched handling as limit(), but the fallback is OTHER.
                return SubType.valueOf(sub_type);
            } catch (NullPointerException | IllegalArgumentException ex) {
                return SubType.OTHER;
            }
        }

        public String thumbnailUri() {
            return resource_info != null ? resource_info.thumbnailUri() : null;
        }

        public String title() {
            return title;
        }

        public Offer.Type type() {
            try {
                // Any type string that is not an exact constant name, including null, becomes
                // UNKNOWN. requestOffers therefore drops such records unless UNKNOWN is among its
                // filter types.
                return Offer.Type.valueOf(type);
            } catch (NullPointerException | IllegalArgumentException ex) {
                return Offer.Type.UNKNOWN;
            }
        }

        public Date updatedAt() {
            return Utils.parseDate(updated_at);
        }

        public Date validFrom() {
            return Utils.parseDate(valid_from);
        }

        public Integer[] validStates() {
            return Utils.ensureNotNull(valid_states, Integer.class);
        }

        public Date validTo() {
            return Utils.parseDate(valid_to);
        }
    }

    /**
     * One entry of "offer_features", exposed to the zdk layer as an Amenity. Instances are only
     * built reflectively, as for Data.
     */
    public static class Feature implements Amenity {
        @SerializedName("description")
        private final String description = null;
        @SerializedName("icon_uri")
        private final String icon_uri = null;
        @SerializedName("title")
        private final String title = null;
        @SerializedName("zuid")
        private final String zuid = null;

        private Feature() {}

        public String Id() {
            return zuid;
        }

        public String description() {
            return description;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Feature feature = (Feature) o;

            if (!Objects.equals(description, feature.description)) return false;
            if (!Objects.equals(icon_uri, feature.icon_uri)) return false;
            if (!Objects.equals(title, feature.title)) return false;
            return Objects.equals(zuid, feature.zuid);
        }

        @Override
        public String getIconUri() {
            return iconUri();
        }

        @Override
        public String getTitle() {
            return title();
        }

        public String iconUri() {
            return icon_uri;
        }

        public String title() {
            return title;
        }
    }

    /**
     * Top-level shape of an offers response: a single "offers" array. When that key is absent, the
     * array stays null.
     */
    public static class FindOffersResponseBody {

        /**
         * Static bridge to the private offers() accessor. getOffersFromNetwork uses it and treats
         * a null result as having nothing to store.
         */
        public static Data[] getOffers2(FindOffersResponseBody body) {
            return body.offers();
        }

        @SerializedName("offers")
        private final Data[] offers = null;

        private FindOffersResponseBody() {}

        private Data[] offers() {
            return offers;
        }
    }

    /**
     * Path templates for the offer endpoints. Each "%s" receives a single id verbatim. For
     * example, getSpecialOffersUrl("r1") gives "/v3/reservations/r1/offers?type=special".
     */
    public static class Urls {
        static final String URL_RESERVATIONS_SPECIAL_OFFERS = "/v3/reservations/%s/offers?type=special";
        static final String URL_RESERVATIONS_GENERAL_AND_SPECIAL_OFFERS = "/v3/reservations/%s/offers?type=special,general";
        static final String URL_OFFERS_SPECIAL_AND_UPGRADE = "/v3/offers?reservation_zuid=%s";
        static final String URL_SITE_GENERAL_OFFER = "/v3/sites/%s/offers";
        static final String URL_OFFERS_BASE = "/v3/offers";

        @NotNull
        public static String getGeneralAndSpecialOffersUrl(final String reservationId) {
            return String.format(URL_RESERVATIONS_GENERAL_AND_SPECIAL_OFFERS, reservationId);
        }

        @NotNull
        public static String getNotificationOffersUrl(final String[] reservationIds) {
            // Each id is added as a repeated "reservation_zuids[]" parameter, and a trailing "&"
            // is appended. For ["a","b"] this gives
            // "/v3/notifications?reservation_zuids[]=a&reservation_zuids[]=b&". An empty id list
            // gives the bare "/v3/notifications".
            StringBuilder params = new StringBuilder();
            if (Utils.notEmpty(reservationIds)) {
                params.append("?reservation_zuids[]=");
                for (int i = 0; i < reservationIds.length; ++i) {
                    params.append(String.format("%s", reservationIds[i]));
                    // The separator is added only between ids, never after the last one. The
                    // single trailing "&" comes after the loop.
                    if ((i + 1) < reservationIds.length) {
                        params.append("&reservation_zuids[]=");
                    }
                }
                params.append("&");
            }
            return String.format("/v3/notifications%s", params.toString());
        }

        @NotNull
        public static String getOffersUrl(final String[] offerIds) {
            // Each id becomes "zuids[]=<id>&", so ["a","b"] gives
            // "/v3/offers?zuids[]=a&zuids[]=b&". With no ids the result is "/v3/offers".
            StringBuilder params = new StringBuilder();
            if (Utils.notEmpty(offerIds)) {
                params.append("?");
                for (String offerId : offerIds) {
                    params.append(String.format("zuids[]=%s&", offerId));
                }
            }
            return String.format("/v3/offers%s", params.toString());
        }

        @NotNull
        public static String getSiteGeneralOffersUrl(final String siteZuid) {
            return String.format(URL_SITE_GENERAL_OFFER, siteZuid);
        }

        @NotNull
        public static String getSpecialAndUpgradeOffersUrl(final String reservationId) {
            return String.format(URL_OFFERS_SPECIAL_AND_UPGRADE, reservationId);
        }

        @NotNull
        public static String getSpecialOffersUrl(final String reservationId) {
            return String.format(URL_RESERVATIONS_SPECIAL_OFFERS, reservationId);
        }
    }

    /**
     * Public entry used by every Action below. It delegates directly to the policy switch in
     * getOffersFromSource.
     */
    public static Data[] getOffersByPolicy(String url, CachePolicy policy) {
        return getOffersFromSource(url, policy);
    }

    public static void getAllOffers(com.dortanex.zdk.Reservation reservation,
                                    final DortanexManager.OnAllOffersFetchListener listener) {
        // Fetches general and special offers for the reservation in one request. The network is
        // tried first, with the local store as a fallback.
        getGeneralAndSpecialOffers(reservation.getZuid())
                .fromNetworkFallbackToLocalStore()
                .withSuccessListener(offersData -> {
                    ArrayList<com.dortanex.zdk.Offer> specialOffers = new ArrayList<>();
                    ArrayList<com.dortanex.zdk.Offer> generalOffers = new ArrayList<>();
                    // Special offers are kept only when their zuid is in the reservation's
                    // linked-offer list. General offers are all kept, and records of any other
                    // type are skipped without a log entry.
                    final List<String> linkedZuids = reservation.getLinkedOffers();
                    for (Data offerData : offersData) {
                        if (offerData.type() == Offer.Type.SPECIAL) {
                            Offer offer = new Offer(offerData);
                            if (linkedZuids.contains(offer.getZuid())) {
                                specialOffers.add(offer);
                            }
                            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                                    "INFO_TYPE_OF_FETCH_OFFERS " + Offer.Type.SPECIAL.name(),
                                    null, false);
                        } else if (offerData.type() == Offer.Type.GENERAL) {
                            generalOffers.add(new Offer(offerData));
                            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                                    "INFO_TYPE_OF_FETCH_OFFERS " + Offer.Type.GENERAL.name(),
                                    null, false);
                        }
                    }
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                            "INFO_DID_FETCH_OFFERS",
                            null, true);
                    // The two lists are handed over together as an Offers object. Each offer
                    // appears in at most one of them, because the type checks are exclusive.
                    listener.onOffersFetched(new Offers(specialOffers, generalOffers));
                    return true;
                })
                .withErrorListener(error ->  {
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                            "ERROR_FETCH_OFFERS",
                            error, true);
                    // Every failure is reported to the listener under the UKNOWN_ERROR code,
                    // carrying the error's message.
                    listener.onOffersFetchFailed(ZDKErrorType.registerError(ZDKErrorType.UKNOWN_ERROR.getCode(), error.getMessage()));
                    return false;
                });
    }

    public static void getCustomerOffers(final DortanexManager.OnOffersFetchListener listener) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Get customer offers");
        // Reads the base "/v3/offers" endpoint and passes on only GENERAL records.
        Offer.requestOffers(getGeneralOffers().fromNetworkFallbackToLocalStore(),
                new Type[]{Offer.Type.GENERAL}, listener);
    }

    private static Source<Offer.Data[]> getGeneralAndSpecialOffers(final String reservationId) {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                // The URL is built inside invoke(), so it is formed only when the Source runs. The
                // cache policy comes from getSourceType() rather than from a parameter.
                return getOffersByPolicy(Offer.Urls.getGeneralAndSpecialOffersUrl(reservationId), getSourceType());
            }
        });
    }

    private static Source<Offer.Data[]> getGeneralOffers() {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                return getOffersByPolicy(Urls.URL_OFFERS_BASE, getSourceType());
            }
        });
    }

    public static Source<Offer.Data[]> getNotificationOffers(final String... reservationIds) {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                return getOffersByPolicy(Offer.Urls.getNotificationOffersUrl(reservationIds), getSourceType());
            }
        });
    }

    public static Source<Offer.Data[]> getOffers(final String... offerIds) {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                return getOffersByPolicy(Offer.Urls.getOffersUrl(offerIds), getSourceType());
            }
        });
    }

    /**
     * Issues a GET as a READ_DEVICE transaction and decodes the body as FindOffersResponseBody. A
     * non-null offers array is stored under the request URL, the same key that getOffersFromSource
     * reads back.
     */
    private static Offer.Data[] getOffersFromNetwork(String url) {
        FindOffersResponseBody offersResponse = NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_DEVICE)
                .get(url, Offer.FindOffersResponseBody.class);
        Offer.Data[] offers = FindOffersResponseBody.getOffers2(offersResponse);
        if (offers != null) {
            HelperLocator.storage().save(url, offers);
        }
        return offers;
    }

    private static Offer.Data[] getOffersFromSource(String url, CachePolicy cachePolicy) throws DortanexException {
        Offer.Data[] offers;
        // Switches on the policy's declaration position rather than its constant names, so
        // reordering CachePolicy changes which branch each policy takes.
        switch (cachePolicy.ordinal()) {
            case 0:
                // Reads only local storage; the network is never contacted.
                offers = HelperLocator.storage().get(url, Offer.Data[].class);
                break;
            case 1:
                // Local store first, network only when nothing is stored
                offers = HelperLocator.storage().get(url, Offer.Data[].class);
                if (offers == null) {
                    offers = getOffersFromNetwork(url);
                }
                break;
            case 2:
                // Network first, local store when the network fails or returns nothing
                try {
                    offers = getOffersFromNetwork(url);
                    if (offers == null) {
                        // A network answer with no "offers" array counts as a failure here, so the
                        // stored copy is used instead. Only DortanexException triggers the fallback;
                        // any other exception from the network call propagates.
                        throw new DortanexException(new NullPointerException());
                    }
                } catch (DortanexException ex) {
                    offers = HelperLocator.storage().get(url, Offer.Data[].class);
                }
                break;
            case 3:
                // Goes to the network only; any exception from the call propagates to the caller.
                offers = getOffersFromNetwork(url);
                break;
            default:
                throw new IllegalStateException("Unknown data source type: " + cachePolicy);
        }
        // Every branch can still end with null, for example after an empty store or a failed
        // fallback. That case surfaces as a NullPointerException naming the policy and URL, which
        // the Source error listeners receive.
        if (offers == null) {
            throw new NullPointerException("No content: (" + cachePolicy + ") " + url);
        }
        return offers;
    }

    public static void getReservationOffers(com.dortanex.zdk.Reservation reservation,
                                            final DortanexManager.OnOffersFetchListener listener) {
        // Reads the special-only reservation endpoint and passes on only SPECIAL records.
        Offer.requestOffers(getSpecialOffers(reservation.getZuid()).fromNetworkFallbackToLocalStore(),
                new Type[]{Offer.Type.SPECIAL}, listener);
    }

    private static Source<Offer.Data[]> getSiteGeneralOffers(final String siteId) {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                return getOffersByPolicy(Offer.Urls.getSiteGeneralOffersUrl(siteId), getSourceType());
            }
        });
    }

    public static void getSiteOffers(com.dortanex.zdk.Site site,
                                     final DortanexManager.OnOffersFetchListener listener) {
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Get site offers");
        // Reads the site's offers endpoint and passes on only GENERAL records.
        Offer.requestOffers(getSiteGeneralOffers(site.getZuid()).fromNetworkFallbackToLocalStore(),
                new Type[]{Offer.Type.GENERAL}, listener);
    }

    /**
     * Public Source for the endpoint queried with a reservation_zuid parameter. Callers choose the
     * policy through the returned Source.
     */
    public static Source<Offer.Data[]> getSpecialAndUpgradeOffers(final String reservationId) {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                return getOffersByPolicy(Offer.Urls.getSpecialAndUpgradeOffersUrl(reservationId), getSourceType());
            }
        });
    }

    private static Source<Offer.Data[]> getSpecialOffers(final String reservationId) {
        return Source.prepare(new Action<Offer.Data[]>() {
            @Override
            public Offer.Data[] invoke() {
                return getOffersByPolicy(Offer.Urls.getSpecialOffersUrl(reservationId), getSourceType());
            }
        });
    }

    /**
     * Shared handler for the single-list fetches. It attaches a success listener that keeps
     * records whose type is in filterTypes and delivers them in response order, and an error
     * listener that reports UKNOWN_ERROR.
     */
    private static void requestOffers(Request<Offer.Data[]> request, final Offer.Type[] filterTypes,
                                      final DortanexManager.OnOffersFetchListener listener) {
        request.withSuccessListener(offersData -> {
            ArrayList<com.dortanex.zdk.Offer> offers = new ArrayList<>();
            for (Offer.Data offerData : offersData) {
                // Uses type(), which maps unrecognised strings to UNKNOWN. Such records are
                // dropped unless UNKNOWN is one of the filter types.
                if (Arrays.asList(filterTypes).contains(offerData.type())) {
                    Offer offer = new Offer(offerData);
                    offers.add(offer);
                    DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                            "INFO_TYPE_OF_FETCH_OFFERS " + offer.getType(),
                            null, false);
                } else {
                    // Rejected records are only printed locally; they are not sent to the server
                    // log.
                    DortanexLog.printLog(className, DortanexLog.LogLevel.INFO,
                            "Ignoring offer with type " + offerData.type());
                }
            }
            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO,
                    "INFO_DID_FETCH_OFFERS", null, true);
            // The listener receives the list even when it is empty, for example when no record
            // matched the filter.
            listener.onOffersFetched(offers);
            return true;
        }).withErrorListener(error -> {
            DortanexLog.serverLog(className, DortanexLog.LogLevel.ERROR,
                    "ERROR_FETCH_OFFERS", error, true);
            listener.onOffersFetchFailed(ZDKErrorType.registerError(ZDKErrorType.UKNOWN_ERROR.getCode(), error.getMessage()));
            return false;
        });
    }
}
