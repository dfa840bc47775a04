/*
 * Holds the booking form's views. The constructor copies each argument into the field of the same
 * name, and getRoot returns the ScrollView root.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Built by BookingFragment; the root is passed twice, as the root and as scrollView.
 */
public final class BookingBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button cancel;
    public final TextView checkinDate;
    public final TextView checkoutDate;
    public final Button create;
    public final EditText firstName;
    public final AppCompatImageView headerImage;
    public final EditText lastName;
    /**
     * The same object as rootView when built as BookingFragment does, but public where rootView is
     * private.
     */
    public final ScrollView scrollView;
    public final Spinner sitePicker;
    public final TextView siteTitle;

    /**
     * These are positional arguments of shared types: firstName and lastName, checkinDate and
     * checkoutDate, or cancel and create can be swapped without a compile error, binding the wrong
     * view.
     */
    public BookingBinding(ScrollView rootView, Button cancel, TextView checkinDate, TextView checkoutDate, Button create, EditText firstName, AppCompatImageView headerImage, EditText lastName, ScrollView scrollView, Spinner sitePicker, TextView siteTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.create = create;
        this.firstName = firstName;
        this.headerImage = headerImage;
        this.lastName = lastName;
        this.scrollView = scrollView;
        this.sitePicker = sitePicker;
        this.siteTitle = siteTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
