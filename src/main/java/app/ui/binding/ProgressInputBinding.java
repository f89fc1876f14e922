/*
 * Wraps a view tree with a LinearLayout root and six required children: a progress button, a
 * TextInputLayout, an image view, a toolbar, an edit text and a text view. bind looks them up in a
 * fixed order and builds an instance only when all six exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewIds;
import ru.valledex.lkkcomu.utils.ProgressButtonView;

public final class ProgressInputBinding {

    /**
     * This is the view given to bind, cast to LinearLayout rather than found by id.
     */
    public final LinearLayout root;

    public final ProgressButtonView progressButton;

    public final TextInputLayout inputLayout;

    public final AppCompatImageView iconView;

    public final Toolbar toolbar;

    public final EditText inputEdit;

    public final TextView counterText;

    /**
     * Stores the seven references as given. Only bind guarantees that they are non-null.
     */
    public ProgressInputBinding(
            LinearLayout root,
            ProgressButtonView progressButton,
            TextInputLayout inputLayout,
            AppCompatImageView iconView,
            Toolbar toolbar,
            EditText inputEdit,
            TextView counterText
    ) {
        this.root = root;
        this.progressButton = progressButton;
        this.inputLayout = inputLayout;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.inputEdit = inputEdit;
        this.counterText = counterText;
    }

    /**
     * Each lookup is cast to its field's type, so a wrong view class under a correct id gives
     * ClassCastException rather than the missing-view error.
     */
    public static ProgressInputBinding bind(View view) {
        int id;
        // id carries the current lookup's constant, so the throw can name whichever one failed.
        id = ViewIds.xd;
        {
            // The first required child. If it is absent, none of the other five are searched.
            ProgressButtonView progressButton = (ProgressButtonView) view.findViewById(id);
            if (progressButton != null) {
                id = ViewIds.yd;
                {
                    TextInputLayout inputLayout = (TextInputLayout) view.findViewById(id);
                    if (inputLayout != null) {
                        id = ViewIds.zd;
                        {
                            AppCompatImageView iconView = (AppCompatImageView) view.findViewById(id);
                            if (iconView != null) {
                                // Example: if xd, yd and zd resolve but Ad does not, id is
                                // ViewIds.Ad at the throw, and the lookups for Bd and Ij never
                                // run.
                                id = ViewIds.Ad;
                                {
                                    Toolbar toolbar = (Toolbar) view.findViewById(id);
                                    if (toolbar != null) {
                                        id = ViewIds.Bd;
                                        {
                                            EditText inputEdit = (EditText) view.findViewById(id);
                                            if (inputEdit != null) {
                                                id = ViewIds.Ij;
                                                {
                                                    TextView counterText = (TextView) view.findViewById(id);
                                                    if (counterText != null) {
                                                        // Only reached when all six children exist. The root
                                                        // cast throws ClassCastException if the view is not
                                                        // a LinearLayout.
                                                        return new ProgressInputBinding(
                                                                (LinearLayout) view,
                                                                progressButton,
                                                                inputLayout,
                                                                iconView,
                                                                toolbar,
                                                                inputEdit,
                                                                counterText
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failed id into its resource name for the message text.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)
                )
        );
    }

}
