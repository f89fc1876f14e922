/*
 * Wraps a view tree whose root is a ConstraintLayout and exposes fifteen buttons, a content
 * LinearLayout, a toolbar and three text views as final fields. The static bind method is the
 * entry point. It looks up each view under the given root by ID, one after another. Only when
 * every lookup succeeds does it pass them all to the constructor. The first failed lookup stops
 * the chain and ends in a NullPointerException naming the missing ID, so a binding returned by
 * bind never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class ButtonPanelBinding {
    /**
     * The same View object passed to bind, cast to ConstraintLayout; it is the root the other
     * fields were found under, not one of its children.
     */
    public final ConstraintLayout rootView;

    /**
     * The fifteen button fields are declared, passed and looked up in the order 1, 10 to 15, then
     * 2 to 9. A new button has to go into matching positions in the field list, the constructor
     * parameters, the lookup chain and the constructor call.
     */
    public final Button button1;

    public final Button button10;

    public final Button button11;

    public final Button button12;

    public final Button button13;

    public final Button button14;

    public final Button button15;

    public final Button button2;

    public final Button button3;

    public final Button button4;

    public final Button button5;

    public final Button button6;

    public final Button button7;

    public final Button button8;

    public final Button button9;

    public final LinearLayout contentLayout;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final AppCompatTextView statusText;

    /**
     * Stores each argument as given, without null checks. The parameters are positional and
     * fifteen of them are Buttons, so swapping two Button arguments still compiles but binds the
     * wrong views. Only bind guarantees that none are null.
     */
    public ButtonPanelBinding(ConstraintLayout rootView, Button button1, Button button10, Button button11,
            Button button12, Button button13, Button button14, Button button15, Button button2, Button button3,
            Button button4, Button button5, Button button6, Button button7, Button button8, Button button9,
            LinearLayout contentLayout, Toolbar toolbar, TextView titleText, TextView subtitleText,
            AppCompatTextView statusText) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button10 = button10;
        this.button11 = button11;
        this.button12 = button12;
        this.button13 = button13;
        this.button14 = button14;
        this.button15 = button15;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }

    /**
     * Finds every required view under rootView; findViewById also matches rootView itself. Each
     * lookup sits inside the success branch of the one before it, so control reaches the
     * constructor call only if all twenty lookups return non-null. Any null drops out of every
     * open branch at once to the throw at the end.
     */
    public static ButtonPanelBinding bind(View rootView) {
        // Holds the ID of the lookup being tried and is reassigned before every findViewById, so
        // after a failure it still names the missing view, which the error message then reports.
        int id;
        id = ViewIds.button1;
        // findViewById is generic, so this assignment carries an implicit cast. A view that exists
        // under this ID but is not a Button throws ClassCastException here and never reaches the
        // missing-view message.
        Button button1 = rootView.findViewById(id);
        if (button1 != null) {
            id = ViewIds.button10;
            Button button10 = rootView.findViewById(id);
            if (button10 != null) {
                id = ViewIds.button11;
                Button button11 = rootView.findViewById(id);
                if (button11 != null) {
                    id = ViewIds.button12;
                    Button button12 = rootView.findViewById(id);
                    if (button12 != null) {
                        id = ViewIds.button13;
                        Button button13 = rootView.findViewById(id);
                        if (button13 != null) {
                            id = ViewIds.button14;
                            Button button14 = rootView.findViewById(id);
                            if (button14 != null) {
                                id = ViewIds.button15;
                                Button button15 = rootView.findViewById(id);
                                if (button15 != null) {
                                    id = ViewIds.button2;
                                    Button button2 = rootView.findViewById(id);
                                    if (button2 != null) {
                                        id = ViewIds.button3;
                                        Button button3 = rootView.findViewById(id);
                                        if (button3 != null) {
                                            id = ViewIds.button4;
                                            Button button4 = rootView.findViewById(id);
                                            if (button4 != null) {
                                                id = ViewIds.button5;
                                                Button button5 = rootView.findViewById(id);
                                                if (button5 != null) {
                                                    id = ViewIds.button6;
                                                    Button button6 = rootView.findViewById(id);
                                                    if (button6 != null) {
                                                        id = ViewIds.button7;
                                                        Button button7 = rootView.findViewById(id);
                                                        if (button7 != null) {
                                                            id = ViewIds.button8;
                                                            Button button8 = rootView.findViewById(id);
                                                            if (button8 != null) {
                                                                id = ViewIds.button9;
                                                                Button button9 = rootView.findViewById(id);
                                                                if (button9 != null) {
                                                                    id = ViewIds.buttonPanelContent;
                                                                    LinearLayout contentLayout = rootView.findViewById(id);
                                                                    if (contentLayout != null) {
                                                                        id = ViewIds.buttonPanelToolbar;
                                                                        Toolbar toolbar = rootView.findViewById(id);
                                                                        if (toolbar != null) {
                                                                            id = ViewIds.buttonPanelTitle;
                                                                            TextView titleText = rootView.findViewById(id);
                                                                            if (titleText != null) {
                                                                                id = ViewIds.buttonPanelSubtitle;
                                                                                TextView subtitleText = rootView.findViewById(id);
                                                                                if (subtitleText != null) {
                                                                                    id = ViewIds.buttonPanelStatus;
                                                                                    // Declared as AppCompatTextView, so the view under
                                                                                    // this ID must be that class or a subclass, or the
                                                                                    // implicit cast fails.
                                                                                    AppCompatTextView statusText = rootView.findViewById(id);
                                                                                    if (statusText != null) {
                                                                                        // Reached only when all twenty views were found. The
                                                                                        // cast of rootView to ConstraintLayout throws
                                                                                        // ClassCastException if the root is some other View
                                                                                        // type, even though every child lookup succeeded.
                                                                                        return new ButtonPanelBinding((ConstraintLayout) rootView, button1, button10, button11, button12, button13, button14, button15, button2, button3, button4, button5, button6, button7, button8, button9, contentLayout, toolbar, titleText, subtitleText, statusText);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id still set to that view's ID. Example: if
        // button1 and button10 are found but button11 is not, id equals ViewIds.button11 and its
        // resource name goes into the message. Views later in the chain are never looked up, so
        // other missing views stay unreported until this one is present.
        String resourceName = rootView.getResources().getResourceName(id);
        // Failing here, rather than returning null, makes a missing view show up at bind time
        // instead of as a null field used later.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
