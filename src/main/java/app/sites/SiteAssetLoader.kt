/*
 * Loads header image assets for the customer or for one site and stores them through the owner's
 * hotel site use case. The single suspend load reads the stored site zuid and the customer sites,
 * and settles on one zuid or none. With no zuid it saves customer-level assets; with a zuid it
 * saves the site's Alice API details and its site-level assets. Both paths clear and refill the
 * owner's shared siteAssets list, stamp each URL with ImageLoader.fetchLastModified and pass the
 * list to saveAssets. Each path that returns normally posts true to sessionValidEvent, whether or
 * not anything was saved.
 */
package app.sites

import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import com.dortanex.sdk.domain.CustomerSites
import com.dortanex.zdk.CachePolicy
import com.dortanex.zdk.Site
import image.loader.ImageLoader

/**
 * Keeps no state of its own; every read and write goes through owner, so owner.siteAssets is
 * shared with whatever else reads it from the view model.
 */
class SiteAssetLoader(
    private val owner: SplashViewModel,
) {

    /**
     * Reads the stored site zuid and loads the customer sites (cached, else from the network).
     * Without a site to pick, the customer's [SiteAppAsset] rows are saved. Otherwise the site is
     * loaded, its Alice API details are saved when present and its [SiteAppAsset] rows are saved.
     * Posts true to the login event when done, also when the site could not be loaded.
     * [owner] supplies shared prefs, the hotel site use case, the asset list and the login event.
     */
    suspend fun load() {
        // region data
        val id = owner.sharedPrefsManager.activeSiteZuid ?: ""
        // If the fetch fails, the default has an empty site array and a null customer, so the zuid
        // below resolves to null and the customer asset block is skipped; only the login event is
        // posted.
        val customerSites: com.dortanex.zdk.CustomerSites = owner.hotelSiteUseCase
            .fetchSites(CachePolicy.CACHED_ELSE_NETWORKED)
            .getOrDefault(CustomerSites.Data(emptyArray<com.dortanex.sdk.domain.Site.Data>(), null))
        // endregion

        // region site
        // Without a stored zuid, a single site is picked; several sites leave it open.
        val zuid: String? = when {
            // Example: blank id with one site gives that site's zuid; blank id with zero or two
            // sites gives null; a non-blank id is used as is, even if it is not in the fetched
            // list.
            id.isBlank() ->
                if (customerSites.sites.size == 1) {
                    customerSites.sites.first().zuid
                } else {
                    null
                }
            else -> id
        }
        // endregion

        // region logic
        if (zuid == null) {
            // region assets
            customerSites.customer?.assets?.run {
                // Cleared first so the saved list holds only the rows built in this call, not rows
                // left from an earlier load.
                owner.siteAssets.clear()
                // Inside run, this is the header value; it is both the argument to
                // fetchLastModified and the stored url, so each row's timestamp belongs to its own
                // URL.
                this.findReservationHeader.run {
                    val findReservationHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "FIND_RESERVATION_HEADER",
                            url = this,
                            siteZuid = "",
                            timeStamp = findReservationHeader,
                        ),
                    )
                }
                // The customer path builds only four rows: FIND_RESERVATION_HEADER,
                // KEY_TUTORIAL_HEADER, ERROR_HEADER and DISCOVER_HEADER, in that order.
                this.keyTutorialHeader.run {
                    val keyTutorialHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "KEY_TUTORIAL_HEADER",
                            url = this,
                            siteZuid = "",
                            timeStamp = keyTutorialHeader,
                        ),
                    )
                }
                // Each fetchLastModified call runs in sequence inside this suspend function, so
                // the rows are added in code order.
                this.errorHeader.run {
                    val errorHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "ERROR_HEADER",
                            url = this,
                            siteZuid = "",
                            timeStamp = errorHeader,
                        ),
                    )
                }
                // Saving happens inside the assets run, so a null customer or null assets saves
                // nothing and leaves siteAssets as it was.
                this.discoverHeader.run {
                    val discoverHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "DISCOVER_HEADER",
                            url = this,
                            siteZuid = "",
                            timeStamp = discoverHeader,
                        ),
                    )
                }

                // region save
                owner.hotelSiteUseCase.saveAssets(owner.siteAssets)
                // endregion
            }
            // endregion

            owner.sessionValidEvent.postValue(true)
        } else {
            // On failure the login event is posted and load returns at once, skipping
            // refreshSites, the Alice details and the asset save; siteAssets keeps whatever it
            // held before.
            val customerSite: Site = owner.hotelSiteUseCase.fetchSite(zuid).getOrElse {
                owner.sessionValidEvent.postValue(true)
                return
            }

            // region aliceApiDetails
            run {
                // The stored site data are cleared before the null checks, as the deep-link find
                // does before it saves a found site.
                owner.hotelSiteUseCase.refreshSites()
                // A null siteDetails saves no Alice details, but the refresh above has already
                // run.
                customerSite.siteDetails?.run {
                    val aliceApiDetails = this.aliceApiDetails
                    // Only non-null details are converted by fromAliceApiDetails and saved;
                    // otherwise nothing replaces the refreshed data.
                    if (aliceApiDetails != null) {
                        SiteAliceApiDetails.fromAliceApiDetails(aliceApiDetails).run {
                            owner.hotelSiteUseCase.saveAliceApiDetails(this)
                        }
                    }
                }
            }
            // endregion

            // region appAssetInfo
            owner.siteAssets.clear()
            // Without appAssetInfo no row is added or saved, the list stays cleared and the login
            // event is still posted below.
            customerSite.siteDetails?.appAssetInfo?.run {
                // The site path builds up to thirteen rows in fixed order, each with siteZuid set
                // to customerSite.zuid, unlike the customer path's rows.
                this.preCheckedInHeader.run {
                    val preCheckedInHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "PRE_CHECKED_IN_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = preCheckedInHeader,
                        ),
                    )
                }
                // Same pattern as every block here: fetch the last-modified value for the URL,
                // then append a row named by a fixed key.
                this.checkedInHeader.run {
                    val checkedInHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "CHECKED_IN_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = checkedInHeader,
                        ),
                    )
                }
                // CHECK_OUT_HEADER and CHECKED_OUT_HEADER come from different fields,
                // checkOutHeader and checkedOutHeader, and are kept as separate rows.
                this.checkOutHeader.run {
                    val checkOutHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "CHECK_OUT_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = checkOutHeader,
                        ),
                    )
                }
                this.checkedOutHeader.run {
                    val checkedOutHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "CHECKED_OUT_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = checkedOutHeader,
                        ),
                    )
                }
                this.paymentHeader.run {
                    val paymentHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "PAYMENT_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = paymentHeader,
                        ),
                    )
                }
                this.breakfastHeader.run {
                    val breakfastHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "BREAKFAST_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = breakfastHeader,
                        ),
                    )
                }
                // FIND_RESERVATION_HEADER, KEY_TUTORIAL_HEADER, ERROR_HEADER and DISCOVER_HEADER
                // reuse the customer path's names, told apart only by siteZuid.
                this.findReservationHeader.run {
                    val findReservationHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "FIND_RESERVATION_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = findReservationHeader,
                        ),
                    )
                }
                this.keyTutorialHeader.run {
                    val keyTutorialHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "KEY_TUTORIAL_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = keyTutorialHeader,
                        ),
                    )
                }
                this.errorHeader.run {
                    val errorHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "ERROR_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = errorHeader,
                        ),
                    )
                }
                this.discoverHeader.run {
                    val discoverHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "DISCOVER_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = discoverHeader,
                        ),
                    )
                }
                // MOBILE_KEY_HEADER and TERMS_AND_CONDITIONS_HEADER appear only on the site path.
                this.mobileKeyHeader.run {
                    val mobileKeyHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "MOBILE_KEY_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = mobileKeyHeader,
                        ),
                    )
                }
                this.termsAndConditionsHeader.run {
                    val termsAndConditionsHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "TERMS_AND_CONDITIONS_HEADER",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = termsAndConditionsHeader,
                        ),
                    )
                }

                // This row is named DEMO_ROOM, without the _HEADER suffix the other rows use, so
                // any lookup by name must use this exact string.
                this.demoRoomHeader.run {
                    val demoRoomHeader = ImageLoader.fetchLastModified(this)
                    owner.siteAssets.add(
                        SiteAppAsset(
                            name = "DEMO_ROOM",
                            url = this,
                            siteZuid = customerSite.zuid,
                            timeStamp = demoRoomHeader,
                        ),
                    )
                }
                // Saved inside the appAssetInfo run, after all thirteen rows are added, so the
                // list is passed once and complete; with no appAssetInfo saveAssets is not called.
                owner.hotelSiteUseCase.saveAssets(owner.siteAssets)
            }
            // endregion
            owner.sessionValidEvent.postValue(true)
        }
        // endregion
    }
}
