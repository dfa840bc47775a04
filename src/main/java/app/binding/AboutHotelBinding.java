/*
 * Holds the views of the about-hotel screen for direct field access. bind looks up each required
 * child of an inflated layout by id, in declaration order, and passes them to the constructor. The
 * first missing id ends the search and raises NullPointerException naming that resource. The root
 * is passed twice, so rootView and scrollView are the same ScrollView, and getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanex.mobile.apps.R;

public final class AboutHotelBinding implements ViewBinding {
    /**
     * Private, and read through getRoot.
     */
    private final ScrollView rootView;
    public final ImageView dataPolicyLinkIcon;
    public final TextView dataPolicyTitle;
    public final TextView faqText;
    public final ImageView faqTextLinkIcon;
    public final TextView hotelDescription;
    public final TextView hotelLabel;
    /**
     * Field names are the layout ids in camel case, so label_faq becomes labelFaq and
     * relativeLayout_dataPolicy becomes relativeLayoutDataPolicy.
     */
    public final TextView labelFaq;
    public final TextView labelPolicy;
    public final TextView labelTerms;
    public final RelativeLayout relativeLayoutDataPolicy;
    public final RelativeLayout relativeLayoutFaq;
    public final RelativeLayout relativeLayoutTermsOfUseHotel;
    /**
     * When built by bind, this is the same object as rootView; no child lookup is made for it.
     */
    public final ScrollView scrollView;
    public final ImageView termsOfUseHotelLinkIcon;
    public final TextView termsOfUseHotelTitle;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews or ImageViews
     * compiles but binds the wrong view.
     */
    public AboutHotelBinding(ScrollView rootView, ImageView dataPolicyLinkIcon, TextView dataPolicyTitle, TextView faqText, ImageView faqTextLinkIcon, TextView hotelDescription, TextView hotelLabel, TextView labelFaq, TextView labelPolicy, TextView labelTerms, RelativeLayout relativeLayoutDataPolicy, RelativeLayout relativeLayoutFaq, RelativeLayout relativeLayoutTermsOfUseHotel, ScrollView scrollView, ImageView termsOfUseHotelLinkIcon, TextView termsOfUseHotelTitle) {
        this.rootView = rootView;
        this.dataPolicyLinkIcon = dataPolicyLinkIcon;
        this.dataPolicyTitle = dataPolicyTitle;
        this.faqText = faqText;
        this.faqTextLinkIcon = faqTextLinkIcon;
        this.hotelDescription = hotelDescription;
        this.hotelLabel = hotelLabel;
        this.labelFaq = labelFaq;
        this.labelPolicy = labelPolicy;
        this.labelTerms = labelTerms;
        this.relativeLayoutDataPolicy = relativeLayoutDataPolicy;
        this.relativeLayoutFaq = relativeLayoutFaq;
        this.relativeLayoutTermsOfUseHotel = relativeLayoutTermsOfUseHotel;
        this.scrollView = scrollView;
        this.termsOfUseHotelLinkIcon = termsOfUseHotelLinkIcon;
        this.termsOfUseHotelTitle = termsOfUseHotelTitle;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView, so callers need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ScrollView, or the casts at the end throw ClassCastException after every
     * child was found.
     */
    public static AboutHotelBinding bind(View rootView) {
        // Holds the id last tried, so the error after the block can name the view that was
        // missing.
        int id;
        // A labeled block: each break skips the return and falls through to the throw below.
        missingId: {
            id = R.id.dataPolicyLinkIcon;
            // findChildViewById searches below rootView and gives null when no view has the id;
            // the result is cast to the declared type, so a view of another type throws
            // ClassCastException.
            ImageView dataPolicyLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (dataPolicyLinkIcon == null) {
                break missingId;
            }
            id = R.id.dataPolicyTitle;
            TextView dataPolicyTitle = ViewBindings.findChildViewById(rootView, id);
            if (dataPolicyTitle == null) {
                break missingId;
            }
            id = R.id.faqText;
            TextView faqText = ViewBindings.findChildViewById(rootView, id);
            if (faqText == null) {
                break missingId;
            }
            id = R.id.faqTextLinkIcon;
            ImageView faqTextLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (faqTextLinkIcon == null) {
                break missingId;
            }
            id = R.id.hotelDescription;
            TextView hotelDescription = ViewBindings.findChildViewById(rootView, id);
            if (hotelDescription == null) {
                break missingId;
            }
            id = R.id.hotelLabel;
            TextView hotelLabel = ViewBindings.findChildViewById(rootView, id);
            if (hotelLabel == null) {
                break missingId;
            }
            id = R.id.label_faq;
            TextView labelFaq = ViewBindings.findChildViewById(rootView, id);
            if (labelFaq == null) {
                break missingId;
            }
            id = R.id.label_policy;
            TextView labelPolicy = ViewBindings.findChildViewById(rootView, id);
            if (labelPolicy == null) {
                break missingId;
            }
            id = R.id.label_terms;
            TextView labelTerms = ViewBindings.findChildViewById(rootView, id);
            if (labelTerms == null) {
                break missingId;
            }
            id = R.id.relativeLayout_dataPolicy;
            RelativeLayout relativeLayoutDataPolicy = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutDataPolicy == null) {
                break missingId;
            }
            id = R.id.relativeLayout_faq;
            RelativeLayout relativeLayoutFaq = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutFaq == null) {
                break missingId;
            }
            id = R.id.relativeLayout_termsOfUseHotel;
            RelativeLayout relativeLayoutTermsOfUseHotel = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutTermsOfUseHotel == null) {
                break missingId;
            }
            id = R.id.termsOfUseHotelLinkIcon;
            ImageView termsOfUseHotelLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseHotelLinkIcon == null) {
                break missingId;
            }
            // This is the last check: reaching the return means all fourteen children were found.
            id = R.id.termsOfUseHotelTitle;
            TextView termsOfUseHotelTitle = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseHotelTitle == null) {
                break missingId;
            }
            // rootView fills both the root and the scrollView slots.
            return new AboutHotelBinding((ScrollView) rootView, dataPolicyLinkIcon, dataPolicyTitle, faqText, faqTextLinkIcon, hotelDescription, hotelLabel, labelFaq, labelPolicy, labelTerms, relativeLayoutDataPolicy, relativeLayoutFaq, relativeLayoutTermsOfUseHotel, (ScrollView) rootView, termsOfUseHotelLinkIcon, termsOfUseHotelTitle);
        }
        // getResourceName gives the full name, such as "com.dortanex.mobile.apps:id/faqText" for
        // the faqText id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
