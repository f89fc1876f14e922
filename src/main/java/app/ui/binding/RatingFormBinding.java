/*
 * Binds three buttons, a RatingBar and a text view, found by id under a ConstraintLayout root,
 * into one holder of final fields. bind checks each lookup in turn and throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ViewIds;

public final class RatingFormBinding {

    public final ConstraintLayout rootView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final RatingBar ratingBar;
    public final TextView commentText;

    /**
     * Takes references as given with no null checks; bind is what ensures they are all present.
     */
    public RatingFormBinding(ConstraintLayout rootView, Button firstButton, Button secondButton,
            Button thirdButton, RatingBar ratingBar, TextView commentText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.ratingBar = ratingBar;
        this.commentText = commentText;
    }

    /**
     * The order is first, second and third button, then the rating bar and the comment text. A
     * view with the right id but the wrong class throws ClassCastException at its cast.
     */
    public static RatingFormBinding bind(View rootView) {
        int id = ViewIds.ratingFormFirstButton;
        Button firstButton = (Button) rootView.findViewById(id);
        if (firstButton != null) {
            id = ViewIds.ratingFormSecondButton;
            Button secondButton = (Button) rootView.findViewById(id);
            if (secondButton != null) {
                id = ViewIds.ratingFormThirdButton;
                Button thirdButton = (Button) rootView.findViewById(id);
                if (thirdButton != null) {
                    id = ViewIds.ratingFormRatingBar;
                    RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
                    if (ratingBar != null) {
                        id = ViewIds.ratingFormCommentText;
                        TextView commentText = (TextView) rootView.findViewById(id);
                        if (commentText != null) {
                            return new RatingFormBinding((ConstraintLayout) rootView, firstButton,
                                    secondButton, thirdButton, ratingBar, commentText);
                        }
                    }
                }
            }
        }
        // Example: if the three buttons are found but no RatingBar exists, id is
        // ViewIds.ratingFormRatingBar, commentText is never searched, and that id's resource name
        // is appended to the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
