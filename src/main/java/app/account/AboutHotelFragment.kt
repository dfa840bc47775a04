/*
 * Shows details of the site selected in SitesViewModel, with every label, icon and background
 * colour taken from remote config. onCreateView inflates and binds the layout. onViewCreated
 * subscribes to the view model's state, and each non-null site fills the description, sets up the
 * terms, data policy and FAQ rows, and attaches debounced click listeners for whichever URLs
 * exist. The binding field is the state every setup helper reads. The toolbar is refreshed on
 * resume and, when the fragment is visible, on each state update.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AboutHotelBinding
import app.checkin.util.observe
import app.checkin2.SiteNavigation
import app.checkin2.SitesViewModel
import app.offers.card.RemoteTextStyler
import app.ui.components.DebouncedClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AboutHotelFragment : BaseFragment() {

    private var binding: AboutHotelBinding? = null

    /**
     * Scoped to the activity, so this fragment shares one SitesViewModel instance, and its
     * selected site, with other fragments in that activity.
     */
    private val viewModel: SiteNavigation by activityViewModel<SitesViewModel>()

    /**
     * Both toolbar keys are read once, when the fragment object is constructed, so later remote
     * config activations reach only new instances.
     */
    private val topBarBackgroundKey: String = Firebase.remoteConfig.getString("topBarBackground")

    private val topBarItemKey = Firebase.remoteConfig.getString("topBarItem")

    private val shouldAnimate = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root =
            inflater.inflate(com.dortanex.mobile.apps.R.layout.fragment_about_hotel, container, false)

        // Set here and cleared in onDestroyView, so binding is non-null only while the view
        // exists; every binding!! below relies on that window.
        binding = AboutHotelBinding.bind(root)
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        updateToolbar(topBarBackgroundKey, topBarItemKey, sectionTag, shouldAnimate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null site leaves the screen as it was.
        observe(viewModel.observeState()) { site ->
            site?.let { item ->

                sectionTag = item.title
                binding!!.hotelDescription.text = item.description

                // Visibility uses isNullOrEmpty, but listeners below attach whenever a URL is
                // non-null, so an empty URL gets a listener on a row left GONE.
                val showToc = !item.termsOfUseUrl.isNullOrEmpty()
                val showDataPolicy = !item.dataPolicyUrl.isNullOrEmpty()
                val showFaq = !item.faqUrl.isNullOrEmpty()

                val firebase = Firebase

                // setupToc must run before setupDataPolicy: setupToc sets labelPolicy's text, then
                // setupDataPolicy colours it and ties its visibility to the data policy URL, not
                // the terms URL.
                updateBackgroundColor(firebase)
                setupText(firebase)
                setupIcons(firebase)
                setupDescription(firebase)
                setupToc(firebase, showToc)
                setupDataPolicy(firebase, showDataPolicy)
                setupFaq(firebase, showFaq)


                // Keeps a loaded but hidden fragment from changing the toolbar; onResume covers
                // the visible case.
                if (userVisibleHint) {
                    updateToolbar(topBarBackgroundKey, topBarItemKey, sectionTag, shouldAnimate)
                }

                item.termsOfUseUrl?.let { tocUrl ->
                    binding!!.relativeLayoutTermsOfUseHotel.setOnClickListener(DebouncedClickListener(TermsClickListener(this, tocUrl)))
                }

                item.dataPolicyUrl?.let { dpUrl ->
                    binding!!.relativeLayoutDataPolicy.setOnClickListener(DebouncedClickListener(DataPolicyClickListener(this, dpUrl)))
                }

                item.faqUrl?.let { faqUrl ->
                    binding!!.relativeLayoutFaq.setOnClickListener(DebouncedClickListener(FaqClickListener(this, faqUrl)))
                }
            }
        }
    }

    private fun updateBackgroundColor(firebase: Firebase) {
        val backgroundColor = firebase.remoteConfig.getString("background")

        // The remote value must be a colour string Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB, or it throws IllegalArgumentException.
        binding!!.scrollView.setBackgroundColor(android.graphics.Color.parseColor(backgroundColor))
    }

    private fun setupText(firebase: Firebase) {
        binding!!.faqText.text = getRemoteText(firebase, "about_faq_title")
        RemoteTextStyler.applyColor(firebase, "linkText", binding!!.faqText)

        binding!!.dataPolicyTitle.text = getRemoteText(firebase, "about_policy_title")
        RemoteTextStyler.applyColor(firebase, "linkText", binding!!.dataPolicyTitle)
    }

    private fun setupIcons(firebase: Firebase) {
        // One parsed colour tints all three link icons, with the same parseColor requirement as
        // the background.
        val iconTint = android.graphics.Color.parseColor(firebase.remoteConfig.getString("linkIcon"))
        binding!!.termsOfUseHotelLinkIcon.imageTintList = android.content.res.ColorStateList.valueOf(iconTint)
        binding!!.dataPolicyLinkIcon.imageTintList = android.content.res.ColorStateList.valueOf(iconTint)
        binding!!.faqTextLinkIcon.imageTintList = android.content.res.ColorStateList.valueOf(iconTint)
    }

    private fun setupDescription(firebase: Firebase) {
        binding!!.hotelLabel.text = getRemoteText(firebase, "about_description")
        RemoteTextStyler.applyColor(firebase, "primaryText", binding!!.hotelLabel)
        RemoteTextStyler.applyColor(firebase, "secondaryText", binding!!.hotelDescription)
    }

    private fun setupToc(firebase: Firebase, showToc: Boolean) {
        binding!!.labelPolicy.text = getRemoteText(firebase, "about_policy")
        binding!!.termsOfUseHotelTitle.text = getRemoteText(firebase, "about_hotel_toc_title")
        RemoteTextStyler.applyColor(firebase, "linkText", binding!!.termsOfUseHotelTitle)
        binding!!.relativeLayoutTermsOfUseHotel.visibility = if (showToc) View.VISIBLE else View.GONE

        binding!!.labelTerms.text = getRemoteText(firebase, "about_toc")
        RemoteTextStyler.applyColor(firebase, "primaryText", binding!!.labelTerms)
        binding!!.labelTerms.visibility = if (showToc) View.VISIBLE else View.GONE
    }

    private fun setupDataPolicy(firebase: Firebase, showDataPolicy: Boolean) {
        binding!!.relativeLayoutDataPolicy.visibility = if (showDataPolicy) View.VISIBLE else View.GONE
        RemoteTextStyler.applyColor(firebase, "primaryText", binding!!.labelPolicy)

        binding!!.labelPolicy.visibility = if (showDataPolicy) View.VISIBLE else View.GONE
    }

    private fun setupFaq(firebase: Firebase, showFaq: Boolean) {
        binding!!.relativeLayoutFaq.visibility = if (showFaq) View.VISIBLE else View.GONE
        binding!!.labelFaq.text = getRemoteText(firebase, "about_faq")
        RemoteTextStyler.applyColor(firebase, "primaryText", binding!!.labelFaq)

        binding!!.labelFaq.visibility = if (showFaq) View.VISIBLE else View.GONE
    }

    /**
     * Remote values hold line breaks as the two characters backslash and n; a value of
     * First\nSecond is shown on two lines.
     */
    private fun getRemoteText(firebase: Firebase, key: String): String {
        return firebase.remoteConfig.getString(key).replace(
            "\\n",
            "\n"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible is reported, with the simple class name as the identifier; hiding
        // does nothing.
        if (isVisibleToUser) {
            viewModel.navigateTo(AboutHotelFragment::class.java.simpleName)
        }
    }
}
