/*
 * Looks up each view of the order form by id once, at construction, so the screen can reach them
 * as typed properties without repeated findViewById calls. Construct it only after the layout is
 * inflated. Each property has a non-null type, so an id missing from the view throws at
 * construction rather than later. Some property names don't follow their ids: footerText is the
 * view with id order_service_title, labelOne wraps the first name and labelTwo wraps the last
 * name.
 */
package app.catalog.order.service

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of fragment_order_service, looked up once when the view is ready.
 */
class OrderServiceBinding(view: View) {
    val toolbar: Toolbar = view.findViewById(R.id.order_service_toolbar)
    val footerText: TextView = view.findViewById(R.id.order_service_title)
    val priceText: TextView = view.findViewById(R.id.order_service_price)
    val orderServiceAccountNumber: Spinner = view.findViewById(R.id.order_service_account_number)
    val orderServiceAddressInputLayout: TextInputLayout = view.findViewById(R.id.order_service_address_layout)
    val addressInput: EditText = view.findViewById(R.id.order_service_address)
    val orderServiceAddressValueShow: TextInputLayout = view.findViewById(R.id.order_service_address_value_layout)
    val extraInput: EditText = view.findViewById(R.id.order_service_address_value)
    val labelTwo: TextInputLayout = view.findViewById(R.id.order_service_last_name_layout)
    val orderServiceLastName: EditText = view.findViewById(R.id.order_service_last_name)
    val labelOne: TextInputLayout = view.findViewById(R.id.order_service_first_name_layout)
    val orderServiceFirstName: EditText = view.findViewById(R.id.order_service_first_name)
    val middleNameInput: EditText = view.findViewById(R.id.order_service_middle_name)
    val phoneLayout: TextInputLayout = view.findViewById(R.id.order_service_phone_layout)
    val orderServicePhone: EditText = view.findViewById(R.id.order_service_phone)
    val emailLayout: TextInputLayout = view.findViewById(R.id.order_service_email_layout)
    val orderServiceEmail: EditText = view.findViewById(R.id.order_service_email)
    val optionGroup: RadioGroup = view.findViewById(R.id.order_service_payment_types)
    val hintText: TextView = view.findViewById(R.id.order_service_payment_hint)
    val saveButton: Button = view.findViewById(R.id.order_service_submit)

    companion object {
        // Same as calling the constructor; each call repeats all the lookups.
        fun bind(view: View) = OrderServiceBinding(view)
    }
}
