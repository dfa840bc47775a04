package com.dortanex.sdk.domain;

import android.content.Context;
import android.os.Bundle;

import com.dortanex.sdk.CredentialsManager;
import com.dortanex.sdk.Request;
import com.dortanex.sdk.internal.FlowContext;
import com.dortanex.sdk.internal.HelperLocator;
import com.dortanex.sdk.internal.KeyStorageHelper;
import com.dortanex.sdk.internal.NetworkHelper;
import com.dortanex.sdk.internal.StorageClient;
import com.dortanex.sdk.internal.StorageHelper;
import com.dortanex.sdk.internal.Utils;
import com.dortanex.sdk.internal.DortanexLog;

import java.util.List;

/**
 * Top level class which this acts as a hub to provide the host app with methods for handling key part of the Dortanex SDK.
 * */
public class Dortanex {

    /**
     * Reads and writes through getStorage(), so every method throws NullPointerException until
     * setup has assigned storage. The keys match the ones written in setup.
     */
    public static final class DefaultCredentialsManager implements CredentialsManager {
        @Override
        public void clearCredentials() {
            // Only these three keys are removed. device_reference, user_password, push_reference
            // and the version keys stay.
            getStorage().delete("device_id");
            getStorage().delete("account_id");
            getStorage().delete("auth_token");
        }
        @Override
        public String getAccountId() { return getStorage().get("account_id", String.class); }
        @Override
        public String getAppVersion() { return getStorage().get("app_version", String.class); }
        @Override
        public String getAuthToken() { return getStorage().get("auth_token", String.class); }
        @Override
        public String getCurrentDeviceReference() {
            return getStorage().get("device_reference", String.class);
        }
        @Override
        public String getDeviceId() { return getStorage().get("device_id", String.class); }
        @Override
        public String getEncryptedPassword() {
            return getStorage().get("user_password", String.class);
        }
        @Override
        public String getPushReference() { return getStorage().get("push_reference", String.class); }
        @Override
        public String getZdkVersion() { return getStorage().get("zdk_version", String.class); }
        @Override
        public void updateAuthToken(final String authToken) {
            getStorage().save("auth_token", authToken);
        }

        private DefaultCredentialsManager() {}
    }

    /**
     * @return The storage set up by {@link #setup}, or <code>null</code> before that.
     * */
    public static StorageClient getStorage() {
        // destroy() does not reset this.
        return storage;
    }

    private static StorageClient storage;

    private static final String className = Dortanex.class.getName();

    /**
     * Used as the id when the data object is null, so the URL keeps the same number of path
     * segments.
     */
    private static final String EMPTY_REFERENCE_ID = "00000000000000000000000000000000";

    /**
     * Retrieves the data needed to start the check-in process.
     *
     * @param reservationData The reservation data for the user you want to get the check-in URL.
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildCheckInWebControlData(final Reservation.Data reservationData) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = Dortanex.storage.get("wc_root_url", String.class);
            final String accountId = Dortanex.storage.get("account_id", String.class);
            final String reservationId = (reservationData != null) ? reservationData.id() : EMPTY_REFERENCE_ID;
            return buildWebControlDataBundle(String.format("%s/checkin/%s/%s",
                    wcRootUrl, accountId, reservationId));
        });
    }

    /**
     * Retrieves the data needed to start the check-out process.
     *
     * @param reservationData The reservation data for the user you want to get the checkout URL.
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildCheckOutWebControlData(final Reservation.Data reservationData) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            final String accountId = storage.get("account_id", String.class);
            final String reservationId = reservationData != null? reservationData.id() : EMPTY_REFERENCE_ID;
            return buildWebControlDataBundle(String.format("%s/checkout/%s/%s",
                    wcRootUrl, accountId, reservationId));
        });
    }

    /**
     * Retrieves the data needed to initialize the web view content that will be displayed on screen.
     *
     * @param reservationData The reservation data for the user you want to get the offers URL.
     * @param offerData The specific offer you want to claim.
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildClaimOfferWebControlData(final Reservation.Data reservationData, final Offer.Data offerData) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            final String accountId = storage.get("account_id", String.class);
            final String reservationId = reservationData != null ? reservationData.id() : EMPTY_REFERENCE_ID;
            final String offerId = offerData != null ? offerData.id() : EMPTY_REFERENCE_ID;
            final String url = offerData != null && !Utils.isEmpty(offerData.processUriOverride()) ?
                    String.format("%s?%s&%s&%s", offerData.processUriOverride(), accountId, reservationId, offerId) :
                    String.format("%s/add_offer/%s/%s/%s", wcRootUrl, accountId, reservationId, offerId);
            return buildWebControlDataBundle(url);
        });
    }

    /**
     * Retrieves the data needed to open the key creation page.
     *
     * @param reservationId selected reservation id
     * @return a request object with Bundle result
     * */
    public static Request<Bundle> buildCreateKeyControlData(final String reservationId) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            final String accountId = storage.get("account_id", String.class);
            // reservationId is inserted as given, so null becomes "null".
            return buildWebControlDataBundle(String.format("%s/create_key/%s/%s", wcRootUrl, accountId, reservationId));
        });
    }

    /**
     * Retrieves the data needed to initialize the web view content that will be displayed on screen.
     *
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildFaqWebControlData() {
        return Request.enqueue(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            return buildWebControlDataBundle(String.format("%s/about/faq/", wcRootUrl));
        });
    }

    /**
     * Retrieves the data needed to initialize the web view content that will be displayed
     * on screen for making a new reservation at the given site.
     *
     * @param siteData The site you want to make the reservation
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildNewReservationWebControlData(final Site.Data siteData) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            final String accountId = storage.get("account_id", String.class);
            final String siteId = siteData != null? siteData.id() : EMPTY_REFERENCE_ID;
            // Here the site id comes before the account id, unlike the other paths.
            return buildWebControlDataBundle(String.format("%s/new_reservation/%s/%s", wcRootUrl, siteId, accountId));
        });
    }

    /**
     * Retrieves the data needed to initialize the web view content that will be displayed on screen.
     *
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildPolicyWebControlData() {
        return Request.enqueue(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            return buildWebControlDataBundle(String.format("%s/about/gdpr/", wcRootUrl));
        });
    }

    /**
     * Retrieves the data needed to initialize the web view content that will be displayed on screen.
     *
     * @param reservationIds Ids of the reservations to select
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildSelectMultipleReservationWebControlData(final List<String> reservationIds) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            final String accountId = storage.get("account_id", String.class);
            // Each id gets a leading comma and the first comma is then removed: ["a","b"] gives
            // ",a,b" and then "a,b".
            final StringBuilder reservations = new StringBuilder();
            for (String reservationId : reservationIds) {
                reservations.append(",").append(reservationId);
            }
            // An empty list leaves the builder empty, so this throws
            // StringIndexOutOfBoundsException. A null list throws NullPointerException at the
            // loop. Callers must pass at least one id.
            reservations.deleteCharAt(0);
            return buildWebControlDataBundle(String.format("%s/select_reservation/%s?reservations=%s",
                    wcRootUrl, accountId, reservations.toString()));
        });
    }

    /**
     * Builds the data needed to initialize the web view content that will be displayed on screen.
     *
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildTermsWebControlData() {
        return Request.enqueue(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            return buildWebControlDataBundle(String.format("%s/about/terms_and_conditions/", wcRootUrl));

        });
    }

    /**
     * Allows the client to get the detail of a given ticket.
     *
     * @param customerZuid The zuid placed in the sites path segment.
     * @param reservationId Reservation id
     * @param ticketId Ticket Id
     * @return The data needed to initialize the SDK {@link Request}.
     * */
    public static Request<Bundle> buildTicketDetailsWebControlData(final String customerZuid, final String reservationId, final Long ticketId) {
        return Request.enqueueLocal(() -> {
            final String wcRootUrl = storage.get("wc_root_url", String.class);
            // ticketId 42 gives "#ticket42", and a null ticketId is formatted as "#ticketnull".
            return buildWebControlDataBundle(String.format("%s/alice/sites/%s/reservations/%s/#ticket%s",
                    wcRootUrl, customerZuid, reservationId, ticketId));
        });
    }

    /**
     * @param url Is the url of the web page we want to display.
     * */
    private static Bundle buildWebControlDataBundle(final String url) {
        // The token is the stored value as is, and it is null if none is stored.
        final String authToken = storage.get("auth_token", String.class);
        final Bundle bundle = new Bundle();
        bundle.putStringArray("headers", new String[] { "Authorization" } );
        bundle.putString("Authorization", authToken);
        bundle.putString("url", url);
        return bundle;
    }

    /**
     * Resets the overridden instance of {@link com.dortanex.sdk.internal.NetworkHelper}.
     * */
    public static void destroy() { NetworkHelper.overrideInstance(null); }

    /**
     * Builds the same URL as buildCheckOutWebControlData, but directly on the caller's thread.
     */
    public static Bundle checkOutBundle(Reservation.Data data) {
        return buildCheckOutBundle(data);
    }

    public static Bundle selectMultipleBundle(List<String> reservationZuids) {
        return buildSelectMultipleBundle(reservationZuids);
    }

    /**
     * Generates and saves the device reference to storage.
     */
    private static void generateAndSaveReferenceId(StorageHelper storage) {
        // Overwrites any device_reference already stored.
        final String deviceReference = Utils.generateReferenceId();
        storage.save("device_reference", deviceReference);
        DortanexLog.printLog(className, DortanexLog.LogLevel.INFO, "Current device reference is empty. Created new: " + deviceReference);
    }

    /**
     * Returns the {@link AccountData} whose account reference matches the one saved in {@link StorageHelper},
     * or null if there is none.
     *
     * @param storage {@link StorageHelper}
     * @param accounts The Accounts object containing all of the stored {@link AccountData} if not null
     * @return The matching {@link AccountData} or null.
     */
    private static AccountData getAccountForAccountReference(StorageHelper storage, Accounts accounts) {

        if (accounts == null)
            return null;

        // Compared with equals, so a stored account whose reference is null throws
        // NullPointerException.
        final String currentAccountReference = storage.getAccountReference();

        // The first match wins.
        for (AccountData accountData : accounts.getData())
            if (accountData.getAccountReference().equals(currentAccountReference))
                return accountData;

        return null;
    }

    public static Bundle policyBundle() { return buildPolicyBundle(); }

    public static Bundle termsBundle() { return buildTermsBundle(); }

    public static Bundle faqBundle() { return buildFaqBundle(); }

    private static Bundle buildCheckOutBundle(Reservation.Data reservationData) {
        final String wcRootUrl = storage.get("wc_root_url", String.class);
        final String accountId = storage.get("account_id", String.class);
        final String reservationId = reservationData != null? reservationData.id() : EMPTY_REFERENCE_ID;
        return buildWebControlDataBundle(String.format("%s/checkout/%s/%s",
                wcRootUrl, accountId, reservationId));
    }

    private static Bundle buildFaqBundle() {
        final String wcRootUrl = storage.get("wc_root_url", String.class);
        return buildWebControlDataBundle(String.format("%s/about/faq/", wcRootUrl));
    }

    private static Bundle buildPolicyBundle() {
        final String wcRootUrl = storage.get("wc_root_url", String.class);
        return buildWebControlDataBundle(String.format("%s/about/gdpr/", wcRootUrl));
    }

    /**
     * Same precondition as the queued version: reservationIds must be non-null and non-empty.
     */
    private static Bundle buildSelectMultipleBundle(List<String> reservationIds) {
        final String wcRootUrl = storage.get("wc_root_url", String.class);
        final String accountId = storage.get("account_id", String.class);
        final StringBuilder reservations = new StringBuilder();
        for (String reservationId : reservationIds) reservations.append(",").append(reservationId);
        reservations.deleteCharAt(0);
        return buildWebControlDataBundle(String.format("%s/select_reservation/%s?reservations=%s",
                wcRootUrl, accountId, reservations.toString()));
    }

    private static Bundle buildTermsBundle() {
        final String wcRootUrl = storage.get("wc_root_url", String.class);
        return buildWebControlDataBundle(String.format("%s/about/terms_and_conditions/", wcRootUrl));
    }

    /**
     * Sets up the SDK using account reference and logs in silently.
     *
     * @param context Activity context
     * @param apiRootUrl Url of the endpoint.
     * @param wcRootUrl Url of the Web Control.
     * @param brandName Brand name, if available.
     * @param accountReference Account reference
     * @param dummyCustomer Unused.
     * @param zdkVersion ZDK version
     * @param appVersion App version
     * @return The silent login {@link Request}.
     */

    public static Request<Boolean> setup(final Context context, final String apiRootUrl, final String wcRootUrl,
                                        final String brandName, final String accountReference, final String dummyCustomer,
                                        final String zdkVersion, final String appVersion) {
        // dummyCustomer is dropped and silentLogin is always true, so this overload returns the
        // silent login request.
        return setup(context, apiRootUrl, wcRootUrl, brandName, accountReference, true, zdkVersion, appVersion);
    }

    /**
     * Sets up the SDK using account reference.
     *
     * @param context Activity context
     * @param apiRootUrl Url of the endpoint.
     * @param wcRootUrl Url of the Web Control.
     * @param brandName Brand name, if available.
     * @param accountReference Account reference
     * @param silentLogin if true the silent login request is returned instead of the setup request
     * @param zdkVersion ZDK version
     * @param appVersion App version
     * @return The setup {@link Request}, or the silent login {@link Request} if silentLogin is set.
     */
    public static Request<Boolean> setup(final Context context, final String apiRootUrl, final String wcRootUrl,
                                        final String brandName, final String accountReference,
                                        final boolean silentLogin,
                                        final String zdkVersion, final String appVersion) {
        //Set flow context
        FlowContext.INSTANCE.setFlowContext(FlowContext.FlowContextType.SETUP);

        // The setup work is queued. FlowContext above is set synchronously on the caller's thread.
        Request<Boolean> request = Request.<Boolean>enqueue( () -> {
            // The application context lets the helpers avoid holding the Activity passed in.
            final Context applicationContext = context.getApplicationContext();
            // Get storage connector
            StorageHelper storageHelper = new StorageHelper(applicationContext);

            // Create Key storage helper
            final KeyStorageHelper keyStorageHelper = new KeyStorageHelper(applicationContext, storageHelper);

            // Save account reference
            storageHelper.saveAccountReference(accountReference);

            // Save data to connector
            storageHelper.save("zdk_version", zdkVersion);
            storageHelper.save("app_version", appVersion);
            storageHelper.save("api_root_url", apiRootUrl);
            storageHelper.save("wc_root_url", wcRootUrl);
            storageHelper.save("brand_name", brandName);

            // Init request library
            NetworkHelper.setup(apiRootUrl, brandName, new DefaultCredentialsManager());

            // Handle reference id if needed
            final String currentReferenceId = storageHelper.get("device_reference", String.class);
            final Accounts accountsData = storageHelper.get("Account", Accounts.class);
            // Reads the account reference saved above, so that save must stay before this lookup.
            final AccountData currentAccount = Dortanex.getAccountForAccountReference(storageHelper, accountsData);

            // No stored accounts: generate a new device reference if none is stored yet
            if (accountsData == null) {
                // Only when no accounts are stored. An existing device reference is kept.
                if (Utils.isEmpty(currentReferenceId))
                    generateAndSaveReferenceId(storageHelper);
            // No stored account matches the current account reference
            } else if (currentAccount == null) {
                // Generate a new device reference unless all stored accounts are anonymous
                if (!isAllAccountReferencesAnonymous(accountsData)) {
                    // An empty account list counts as all anonymous, so no new reference is made
                    // in that case.
                    generateAndSaveReferenceId(storageHelper);
                }
            } else {
                // Reuse the device reference of the matching stored account
                storageHelper.save("device_reference", currentAccount.getDeviceReference());
            }

            // Initialize helpers
            HelperLocator.setup(storageHelper, keyStorageHelper);
            // Assigned only after the device reference is settled. Until here, getStorage()
            // returns null or an earlier setup's storage, including for the
            // DefaultCredentialsManager handed to NetworkHelper.
            storage = storageHelper;

            DortanexLog.serverLog(className, DortanexLog.LogLevel.INFO, "INFO_CALL_SETUP_ZDK_FLOW", null, false);

            // The request's Boolean result is null.
            return null;
        });

        // The setup request is still enqueued above. Only its handle is dropped in favour of the
        // silent login request.
        if(silentLogin) {
            return Account.silentLogin(zdkVersion, appVersion);
        }
        return request;
    }

    static private boolean isAllAccountReferencesAnonymous(Accounts accountsData) {

        boolean isAnonymous = true;
        for (AccountData accountData : accountsData.getData()) {
            // Case-sensitive match on the literal. An account with a null reference throws
            // NullPointerException.
            if (!accountData.getAccountReference().equals("Anonymous")) {
                isAnonymous = false;
                break;
            }
        }
        // true for an empty account list.
        return isAnonymous;
    }
}
