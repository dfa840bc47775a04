/*
 * Renders the registration model's guest info questions as a form list, one row per question.
 * getItemViewType maps each question's type string to a view type number. onCreateViewHolder
 * builds the matching holder, inflating some layouts by hand and checking their required children.
 * onBindViewHolder casts the holder to BaseViewHolder and binds it with the question and two
 * helpers that receive this adapter. The questions list is read by position, so its size must not
 * change without notifying the adapter.
 */
package app.offers.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.widget.CountrySpinnerView
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint
import com.dortanex.mobile.apps.widget.PaymentWebView
import com.dortanex.mobile.apps.widget.SpinnerViewWithHint
import app.checkout.ScreenNavigationLambda
import app.door.RegistrationModel
import app.binding.ButtonPanelBinding
import app.binding.ButtonTextPairBinding
import app.binding.CountryInputBinding
import app.binding.SpinnerPairBinding
import app.binding.TextInputItemBinding
import app.binding.TextPairBinding
import app.form.fields.BackgroundViewHolder
import app.form.fields.BaseViewHolder
import app.form.fields.ButtonViewHolder
import app.form.fields.CountryViewHolder
import app.form.fields.DetailsViewHolder
import app.form.fields.SpinnerFieldViewHolder
import app.form.fields.TextFieldViewHolder
import app.form.fields.TextFieldViewHolder2
import app.form.fields.TextViewHolder
import androidx.viewbinding.ViewBindings

class RegistrationAdapter(
    internal val model: RegistrationModel,
    internal val onAction: ScreenNavigationLambda?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An unrecognized type falls back to 0, like TITLE; for example, a type of "SIGNATURE" gets a
     * title row.
     */
    override fun getItemViewType(position:Int) = when(model.guestInfoDataModel.questions[position].type) {
        "TITLE" -> 0
        "TEXT" -> 1
        "PHONE" -> 2
        "EMAIL" -> 3
        "ADDRESS_TYPE" -> 4
        "DATE" -> 5
        "PAYMENT" -> 6
        "PICKER" -> 7
        else -> 0
    }

    // Layouts are inflated by hand; a missing required child view fails with its resource name
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        0 -> {
            // The flag is read when the holder is created, so a recycled holder keeps the value it
            // was built with.
            val showDetails = model.guestInfoDataModel.showCopyAddressButton
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_title, parent, false)
            val copyDetails = ViewBindings.findChildViewById<View>(view, R.id.copyDetails) as Button?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.copyDetails))
            val note = ViewBindings.findChildViewById<View>(view, R.id.note) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.note))
            val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            DetailsViewHolder(showDetails, ButtonTextPairBinding(view as ConstraintLayout, copyDetails, note, title))
        }
        // TEXT and EMAIL build the same holder class, but their view type numbers differ, so
        // RecyclerView recycles their holders in separate pools.
        1 -> TextFieldViewHolder2(TextInputItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        2 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_phone_number, parent, false)
            val countryCodeView = ViewBindings.findChildViewById<View>(view, R.id.countryCodeView) as CountrySpinnerView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.countryCodeView))
            val phoneNumberView = ViewBindings.findChildViewById<View>(view, R.id.phoneNumberView) as EditTextWithAnimatedHint?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.phoneNumberView))
            CountryViewHolder(CountryInputBinding(view as ConstraintLayout, countryCodeView, phoneNumberView))
        }
        3 -> TextFieldViewHolder2(TextInputItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        4 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_address_type, parent, false)
            // The two tab lookups only check that the tabs exist, and their results are discarded.
            ViewBindings.findChildViewById<View>(view, R.id.business_address_tab) as TabItem?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.business_address_tab))
            ViewBindings.findChildViewById<View>(view, R.id.private_address_tab) as TabItem?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.private_address_tab))
            BackgroundViewHolder(view as TabLayout)
        }
        // DATE uses TextFieldViewHolder, which also takes the context, unlike the
        // TextFieldViewHolder2 rows.
        5 -> TextFieldViewHolder(parent.context, TextInputItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        6 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_payment, parent, false)
            val payButton = ViewBindings.findChildViewById<View>(view, R.id.payButton) as Button?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.payButton))
            // The payment view is only checked for presence, and the binding receives just the
            // root and the pay button.
            ViewBindings.findChildViewById<View>(view, R.id.paymentView) as PaymentWebView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentView))
            // onAction may be null, and it is handed to the holder unchanged.
            ButtonViewHolder(ButtonPanelBinding(view as ConstraintLayout, payButton)).apply { onClickAction = onAction }
        }
        7 -> {
            // The layout's root is the spinner itself, so it is passed as both the root and the
            // content view.
            val spinner = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_picker, parent, false) as SpinnerViewWithHint
            SpinnerFieldViewHolder(SpinnerPairBinding(spinner, spinner))
        }
        else -> {
            // This branch runs only for a view type outside 0 to 7, which getItemViewType never
            // returns.
            val label = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_label, parent, false) as TextView
            TextViewHolder(TextPairBinding(label, label))
        }
    }

    override fun getItemCount(): Int = model.guestInfoDataModel.questions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built above must be a BaseViewHolder, or this cast throws
        // ClassCastException.
        val item = holder as BaseViewHolder
        // Each bind creates a new picker handler and a new sync action, and both receive this
        // adapter.
        item.bind(model.guestInfoDataModel.questions[position], PickerSelectionHandler(this), SelectionSyncAction(this))
    }

    /**
     * Only the first failing question is rebound, and nothing happens if all questions are valid;
     * for example, with validity [true, false, false], only index 1 is refreshed.
     */
    fun notifyFirstInvalid() {
        for((index, question) in model.guestInfoDataModel.questions.withIndex()) {
            if(!question.isValid()) {
                notifyItemChanged(index)
                break
            }
        }
    }
}
