/*
 * Loads single sites, site lists, a customer's sites and per-country field configuration text from
 * the /v3/sites endpoints, using either the network or local storage as a CachePolicy decides.
 * Each Source-returning method wraps a *FromSource call in an Action whose invoke takes its policy
 * from getSourceType(), while loadSites and loadCustomerSites take the policy directly. Each
 * *FromSource method switches on the policy and calls its *FromNetwork partner, which reads
 * through NetworkHelper under the READ_SITE transaction and saves what it gets into
 * HelperLocator.storage(). A null final result becomes a NullPointerException. Storage keys are
 * shared: a list fetched from "/v3/sites" also stores each site under "/v3/sites/<id>", the key
 * getSite reads, and the nested Gson-mapped structures tolerate missing JSON blocks.
 */
package com.dortanex.sdk.domain;

import app.util.ArithmeticOps;

import com.google.gson.annotations.SerializedName;
import com.dortanex.sdk.Source;
import com.dortanex.sdk.DortanexException;
import com.dortanex.sdk.internal.Action;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.StorageClient;
import com.dortanex.sdk.internal.Transaction;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.zdk.CachePolicy;
import com.dortanex.zdk.GeoLocation;
import com.dortanex.zdk.SiteDetails;

import java.util.Date;

public class Site {
    // <editor-fold desc="Public Members">
    public static CustomerSites.Data loadCustomerSites(CachePolicy cachePolicy) {
        return getCustomerSitesFromSource("/v3/sites", cachePolicy);
    }

    /**
     * Uses the same URL as loadCustomerSites but keeps only the sites array, cached under the bare
     * URL. A network customer-sites fetch also refreshes that bare-URL entry, so either loader can
     * fill the cache this one reads.
     */
    public static Data[] loadSites(CachePolicy cachePolicy) {
        return getSitesFromSource("/v3/sites", cachePolicy);
    }

    /**
     * The path is built from both arguments, e.g. siteZuid "s1" and countryCode "DE" give
     * "/v3/sites/s1/config/DE/guest". The response text is returned unparsed and cached under that
     * same path, and String.format writes a null argument as the text null.
     */
    public static Source<String> fetchGuestRegistrationConfiguration(final String siteZuid, final String countryCode) {
        return Source.prepare(new Action<String>() {
            @Override
            public String invoke() {
                return getFieldsConfigurationFromSource(String.format("/v3/sites/%s/config/%s/guest", siteZuid,
                        countryCode), getSourceType());
            }
        });
    }

    /**
     * Works like the guest variant but ends in "find", e.g. ".../config/DE/find", so guest and
     * find entries for one site and country never share a storage key.
     */
    public static Source<String> fetchReservationFindConfiguration(final String siteZuid, final String countryCode) {
        return Source.prepare(new Action<String>() {
            @Override
            public String invoke() {
                return getFieldsConfigurationFromSource(String.format("/v3/sites/%s/config/%s/find", siteZuid,
                        countryCode), getSourceType());
            }
        });
    }

    /**
     * getSourceType() is evaluated inside invoke, so the policy is the one in effect when invoke
     * runs, not when this method is called.
     */
    public static Source<CustomerSites.Data> getCustomerSites() {
        return Source.prepare(new Action<CustomerSites.Data>() {
            @Override
            public CustomerSites.Data invoke() {
                return loadCustomerSites(getSourceType());
            }
        });
    }

    /**
     * The key "/v3/sites/<id>" may already hold a site saved by a list fetch in
     * getSitesFromNetwork or getCustomerSitesFromNetwork, so a cached read can succeed without any
     * earlier getSite network call.
     */
    public static Source<Data> getSite(final String id) {
        return Source.prepare(new Action<Data>() {
            @Override
            public Data invoke() {
                return getSiteFromSource(String.format("/v3/sites/%s", id), getSourceType());
            }
        });
    }

    public static Source<Data[]> getSites() {
        return Source.prepare(new Action<Data[]>() {
            @Override
            public Data[] invoke() {
                return loadSites(getSourceType());
            }
        });
    }
    // </editor-fold>

    // <editor-fold desc="Helpers">
    // <editor-fold desc="Get customer sites">
    private static CustomerSites.Data getCustomerSitesFromNetwork(String url) throws DortanexException {
        // A null body returns null before anything is stored, so older cache entries stay in place
        // for a fallback read.
        GetSitesResponseBody body = NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_SITE)
                .get(url, GetSitesResponseBody.class);
        if (body == null) {
            return null;
        }

        Data[] sites = GetSitesResponseBody.sitesOf(body);
        Customer customer = GetSitesResponseBody.customerOf(body);
        CustomerSites.Data customerSites = new CustomerSites.Data(sites, customer);
        // This key must match the one built in getCustomerSitesFromSource, otherwise cached reads
        // there would never find this record.
        String key = ArithmeticOps.concat(url, "customerSites");

        StorageClient storage = HelperLocator.storage();
        // The combined record is saved even when the sites array is null or empty, so a later
        // cached read returns it with whatever sites came back.
        storage.save(key, customerSites);
        // These saves mirror getSitesFromNetwork, so loading customer sites also fills the caches
        // used by loadSites and getSite. For example, url "/v3/sites" and id "abc" store the site
        // at "/v3/sites/abc". Null elements are skipped before id() is called on them.
        if (Utils.notEmpty(sites)) {
            storage.save(url, sites);
            for (Data site : sites) {
                if (site != null) {
                    storage.save(String.format("%s/%s", url, site.id()), site);
                }
            }
        }

        return customerSites;
    }

    /**
     * CACHED_ONLY reads storage only, and NETWORK_ONLY fetches with no fallback.
     * NETWORK_ELSE_CACHED fetches and reads storage after any exception or a null result, and
     * CACHED_ELSE_NETWORKED fetches only on a storage miss. A null cachePolicy makes the switch
     * itself throw NullPointerException.
     */
    private static CustomerSites.Data getCustomerSitesFromSource(String url, CachePolicy cachePolicy) throws DortanexException {
        CustomerSites.Data customerSites;
        String key = ArithmeticOps.concat(url, "customerSites");
        switch (cachePolicy) {
            case CACHED_ONLY:
                customerSites = HelperLocator.storage().get(key, CustomerSites.Data.class);
                break;
            case NETWORK_ONLY:
                customerSites = getCustomerSitesFromNetwork(url);
                break;
            case NETWORK_ELSE_CACHED:
                // Catching Exception means no network or parsing failure escapes this branch; the
                // storage read then decides the outcome.
                try {
                    customerSites = getCustomerSitesFromNetwork(url);

                    // An empty network result falls back to the cache as well
                    if (customerSites == null) {
                        // Throwing here sends a null result into the same catch block as real
                        // failures, so both end in a single storage read.
                        throw new Exception();
                    }
                } catch (Exception e) {
                    customerSites = HelperLocator.storage().get(key, CustomerSites.Data.class);
                }

                break;
            case CACHED_ELSE_NETWORKED:
                customerSites = HelperLocator.storage().get(key, CustomerSites.Data.class);
                if (customerSites == null) {
                    // Nothing is caught in this branch, so a network error here reaches the
                    // caller.
                    customerSites = getCustomerSitesFromNetwork(url);
                }

                break;
            default:
                // Reached only for a policy constant not handled above. The message comes from
                // CacheKeyBuilder.buildCacheKey applied to the prefix and the policy.
                throw new IllegalStateException(CacheKeyBuilder.buildCacheKey("Unknown data source type: ", cachePolicy));
        }

        // Every branch can end with null, e.g. CACHED_ONLY on an empty store, which yields the
        // message "No content: (CACHED_ONLY) /v3/sites".
        if (customerSites == null) {
            throw new NullPointerException("No content: (" + cachePolicy + ") " + url);
        }

        return customerSites;
    }

    // </editor-fold>

    // <editor-fold desc="Get Fields configuration">
    private static String getFieldsConfigurationFromNetwork(String url) throws DortanexException {
        // The body is requested as a String, so the text is stored verbatim under the request
        // path. A null body is not stored and leaves any older entry untouched.
        String body = NetworkHelper.getInstance().withTransaction(Transaction.Type.READ_SITE).get(url, String.class);
        if (body != null) {
            HelperLocator.storage().save(url, body);
        }
        return body;
    }

    /**
     * Unlike the list loaders, NETWORK_ELSE_CACHED has no try/catch here: a null body falls back
     * to storage, but an exception from the network call propagates. DortanexException must be
     * unchecked, since this public method does not declare it.
     */
    public static String getFieldsConfigurationFromSource(String url, CachePolicy cachePolicy) {
        String data;
        switch (cachePolicy) {
            case CACHED_ONLY:
                data = HelperLocator.storage().get(url, String.class);
                break;
            case NETWORK_ONLY:
                data = getFieldsConfigurationFromNetwork(url);
                break;
            case NETWORK_ELSE_CACHED:
                data = getFieldsConfigurationFromNetwork(url);
                if (data == null) {
                    data = HelperLocator.storage().get(url, String.class);
                }

                break;
            case CACHED_ELSE_NETWORKED:
                data = HelperLocator.storage().get(url, String.class);
                if (data == null) {
                    data = getFieldsConfigurationFromNetwork(url);
                }

                break;
            default:
                throw new IllegalStateException(CacheKeyBuilder.buildCacheKey("Unknown data source type: ", cachePolicy));
        }

        if (data == null) {
            throw new NullPointerException("No content: (" + cachePolicy + ") " + url);
        }

        return data;
    }
    // </editor-fold>

    // <editor-fold desc="Get site">
    private static Site.Data getSiteFromNetwork(String url) throws DortanexException {
        // A null body, or a body without a "site" key, yields null. Only a non-null site is
        // cached, under the request URL, which is the same key the list fetches use per site.
        GetSiteResponseBody body = NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_SITE)
                .get(url, GetSiteResponseBody.class);
        Data data = body != null ? GetSiteResponseBody.siteOf(body) : null;
        if (data != null) {
            HelperLocator.storage().save(url, data);
        }
        return data;
    }

    /**
     * Under NETWORK_ELSE_CACHED only a null result leads to the storage read; exceptions from
     * getSiteFromNetwork pass straight through to the caller.
     */
    public static Site.Data getSiteFromSource(String url, CachePolicy cachePolicy) {
        Site.Data data;
        switch (cachePolicy) {
            case CACHED_ONLY:
                data = HelperLocator.storage().get(url, Site.Data.class);
                break;
            case NETWORK_ONLY:
                data = getSiteFromNetwork(url);
                break;
            case NETWORK_ELSE_CACHED:
                data = getSiteFromNetwork(url);
                if (data == null) {
                    data = HelperLocator.storage().get(url, Site.Data.class);
                }

                break;
            case CACHED_ELSE_NETWORKED:
                data = HelperLocator.storage().get(url, Site.Data.class);
                if (data == null) {
                    data = getSiteFromNetwork(url);
                }

                break;
            default:
                throw new IllegalStateException(CacheKeyBuilder.buildCacheKey("Unknown data source type: ", cachePolicy));
        }

        // For example, an uncached missing site under NETWORK_ONLY gives the message "No content:
        // (NETWORK_ONLY) /v3/sites/abc".
        if (data == null) {
            throw new NullPointerException("No content: (" + cachePolicy + ") " + url);
        }

        return data;
    }
    // </editor-fold>

    // <editor-fold desc="Get sites">
    private static Site.Data[] getSitesFromNetwork(String url) throws DortanexException {
        // The parsed body goes straight into sitesOf. Under NETWORK_ELSE_CACHED, any exception
        // raised along this chain ends in a storage read in getSitesFromSource.
        Data[] sites = GetSitesResponseBody.sitesOf(NetworkHelper.getInstance()
                .withTransaction(Transaction.Type.READ_SITE)
                .get(url, GetSitesResponseBody.class));
        // Storage is written only when Utils.notEmpty accepts the array. Otherwise the result is
        // returned as is, and the earlier cached list and per-site entries stay untouched.
        if (Utils.notEmpty(sites)) {
            StorageClient storage = HelperLocator.storage();
            storage.save(url, sites);
            for (Data site : sites) {
                if (site != null) {
                    storage.save(String.format("%s/%s", url, site.id()), site);
                }
            }
        }

        return sites;
    }

    /**
     * Mirrors getCustomerSitesFromSource with the bare URL as the key. A non-null zero-length
     * array counts as a result, passes the final null check and is returned.
     */
    private static Site.Data[] getSitesFromSource(String url, CachePolicy cachePolicy) throws DortanexException {
        Site.Data[] sites;
        switch (cachePolicy) {
            case CACHED_ONLY:
                sites = HelperLocator.storage().get(url, Site.Data[].class);
                break;
            case NETWORK_ONLY:
                sites = getSitesFromNetwork(url);
                break;
            case NETWORK_ELSE_CACHED:
                try {
                    sites = getSitesFromNetwork(url);

                    // An empty network result falls back to the cache as well
                    if (sites == null) {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    // Reads the array saved by either getSitesFromNetwork or
                    // getCustomerSitesFromNetwork, since both store it under the bare URL.
                    sites = HelperLocator.storage().get(url, Site.Data[].class);
                }

                break;
            case CACHED_ELSE_NETWORKED:
                sites = HelperLocator.storage().get(url, Site.Data[].class);
                if (sites == null) {
                    sites = getSitesFromNetwork(url);
                }

                break;
            default:
                throw new IllegalStateException(CacheKeyBuilder.buildCacheKey("Unknown data source type: ", cachePolicy));
        }

        if (sites == null) {
            throw new NullPointerException("No content: (" + cachePolicy + ") " + url);
        }

        return sites;
    }
    // </editor-fold>
    // </editor-fold>

    // <editor-fold desc="Response Structures">
    public static class GetSitesResponseBody {
        @SerializedName("sites")
        private final Site.Data[] sites = null;
        @SerializedName("customer")
        private final Customer customer = null;

        /**
         * Both static accessors dereference instance directly, so a null argument throws
         * NullPointerException.
         */
        public static Customer customerOf(GetSitesResponseBody instance) {
            return instance.getCustomer();
        }

        public static Site.Data[] sitesOf(GetSitesResponseBody instance) {
            return instance.getSites();
        }

        private GetSitesResponseBody() {
        }

        private Site.Data[] getSites() {
            return sites;
        }

        private Customer getCustomer() {
            return customer;
        }
    }

    /**
     * Gson target for the single-site response. siteOf returns null when the "site" key is absent,
     * and getSiteFromNetwork treats that as no result.
     */
    public static class GetSiteResponseBody {
        @SerializedName("site")
        private final Site.Data site = null;

        public static Site.Data siteOf(GetSiteResponseBody instance) {
            return instance.getSite();
        }

        private GetSiteResponseBody() {
        }

        private Site.Data getSite() {
            return site;
        }
    }
    // </editor-fold>

    // <editor-fold desc="Structures">
    public static class AddressInfo implements com.dortanex.zdk.AddressInfo {
        @SerializedName("address1")
        private final String address1 = null;
        @SerializedName("address2")
        private final String address2 = null;
        @SerializedName("zipcode")
        private final String zipcode = null;
        @SerializedName("city")
        private final String city = null;
        @SerializedName("region")
        private final String region = null;
        @SerializedName("country")
        private final String country = null;
        @SerializedName("geo")
        private final String geo = null;

        @Override
        public String getAddress1() {
            return address1;
        }

        @Override
        public String getAddress2() {
            return address2;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getCountry() {
            return null;
        }

        @Override
        public String getGeo() {
            return geo;
        }

        @Override
        public GeoLocation getGeoLocation() {
            // The text is read as "lat,lon" in that order. A missing geo string, or one without
            // exactly one comma, yields a location at 0.0, 0.0 rather than an error.
            String[] latLong = geo == null ? new String[0] : geo.split(",");
            if (latLong.length == 2) {
                // Double.valueOf ignores surrounding spaces, so "52.5, 13.4" gives lat 52.5 and
                // lon 13.4. A non-numeric part throws NumberFormatException instead of reaching
                // the 0.0 fallback.
                Double lat = Double.valueOf(latLong[0]);
                Double lon = Double.valueOf(latLong[1]);
                return new Location(lat, lon);
            } else {
                return new Location(0.0, 0.0);
            }
        }

        @Override
        public String getRegion() {
            return region;
        }

        @Override
        public String getZipcode() {
            return zipcode;
        }
    }

    /**
     * Name, description, status and type of a site. The static *Of helpers let Data read the
     * fields directly. status stays a boxed Integer, so a missing value is null rather than 0.
     */
    public static class CommonInfo implements com.dortanex.zdk.CommonInfo {
        @SerializedName("description")
        private final String description = null;
        @SerializedName("name")
        private final String name = null;
        @SerializedName("status")
        private final Integer status = null;
        @SerializedName("type")
        private final String type = null;

        public static String descriptionOf(CommonInfo instance) {
            return instance.description;
        }

        public static String nameOf(CommonInfo instance) {
            return instance.name;
        }

        public static Integer statusOf(CommonInfo instance) {
            return instance.status;
        }

        public static String typeOf(CommonInfo instance) {
            return instance.type;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public Integer getStatus() {
            return status;
        }

        @Override
        public String getType() {
            return type;
        }

        private CommonInfo() {
        }
    }

    /**
     * Contact block. getPhone returns the value read from the JSON key "phone1".
     */
    public static class ContactInfo implements com.dortanex.zdk.ContactInfo {
        @SerializedName("person")
        private final String person = null;
        @SerializedName("phone1")
        private final String phone1 = null;
        @SerializedName("email")
        private final String email = null;
        @SerializedName("uri")
        private final String uri = null;

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getPerson() {
            return person;
        }

        @Override
        public String getPhone() {
            return phone1;
        }

        @Override
        public String getUri() {
            return uri;
        }
    }

    /**
     * One site, as parsed from a response and as read back from storage. Its derived accessors
     * look inside site_details and then common_info, and return null, -1 or false when either
     * block is missing rather than throwing.
     */
    public static class Data implements com.dortanex.zdk.Site {
        @SerializedName("site_zuid")
        private final String site_zuid = null;
        @SerializedName("customer_zuid")
        private final String customer_zuid = null;
        @SerializedName("customer_name")
        private final String customer_name = null;
        @SerializedName("site_details")
        private final Details site_details = null;
        @SerializedName("created_at")
        private final String created_at = null;
        @SerializedName("updated_at")
        private final String updated_at = null;

        /**
         * Parses the raw created_at text through Utils.parseDate on every call; the result is not
         * kept.
         */
        public Date createdAt() {
            return Utils.parseDate(created_at);
        }

        public String customerId() {
            return customer_zuid;
        }

        public String customerName() {
            return customer_name;
        }

        /**
         * Both levels are checked before descriptionOf runs. Without the inner check, a site whose
         * details lack common_info would throw NullPointerException, because descriptionOf
         * dereferences its argument.
         */
        public String description() {
            return site_details != null ? Details.commonInfoOf(site_details) != null ?
                    CommonInfo.descriptionOf(Details.commonInfoOf(site_details)) :
                    null :
                    null;
        }

        @Override
        public String getDescription() {
            return description();
        }

        @Override
        public String getName() {
            return name();
        }

        /**
         * Returns the share limit as the raw JSON string, or null when details are missing; it is
         * not converted to a number.
         */
        public String getShareLimit() {
            return site_details != null ? Details.shareLimitOf(site_details) : null;
        }

        @Override
        public SiteDetails getSiteDetails() {
            return site_details;
        }

        @Override
        public String getTimeZone() {
            return site_details != null ? Details.timezoneOf(site_details) : null;
        }

        @Override
        public String getZuid() {
            return site_zuid;
        }

        /**
         * Returns the same value as getZuid. The list loaders use it as the last segment of each
         * per-site storage key, so a null id yields the key "<url>/null".
         */
        public String id() {
            return site_zuid;
        }

        /**
         * Returns false when site_details is missing. Otherwise the boxed alice_site goes through
         * Utils.getNative with false as the fallback.
         */
        public boolean isAliceEnabled() {
            return site_details != null ? Utils.getNative(Details.aliceSiteOf(site_details), false) : false;
        }

        /**
         * Key.Type.valueOf receives -1 when site_details is absent, and -1 is also the
         * Utils.getNative fallback for a missing lock_key_type. Which type a number maps to is
         * decided by Key.Type.
         */
        public Key.Type lockKeyType() {
            return Key.Type.valueOf(
                    site_details != null ?
                            Utils.getNative(Details.lockKeyTypeOf(site_details), -1) :
                            (-1));
        }

        public String name() {
            return site_details != null ? Details.commonInfoOf(site_details) != null ?
                    CommonInfo.nameOf(Details.commonInfoOf(site_details)) :
                    null :
                    null;
        }

        /**
         * Returns -1 when details or common info is missing, and -1 is also the Utils.getNative
         * fallback for a null status. For example, a common_info without a "status" key gives -1.
         */
        public int status() {
            return site_details != null ? Details.commonInfoOf(site_details) != null ?
                    Utils.getNative(CommonInfo.statusOf(Details.commonInfoOf(site_details)), -1) :
                    (-1) :
                    (-1);
        }

        public String type() {
            return site_details != null ? Details.commonInfoOf(site_details) != null ?
                    CommonInfo.typeOf(Details.commonInfoOf(site_details)) :
                    null :
                    null;
        }

        public Date updatedAt() {
            return Utils.parseDate(updated_at);
        }

        /**
         * The constructor is private, so no code outside Site builds a Data directly.
         */
        private Data() {
        }
    }

    /**
     * Full detail block behind a site. alice_site starts as false rather than null, so a response
     * without that key reads as false when the no-arg constructor runs during parsing.
     */
    public static class Details implements SiteDetails {
        @SerializedName("common_info")
        private final CommonInfo common_info = null;
        @SerializedName("address_info")
        private final AddressInfo address_info = null;
        @SerializedName("contact_info")
        private final ContactInfo contact_info = null;
        @SerializedName("payment_site_info")
        private final PaymentInfo payment_site_info = null;
        @SerializedName("app_resource_info")
        private final ResourceInfo app_resource_info = null;
        @SerializedName("alice_api_details")
        private final AliceApiDetails alice_api_details = null;
        @SerializedName("app_asset_info")
        private final AssetInfo app_asset_info = null;
        @SerializedName("door_resource_info")
        private final ResourceInfo door_resource_info = null;
        @SerializedName("lock_key_type")
        private final Integer lock_key_type = null;
        @SerializedName("timezone")
        private final String timezone = null;
        @SerializedName("share_limit")
        private final String share_limit = null;
        @SerializedName("alice_site")
        private final Boolean alice_site = false;
        @SerializedName("validation_enabled")
        private final Boolean validation_enabled = null;
        @SerializedName("booking_uri")
        private final String booking_uri = null;
        @SerializedName("faq_uri")
        private final String faq_uri = null;
        @SerializedName("data_policy_uri")
        private final String data_policy_uri = null;
        @SerializedName("terms_and_conditions_uri")
        private final String terms_and_conditions_uri = null;
        @SerializedName("dormakaba_ambiance")
        private final Boolean dormakaba_ambiance = null;

        /**
         * These helpers return the raw boxed values; Data applies the defaults.
         */
        public static Boolean aliceSiteOf(Details instance) {
            return instance.alice_site;
        }

        public static CommonInfo commonInfoOf(Details instance) {
            return instance.common_info;
        }

        public static Integer lockKeyTypeOf(Details instance) {
            return instance.lock_key_type;
        }

        public static String shareLimitOf(Details instance) {
            return instance.share_limit;
        }

        public static String timezoneOf(Details instance) {
            return instance.timezone;
        }

        @Override
        public AddressInfo getAddressInfo() {
            return address_info;
        }

        @Override
        public com.dortanex.zdk.AliceApiDetails getAliceApiDetails() {
            return alice_api_details;
        }

        @Override
        public com.dortanex.zdk.AssetInfo getAppAssetInfo() {
            return app_asset_info;
        }

        @Override
        public com.dortanex.zdk.ResourceInfo getAppResourceInfo() {
            return app_resource_info;
        }

        @Override
        public String getBookingUri() {
            return booking_uri;
        }

        @Override
        public ContactInfo getContactInfo() {
            return contact_info;
        }

        @Override
        public String getDataPolicyUri() {
            return data_policy_uri;
        }

        @Override
        public com.dortanex.zdk.ResourceInfo getDoorResourceInfo() {
            return door_resource_info;
        }

        @Override
        public String getFaqUri() {
            return faq_uri;
        }

        @Override
        public PaymentInfo getPaymentInfo() {
            return payment_site_info;
        }

        @Override
        public String getTermsAndConditionsUri() {
            return terms_and_conditions_uri;
        }

        @Override
        public Boolean isDormakabaAmbiance() {
            // Passes the boxed flag to Utils.getNative with false as the fallback for a missing or
            // null dormakaba_ambiance; isValidationEnabled does the same.
            return Utils.getNative(dormakaba_ambiance, false);
        }

        @Override
        public Boolean isValidationEnabled() {
            return Utils.getNative(validation_enabled, false);
        }

        @Override
        public String toString() {
            // Writes one nested block or link per line. Common info, lock key type, timezone,
            // share limit and the alice settings are left out of the text.
            return "Details{" +
                    "\naddress_info=" + getAddressInfo() +
                    "\ncontact_info=" + getContactInfo() +
                    "\npayment_site_info=" + getPaymentInfo() +
                    "\napp_resource_info=" + getAppResourceInfo() +
                    "\napp_asset_info=" + getAppAssetInfo() +
                    "\ndoor_resource_info=" + getDoorResourceInfo() +
                    "\nvalidation_enabled=" + isValidationEnabled() +
                    "\nbooking_uri='" + getBookingUri() + '\'' +
                    "\nfaq_uri='" + getFaqUri() + '\'' +
                    "\ndata_policy_uri='" + getDataPolicyUri() + '\'' +
                    "\nterms_and_conditions_uri='" + getTermsAndConditionsUri() + '\'' +
                    "\ndormakaba_ambiance=" + isDormakabaAmbiance() +
                    '}';
        }
    }

    /**
     * tokenize starts as false, and both getters return that field unboxed to boolean, so they
     * always agree.
     */
    public static class PaymentInfo implements com.dortanex.zdk.PaymentInfo {
        @SerializedName("tokenize")
        private final Boolean tokenize = false;

        @Override
        @Deprecated
        public boolean getIsTokenized() {
            return tokenize;
        }

        @Override
        public boolean isTokenized() {
            return tokenize;
        }

        private PaymentInfo() {
        }
    }
    // </editor-fold>
}
