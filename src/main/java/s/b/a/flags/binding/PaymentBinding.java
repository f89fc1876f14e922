/*
 * Holds typed references to the views of a payment screen whose root is a LinearLayout. The
 * references are built from an already inflated view tree in one static call to bind. bind looks
 * up each required view by id in a fixed order. It stops at the first view that is absent and
 * throws a NullPointerException that names that view's resource. Otherwise it passes every view,
 * plus a nested ProfileItemBinding built from the paymentMirItem view, to the constructor. All
 * fields are final, so a binding stays tied to the tree it was built from; a new tree needs a new
 * call to bind.
 */
package s.b.a.flags.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import ru.valledex.lkcomu_vld.R;
import ru.valledex.lkkcomu.utils.MoneyEditText;

import app.ui.binding.ProfileItemBinding;

public final class PaymentBinding {
    /**
     * This is the view passed to bind, cast to LinearLayout. It is separate from rootLayout, which
     * is a ConstraintLayout found inside it by id.
     */
    public final LinearLayout rootView;

    public final ConstraintLayout eprLayout;

    public final SwitchCompat eprSwitch;

    public final TextView accountNumberText;

    public final TextView addressText;

    public final Button payButton;

    public final TextView choosingHeaderText;

    public final TextView conditionsText;

    public final AppCompatEditText emailInput;

    public final TextInputLayout emailInputLayout;

    public final TextView eprAgreementText;

    public final ImageView logoImage;

    /**
     * A nested binding created by passing the paymentMirItem view to ProfileItemBinding.bind. It
     * is not a widget found directly by id.
     */
    public final ProfileItemBinding mirItem;

    /**
     * The ConstraintLayout with id payment_root_layout, found under rootView. It is stored
     * separately from rootView itself.
     */
    public final ConstraintLayout rootLayout;

    public final SwitchCompat paymentSwitch;

    public final SwitchCompat insuranceSwitch;

    public final SwitchCompat tovgkoSwitch;

    public final Toolbar toolbar;

    public final TextView cardsHeaderText;

    public final ImageView cardsLogoImage;

    public final ImageView cardsLogoEprImage;

    /**
     * Declared as MoneyEditText, so the view with id payment_value_edit_text must be that class or
     * a subclass. Otherwise the typed lookup in bind fails with a ClassCastException.
     */
    public final MoneyEditText valueInput;

    public final TextView valueHeaderText;

    public final TextInputLayout valueInputLayout;

    /**
     * Stores each argument as given, with no checks of its own. Only bind tests each looked-up
     * view for null before calling this, so a direct caller must supply the views itself.
     */
    public PaymentBinding(LinearLayout rootView, ConstraintLayout eprLayout,
                           SwitchCompat eprSwitch, TextView accountNumberText,
                           TextView addressText, Button payButton,
                           TextView choosingHeaderText, TextView conditionsText,
                           AppCompatEditText emailInput,
                           TextInputLayout emailInputLayout,
                           TextView eprAgreementText, ImageView logoImage,
                           ProfileItemBinding mirItem,
                           ConstraintLayout rootLayout,
                           SwitchCompat paymentSwitch,
                           SwitchCompat insuranceSwitch, SwitchCompat tovgkoSwitch,
                           Toolbar toolbar, TextView cardsHeaderText,
                           ImageView cardsLogoImage, ImageView cardsLogoEprImage,
                           MoneyEditText valueInput, TextView valueHeaderText,
                           TextInputLayout valueInputLayout) {
        this.rootView = rootView;
        this.eprLayout = eprLayout;
        this.eprSwitch = eprSwitch;
        this.accountNumberText = accountNumberText;
        this.addressText = addressText;
        this.payButton = payButton;
        this.choosingHeaderText = choosingHeaderText;
        this.conditionsText = conditionsText;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.eprAgreementText = eprAgreementText;
        this.logoImage = logoImage;
        this.mirItem = mirItem;
        this.rootLayout = rootLayout;
        this.paymentSwitch = paymentSwitch;
        this.insuranceSwitch = insuranceSwitch;
        this.tovgkoSwitch = tovgkoSwitch;
        this.toolbar = toolbar;
        this.cardsHeaderText = cardsHeaderText;
        this.cardsLogoImage = cardsLogoImage;
        this.cardsLogoEprImage = cardsLogoEprImage;
        this.valueInput = valueInput;
        this.valueHeaderText = valueHeaderText;
        this.valueInputLayout = valueInputLayout;
    }

    /**
     * Looks up views under rootView in the order the fields are declared, and returns a binding
     * only if every one is present. For example, if payment_button_pay is absent, the four earlier
     * checks pass. At the break, id still holds R.id.payment_button_pay, so the method throws with
     * that view's resource name. The views after it are never looked up.
     */
    public static PaymentBinding bind(View rootView) {
        // Declared outside the labeled block so that the failure path after the block can read the
        // id of the lookup that failed.
        int id;
        // Each break leaves this block, skips the return and reaches the throw below. The block
        // itself never finishes normally, because it ends in a return.
        missingId: {
            // Each step sets id before calling findViewById. If a new lookup were added without
            // setting id first, a missing view would be reported under the previous view's id.
            id = R.id.eprPaymentAgreeentLayout;
            ConstraintLayout eprLayout = rootView.findViewById(id);
            if (eprLayout == null) {
                break missingId;
            }

            id = R.id.eprSwitchAgreement;
            // findViewById is generic, so its result is cast to the declared local type. A view
            // that has the right id but the wrong class throws ClassCastException; it does not
            // take the null path.
            SwitchCompat eprSwitch = rootView.findViewById(id);
            if (eprSwitch == null) {
                break missingId;
            }

            id = R.id.payment_account_number;
            TextView accountNumberText = rootView.findViewById(id);
            if (accountNumberText == null) {
                break missingId;
            }

            id = R.id.payment_address_tv;
            TextView addressText = rootView.findViewById(id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.payment_button_pay;
            Button payButton = rootView.findViewById(id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.payment_choosing_header;
            TextView choosingHeaderText = rootView.findViewById(id);
            if (choosingHeaderText == null) {
                break missingId;
            }

            id = R.id.payment_conditions_trigger;
            TextView conditionsText = rootView.findViewById(id);
            if (conditionsText == null) {
                break missingId;
            }

            id = R.id.paymentEmailInput;
            AppCompatEditText emailInput = rootView.findViewById(id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.paymentEmailInputLayout;
            TextInputLayout emailInputLayout = rootView.findViewById(id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.paymentEprTextAgreement;
            TextView eprAgreementText = rootView.findViewById(id);
            if (eprAgreementText == null) {
                break missingId;
            }

            id = R.id.payment_img_logo;
            ImageView logoImage = rootView.findViewById(id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.paymentMirItem;
            // Fetched as a plain View because it is handed whole to ProfileItemBinding.bind rather
            // than used as a widget. Only its presence is checked here.
            View paymentMirItem = rootView.findViewById(id);
            if (paymentMirItem == null) {
                break missingId;
            }
            // Runs before the remaining lookups. Any exception thrown by the nested bind therefore
            // appears before a later missing view could be reported.
            ProfileItemBinding mirItem = ProfileItemBinding.bind(paymentMirItem);

            id = R.id.payment_root_layout;
            ConstraintLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.payment_switch_agreement;
            SwitchCompat paymentSwitch = rootView.findViewById(id);
            if (paymentSwitch == null) {
                break missingId;
            }

            id = R.id.payment_switch_insurance;
            SwitchCompat insuranceSwitch = rootView.findViewById(id);
            if (insuranceSwitch == null) {
                break missingId;
            }

            id = R.id.payment_switch_tovgko;
            SwitchCompat tovgkoSwitch = rootView.findViewById(id);
            if (tovgkoSwitch == null) {
                break missingId;
            }

            id = R.id.payment_toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.payment_type_of_cards_header;
            TextView cardsHeaderText = rootView.findViewById(id);
            if (cardsHeaderText == null) {
                break missingId;
            }

            id = R.id.payment_type_of_cards_logo;
            ImageView cardsLogoImage = rootView.findViewById(id);
            if (cardsLogoImage == null) {
                break missingId;
            }

            id = R.id.paymentTypeOfCardsLogoEprPay;
            ImageView cardsLogoEprImage = rootView.findViewById(id);
            if (cardsLogoEprImage == null) {
                break missingId;
            }

            id = R.id.payment_value_edit_text;
            MoneyEditText valueInput = rootView.findViewById(id);
            if (valueInput == null) {
                break missingId;
            }

            id = R.id.payment_value_header;
            TextView valueHeaderText = rootView.findViewById(id);
            if (valueHeaderText == null) {
                break missingId;
            }

            id = R.id.payment_value_input_layout;
            TextInputLayout valueInputLayout = rootView.findViewById(id);
            if (valueInputLayout == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, after every lookup has succeeded. A root
            // of another class passes all the checks and then fails with ClassCastException.
            return new PaymentBinding((LinearLayout) rootView, eprLayout, eprSwitch,
                    accountNumberText, addressText, payButton, choosingHeaderText, conditionsText,
                    emailInput, emailInputLayout, eprAgreementText, logoImage, mirItem, rootLayout,
                    paymentSwitch, insuranceSwitch, tovgkoSwitch, toolbar, cardsHeaderText,
                    cardsLogoImage, cardsLogoEprImage, valueInput, valueHeaderText,
                    valueInputLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path. A layout that lacks any required view always ends
        // here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
