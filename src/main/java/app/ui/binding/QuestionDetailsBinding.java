/*
 * Binds a question detail screen: a ConstraintLayout root with a send button, a custom question
 * item view, a container, a toolbar, a RecyclerView of answers and a title. bind looks up these
 * six children in a fixed order and throws on the first one that is absent, naming its resource.
 * Otherwise it casts the root and passes everything to the constructor, which only stores the
 * references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;

import ru.valledex.lkkcomu.view.ask_question_history.question_details.custom_view.ItemQuestion;

public final class QuestionDetailsBinding {
  public final ConstraintLayout rootView;

  public final Button sendButton;

  /**
   * Declared as a custom view class, so the generic lookup in bind casts to it. A view with this
   * id but another class throws ClassCastException instead of being reported as missing.
   */
  public final ItemQuestion questionItem;

  public final LinearLayout container;

  public final Toolbar toolbar;

  /**
   * Only the RecyclerView itself is bound; its adapter and layout manager are not set by this
   * class.
   */
  public final RecyclerView answersList;

  public final TextView titleView;

  public QuestionDetailsBinding(ConstraintLayout rootView, Button sendButton,
      ItemQuestion questionItem, LinearLayout container,
      Toolbar toolbar, RecyclerView answersList, TextView titleView) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.questionItem = questionItem;
    this.container = container;
    this.toolbar = toolbar;
    this.answersList = answersList;
    this.titleView = titleView;
  }

  /**
   * Each required lookup first writes its id, then breaks on null. For example, a missing toolbar
   * stops the search with id set to ViewIds.questionDetailsToolbar, and the list and title are
   * never looked up.
   */
  public static QuestionDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.questionDetailsSendButton;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = ViewIds.questionDetailsItem;
      ItemQuestion questionItem = rootView.findViewById(id);
      if (questionItem == null) {
        break missingId;
      }

      id = ViewIds.questionDetailsContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.questionDetailsToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.questionDetailsAnswersList;
      RecyclerView answersList = rootView.findViewById(id);
      if (answersList == null) {
        break missingId;
      }

      id = ViewIds.questionDetailsTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Every child is non-null at this point; the root cast comes last, so a missing child is
      // always reported before a wrong root class.
      return new QuestionDetailsBinding((ConstraintLayout) rootView, sendButton, questionItem,
          container, toolbar, answersList, titleView);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource;
    // otherwise the message carries the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
