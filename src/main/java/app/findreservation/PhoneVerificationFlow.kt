/*
 * Runs the phone-verification steps of the find-reservation form, then hands the page to the
 * presenter to move on. It loads the page, and if the page at stepIndex has a visible "phone"
 * question with a region code and a valid answer, it starts an SMS challenge; a hidden phone
 * question moves stepIndex on instead. It then looks at the page at the possibly moved stepIndex
 * for a filled "verify_code" question and verifies it. On success it saves a flag and makes
 * "external_reference" optional; error code "102" shows an info card instead. On step 0 it also
 * reloads the site's assets and header, and every path except the two early returns ends in
 * advancePage.
 */
package app.findreservation

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dortanex.mobile.apps.domain.datamodel.SiteAsset
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.database.entity.SiteAliceApiDetails
import com.dortanex.mobile.apps.repository.database.entity.SiteAppAsset
import image.loader.ImageLoader
import app.door.InfoQuestionDataModel
import app.mapper.CardMappers
import app.infocard.InfoCardState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhoneVerificationFlow(val presenter: FindReservationViewModel) {

    /**
     * Shares state with the presenter through stepIndex, assets, siteApiDetails and several
     * LiveData. The two early exits set resetLiveData.value on the caller's dispatcher, while the
     * later writes switch to Main or use postValue.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val page = withContext(Dispatchers.IO) { presenter.awaitPage() }
        // stepIndex must index into page.pages, or this line throws.
        val currentPage = page.pages[presenter.stepIndex]
        // Only the first question named "phone" counts. With none, no SMS is sent, stepIndex stays
        // put, and the flow goes on to the verify-code lookup.
        val phoneQuestion = currentPage.questions.find { it.name == "phone" }
        phoneQuestion?.let { q ->
            if (q.visible) {
                val code = q.countryCodeAnswer
                // A missing region code resets and returns from invoke, so neither verification
                // nor advancePage runs.
                if (code.isNullOrBlank()) {
                    presenter.resetLiveData.value = null
                    return@invoke
                }
                val ph = q.answer
                // Same exit for an empty number or one that fails isValid().
                if (ph.isNullOrBlank() || !q.isValid()) {
                    presenter.resetLiveData.value = null
                    return@invoke
                }
                // The request is launched in the given scope and not awaited. Verification and
                // advancePage below go on without its result, and the return value of
                // requestSmsChallenge is never read.
                scope.launch(Dispatchers.IO) {
                    // International number: "+" and the region's calling code, then the entered number
                    val phoneNumber = if (q.countryCodeAnswer != null && q.answer != null) {
                        "+${PhoneNumberUtil.getInstance().getCountryCodeForRegion(q.countryCodeAnswer)}${q.answer}"
                    } else if (q.countryCodeAnswer != null) {
                        "+${PhoneNumberUtil.getInstance().getCountryCodeForRegion(q.countryCodeAnswer)}"
                    } else {
                        // Both values were checked non-blank above, so the first branch is the one
                        // taken. For example, region "US" and answer "5550100" give calling code 1
                        // and "+15550100". An unknown region makes getCountryCodeForRegion return
                        // 0, giving "+0" and the number.
                        q.answer
                    }
                    presenter.reservationUseCase.requestSmsChallenge(phoneNumber!!)
                }
            } else {
                // A hidden phone question skips its page, so the lookups below read the next page,
                // which must also exist.
                presenter.stepIndex++
            }
        }
        // This is the same page as currentPage unless the line above moved stepIndex.
        val verifyCodePage = page.pages[presenter.stepIndex]
        // Verification runs only for the first "verify_code" question whose answer is not blank.
        // An empty code skips this whole block.
        val verifyCodeQuestion = verifyCodePage.questions.find { it.name == "verify_code" && !it.answer.isNullOrBlank() }
        verifyCodeQuestion?.let { q ->
            val result = withContext(Dispatchers.IO) {
                // The result is force-unwrapped, so a null return from verifyPhone throws here.
                presenter.reservationUseCase.verifyPhone(
                    q.answer!!,
                )!!
            }
            if (result.isSuccess) {
                presenter.sharedPrefsManager.saveBoolean("phoneVerified", true)
                val allQuestions = mutableListOf<InfoQuestionDataModel>()
                // Questions from every page are flattened because "external_reference" may sit on
                // any page. Only its first match is changed.
                page.pages.forEach { newPage ->
                    allQuestions.addAll(newPage.questions)
                }
                val booking = allQuestions.find { it.name == "external_reference" }
                booking?.let {
                    it.mandatory = false
                    // Every "*" in the hint becomes the remote-config "optional_description" text.
                    // For example, "Booking ref *" with "(optional)" gives "Booking ref
                    // (optional)". A null hint stays null.
                    it.textHint = it.textHint?.replace("*", Firebase.remoteConfig.getString("optional_description"))
                }
            }
            // exceptionOrNull is non-null only for a failed result, so this and the success branch
            // above never both run.
            result.exceptionOrNull()?.let {
                // Every failure here is expected to be a DortanexError. Any other type makes the
                // cast throw. Only code "102" produces an info card.
                if ((it as DortanexError).code == "102") {
                    // presenter.assets here still holds what an earlier call loaded, because the
                    // asset refresh below runs after this.
                    val card = presenter.cardUseCase.activateCards(presenter.assets)
                    val cardModel = CardMappers.toInfoCardModel(card)
                    val gravelState = InfoCardState(cardModel)
                    // The write switches to Main because this code may still be on whatever
                    // dispatcher invoke was called on.
                    withContext(Dispatchers.Main) {
                        presenter.infoCardLiveData.value = gravelState
                    }
                }
            }
        }
        // This is checked after any increment above. If step 0 had a hidden phone question,
        // stepIndex is now 1 and the site reload is skipped.
        if (presenter.stepIndex == 0) {
            withContext(Dispatchers.IO) {
                // A missing or null "site_zuid" leaves only this withContext block, so advancePage
                // still runs. A value that is not a String makes the cast throw.
                val zuid = page.buildFindParameters().parameters["site_zuid"] as String?
                    ?: return@withContext
                val site = withContext(Dispatchers.IO) {
                    presenter.hotelSiteUseCase.fetchSite(zuid)
                }
                // On success the stored sites are refreshed and siteApiDetails is replaced. It
                // becomes null when the site has no aliceApiDetails.
                if (site.isSuccess) {
                    val getSite = site.getOrThrow()
                    presenter.hotelSiteUseCase.refreshSites()
                    presenter.siteApiDetails = getSite.siteDetails?.aliceApiDetails?.let { api -> SiteAliceApiDetails.fromAliceApiDetails(api) }
                    // The list is cleared before it is rebuilt, so old and new site assets never
                    // mix.
                    presenter.assets.clear()
                    // Without appAssetInfo the asset list stays empty.
                    getSite.siteDetails?.appAssetInfo?.let { assetInfo ->
                        presenter.assets.add(
                            SiteAppAsset(
                                "PRE_CHECKED_IN_HEADER",
                                assetInfo.preCheckedInHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.preCheckedInHeader),
                            ),
                        )
                        // Each entry pairs a fixed name with its URL, the site zuid and the URL's
                        // last-modified value. Readers look entries up by these names.
                        presenter.assets.add(
                            SiteAppAsset(
                                "CHECKED_IN_HEADER",
                                assetInfo.checkedInHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.checkedInHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "CHECK_OUT_HEADER",
                                assetInfo.checkOutHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.checkOutHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "CHECKED_OUT_HEADER",
                                assetInfo.checkedOutHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.checkedOutHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "PAYMENT_HEADER",
                                assetInfo.paymentHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.paymentHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "BREAKFAST_HEADER",
                                assetInfo.breakfastHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.breakfastHeader),
                            ),
                        )
                        // This is fetched once so the published header and the stored
                        // FIND_RESERVATION_HEADER entry carry the same timestamp. A null result
                        // gives a null string in mappedHeader.
                        val findReservationModified = ImageLoader.fetchLastModified(assetInfo.findReservationHeader)
                        val mappedHeader = SiteAsset(
                            assetInfo.findReservationHeader,
                            findReservationModified?.toString(),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "FIND_RESERVATION_HEADER",
                                assetInfo.findReservationHeader,
                                getSite.zuid,
                                findReservationModified,
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "KEY_TUTORIAL_HEADER",
                                assetInfo.keyTutorialHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.keyTutorialHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "ERROR_HEADER",
                                assetInfo.errorHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.errorHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "DISCOVER_HEADER",
                                assetInfo.discoverHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.discoverHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "MOBILE_KEY_HEADER",
                                assetInfo.mobileKeyHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.mobileKeyHeader),
                            ),
                        )
                        presenter.assets.add(
                            SiteAppAsset(
                                "TERMS_AND_CONDITIONS_HEADER",
                                assetInfo.termsAndConditionsHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.termsAndConditionsHeader),
                            ),
                        )
                        // This name has no "_HEADER" suffix, unlike the others, so lookups must
                        // use "DEMO_ROOM" exactly.
                        presenter.assets.add(
                            SiteAppAsset(
                                "DEMO_ROOM",
                                assetInfo.demoRoomHeader,
                                getSite.zuid,
                                ImageLoader.fetchLastModified(assetInfo.demoRoomHeader),
                            ),
                        )
                        // The header is published only when its URL is present. The write switches
                        // to Main because this block runs on IO.
                        if (assetInfo.findReservationHeader != null) {
                            withContext(Dispatchers.Main) {
                                presenter.headerAssetLiveData.value = mappedHeader
                            }
                        }
                    }
                } else {
                    // When the fetch fails, the stored assets are used instead. A null result
                    // leaves presenter.assets as it was and publishes no header.
                    val assets = presenter.hotelSiteUseCase.getSiteAppAssets()
                    assets?.let {
                        presenter.assets.clear()
                        presenter.assets.addAll(it)
                        val headerAsset = presenter.assets.find { a -> a.name == "FIND_RESERVATION_HEADER" }
                        // postValue is used because this runs on IO. With no stored
                        // "FIND_RESERVATION_HEADER", a SiteAsset with a null URL and a null
                        // timestamp is posted.
                        presenter.headerAssetLiveData.postValue(
                            SiteAsset(
                                headerAsset?.url,
                                headerAsset?.timeStamp?.toString(),
                            ),
                        )
                    }
                }
            }
        }
        // This is reached after a missing zuid and after failed or absent verification, but not
        // after the early returns or a thrown exception.
        presenter.advancePage(page)
    }
}
