/*
 * Holds typed references to four views of a profile screen: the help text, the ads and aes items,
 * and the toolbar. It also holds the ConstraintLayout root. bind finds the four views by id in
 * order. It throws a NullPointerException naming the first one that is absent; otherwise it
 * constructs the binding.
 */
package s.b.a.flags.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.valledex.lkcomu_vld.R;

public final class ProfileBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView helpText;

    public final AppCompatTextView adsText;

    public final AppCompatTextView aesText;

    public final Toolbar toolbar;

    public ProfileBinding(ConstraintLayout rootView,
                          AppCompatTextView helpText,
                          AppCompatTextView adsText, AppCompatTextView aesText,
                          Toolbar toolbar) {
        this.rootView = rootView;
        this.helpText = helpText;
        this.adsText = adsText;
        this.aesText = aesText;
        this.toolbar = toolbar;
    }

    public static ProfileBinding bind(View rootView) {
        int id;
        // Uses the same labeled-block pattern as PaymentBinding.bind. id is set before each lookup
        // so that the throw after the block names the view that was missing.
        missingId: {
            id = R.id.profileHelpText;
            AppCompatTextView helpText = rootView.findViewById(id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.profileHomeItemAds;
            AppCompatTextView adsText = rootView.findViewById(id);
            if (adsText == null) {
                break missingId;
            }

            id = R.id.profileHomeItemAes;
            AppCompatTextView aesText = rootView.findViewById(id);
            if (aesText == null) {
                break missingId;
            }

            id = R.id.profileSubscriptionsToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups succeed. A root of
            // another type passes the checks and then fails here with ClassCastException.
            return new ProfileBinding((ConstraintLayout) rootView, helpText, adsText, aesText,
                    toolbar);
        }
        // Builds the error message from the resource name of the last id set. For example, if
        // profileHomeItemAes is absent, the message names profileHomeItemAes, and the toolbar is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
