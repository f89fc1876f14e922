/*
 * Records each AskQuestionView call as a replayable command and forwards it to the views that are
 * attached, so a screen that attaches later, or attaches again after being recreated, receives the
 * latest state. Each interface method builds a matching nested ViewCommand and hands it to the
 * inherited viewCommands queue. It then calls the same method on every attached view and reports
 * completion to the queue. The queue is the shared state here. While no view is attached, the
 * command is still stored and the method returns early. When a view attaches, Moxy applies the
 * stored commands in order through each command's apply method.
 */
package app.askquestion.items;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend;
import ru.valledex.lkkcomu.model.pojo.in.Account;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmAttribute;
import ru.valledex.lkkcomu.domain.entity.question.CrmProvider;
import ru.valledex.lkkcomu.domain.entity.question.CrmService;

/**
 * Every override keeps one fixed order: create the command, enqueue it, return if nothing is
 * attached, deliver it, then call afterApply. If the enqueue step were moved after the attachment
 * check, calls made while no view exists would be lost instead of replayed.
 */
public class AskQuestionViewState extends MvpViewState<AskQuestionView> implements AskQuestionView {

  /**
   * The command stores the same list reference it receives here, so a later replay hands the view
   * that same list object.
   */
  @Override public void setThemeChooser(ArrayList<CrmService> themes) {
    SetThemeChooser viewCommand = new SetThemeChooser(themes);
    // Enqueuing comes before the attachment check so the call is kept for replay even when no view
    // exists yet.
    viewCommands.beforeApply(viewCommand);

    // With no view attached, the command stays queued and afterApply is skipped; the view receives
    // it later through replay when it attaches.
    if (hasNotView()) {
      return;
    }

    // Several views can be attached at once, and each one receives the call in turn.
    for (AskQuestionView view : views) {
      view.setThemeChooser(themes);
    }

    // afterApply gives the command's strategy a hook once delivery has finished; with
    // AddToEndSingleStrategy the queue was already updated in beforeApply.
    viewCommands.afterApply(viewCommand);
  }

  @Override public void setAccountChooser(ArrayList<Account> accounts) {
    SetAccountChooser viewCommand = new SetAccountChooser(accounts);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.setAccountChooser(accounts);
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void setProviderChooser(ArrayList<CrmProvider> providers) {
    SetProviderChooser viewCommand = new SetProviderChooser(providers);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.setProviderChooser(providers);
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideAttrList() {
    HideAttrList viewCommand = new HideAttrList();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.hideAttrList();
    }

    viewCommands.afterApply(viewCommand);
  }

  /**
   * The position is stored and forwarded exactly as given, with no range check at this level.
   */
  @Override public void setProviderSelection(int position) {
    SetProviderSelection viewCommand = new SetProviderSelection(position);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.setProviderSelection(position);
    }

    viewCommands.afterApply(viewCommand);
  }

  /**
   * ShowLoading and HideLoading are separate command classes, so both can sit in the queue at the
   * same time; their relative order decides what a replay shows.
   */
  @Override public void showLoading() {
    ShowLoading viewCommand = new ShowLoading();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideLoading() {
    HideLoading viewCommand = new HideLoading();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.hideLoading();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showAttrList() {
    ShowAttrList viewCommand = new ShowAttrList();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showAttrList();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void setAttrs(ArrayList<CrmAttribute> attrs) {
    SetAttrs viewCommand = new SetAttrs(attrs);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.setAttrs(attrs);
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showSuccess() {
    ShowSuccess viewCommand = new ShowSuccess();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showSuccess();
    }

    viewCommands.afterApply(viewCommand);
  }

  /**
   * The command holds the Throwable object itself, so a view that attaches later is handed the
   * same exception instance.
   */
  @Override public void showError(Throwable error) {
    ShowErrorThrowable viewCommand = new ShowErrorThrowable(error);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showError(error);
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showError(String error) {
    ShowErrorMessage viewCommand = new ShowErrorMessage(error);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showError(error);
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showError() {
    ShowDefaultError viewCommand = new ShowDefaultError();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showError();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideAskButton() {
    HideAskButton viewCommand = new HideAskButton();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.hideAskButton();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showAskButton() {
    ShowAskButton viewCommand = new ShowAskButton();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showAskButton();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showRankingDialog() {
    ShowRankingDialog viewCommand = new ShowRankingDialog();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showRankingDialog();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showFileChooser() {
    ShowFileChooser viewCommand = new ShowFileChooser();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showFileChooser();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void showFileOpenButton() {
    ShowFileOpenButton viewCommand = new ShowFileOpenButton();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showFileOpenButton();
    }

    viewCommands.afterApply(viewCommand);
  }

  @Override public void hideFileOpenButton() {
    HideFileOpenButton viewCommand = new HideFileOpenButton();
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.hideFileOpenButton();
    }

    viewCommands.afterApply(viewCommand);
  }

  /**
   * The command keeps the list it was given, and a later call to showSentFiles replaces the queued
   * one.
   */
  @Override public void showSentFiles(ArrayList<DocumentToSend> sentDocuments) {
    ShowSentFiles viewCommand = new ShowSentFiles(sentDocuments);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.showSentFiles(sentDocuments);
    }

    viewCommands.afterApply(viewCommand);
  }

  /**
   * Only the most recent index survives in the queue. After calls with 0 and then 2, a newly
   * attached view receives only updateFilesDescription(2).
   */
  @Override public void updateFilesDescription(int fileIndex) {
    UpdateFilesDescription viewCommand = new UpdateFilesDescription(fileIndex);
    viewCommands.beforeApply(viewCommand);

    if (hasNotView()) {
      return;
    }

    for (AskQuestionView view : views) {
      view.updateFilesDescription(fileIndex);
    }

    viewCommands.afterApply(viewCommand);
  }

  /**
   * The string passed to super is the command's tag. AddToEndSingleStrategy matches earlier queue
   * entries by command class, so a new SetThemeChooser removes the queued one and is appended at
   * the end.
   */
  public class SetThemeChooser extends ViewCommand<AskQuestionView> {

    public final ArrayList<CrmService> themes;

    public SetThemeChooser(ArrayList<CrmService> themes) {
      super("setThemeChooser", AddToEndSingleStrategy.class);
      this.themes = themes;
    }

    @Override public void apply(AskQuestionView view) {
      view.setThemeChooser(themes);
    }
  }

  public class SetAccountChooser extends ViewCommand<AskQuestionView> {

    public final ArrayList<Account> accounts;

    public SetAccountChooser(ArrayList<Account> accounts) {
      super("setAccountChooser", AddToEndSingleStrategy.class);
      this.accounts = accounts;
    }

    @Override public void apply(AskQuestionView view) {
      view.setAccountChooser(accounts);
    }
  }

  public class SetProviderChooser extends ViewCommand<AskQuestionView> {

    public final ArrayList<CrmProvider> providers;

    public SetProviderChooser(ArrayList<CrmProvider> providers) {
      super("setProviderChooser", AddToEndSingleStrategy.class);
      this.providers = providers;
    }

    @Override public void apply(AskQuestionView view) {
      view.setProviderChooser(providers);
    }
  }

  /**
   * hideAttrList and showAttrList use separate classes. The replayed visibility therefore follows
   * whichever of the two was called most recently, as with the loading pair.
   */
  public class HideAttrList extends ViewCommand<AskQuestionView> {

    public HideAttrList() {
      super("hideAttrList", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.hideAttrList();
    }
  }

  /**
   * A newer selection replaces the queued one. A view attaching after setProviderChooser and then
   * setProviderSelection(3) gets both, in that call order.
   */
  public class SetProviderSelection extends ViewCommand<AskQuestionView> {

    public final int position;

    public SetProviderSelection(int position) {
      super("setProviderSelection", AddToEndSingleStrategy.class);
      this.position = position;
    }

    @Override public void apply(AskQuestionView view) {
      view.setProviderSelection(position);
    }
  }

  /**
   * Calling showLoading, hideLoading, then showLoading leaves the queue holding HideLoading
   * followed by ShowLoading. The second ShowLoading removes the first and is appended last, so a
   * replay ends with the loading indicator shown.
   */
  public class ShowLoading extends ViewCommand<AskQuestionView> {

    public ShowLoading() {
      super("showLoading", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showLoading();
    }
  }

  public class HideLoading extends ViewCommand<AskQuestionView> {

    public HideLoading() {
      super("hideLoading", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.hideLoading();
    }
  }

  public class ShowAttrList extends ViewCommand<AskQuestionView> {

    public ShowAttrList() {
      super("showAttrList", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showAttrList();
    }
  }

  public class SetAttrs extends ViewCommand<AskQuestionView> {

    public final ArrayList<CrmAttribute> attrs;

    public SetAttrs(ArrayList<CrmAttribute> attrs) {
      super("setAttrs", AddToEndSingleStrategy.class);
      this.attrs = attrs;
    }

    @Override public void apply(AskQuestionView view) {
      view.setAttrs(attrs);
    }
  }

  public class ShowSuccess extends ViewCommand<AskQuestionView> {

    public ShowSuccess() {
      super("showSuccess", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showSuccess();
    }
  }

  /**
   * The three showError commands share the tag "showError" but are different classes. Under this
   * strategy, one of each can stay queued together, and all of them are replayed on attach.
   */
  public class ShowErrorThrowable extends ViewCommand<AskQuestionView> {
    public final Throwable error;

    public ShowErrorThrowable(Throwable error) {
      super("showError", AddToEndSingleStrategy.class);
      this.error = error;
    }

    @Override public void apply(AskQuestionView view) {
      view.showError(error);
    }
  }

  /**
   * The message string is stored as passed, and a later showError(String) call replaces this
   * queued command.
   */
  public class ShowErrorMessage extends ViewCommand<AskQuestionView> {
    public final String error;

    public ShowErrorMessage(String error) {
      super("showError", AddToEndSingleStrategy.class);
      this.error = error;
    }

    @Override public void apply(AskQuestionView view) {
      view.showError(error);
    }
  }

  /**
   * This command carries no data. It still replaces only an earlier ShowDefaultError, not the
   * Throwable or message variants.
   */
  public class ShowDefaultError extends ViewCommand<AskQuestionView> {

    public ShowDefaultError() {
      super("showError", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showError();
    }
  }

  /**
   * HideAskButton and ShowAskButton pair up like the loading commands. The later call of the two
   * ends up last in the queue and wins on replay.
   */
  public class HideAskButton extends ViewCommand<AskQuestionView> {

    public HideAskButton() {
      super("hideAskButton", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.hideAskButton();
    }
  }

  public class ShowAskButton extends ViewCommand<AskQuestionView> {

    public ShowAskButton() {
      super("showAskButton", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showAskButton();
    }
  }

  /**
   * After delivery this command stays queued until another ShowRankingDialog replaces it. Every
   * later attach therefore calls showRankingDialog again.
   */
  public class ShowRankingDialog extends ViewCommand<AskQuestionView> {

    public ShowRankingDialog() {
      super("showRankingDialog", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showRankingDialog();
    }
  }

  /**
   * Like the ranking dialog, this stays queued after delivery, so each reattach calls
   * showFileChooser again.
   */
  public class ShowFileChooser extends ViewCommand<AskQuestionView> {

    public ShowFileChooser() {
      super("showFileChooser", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showFileChooser();
    }
  }

  /**
   * Paired with HideFileOpenButton as separate classes; replay applies both in the order they were
   * last called.
   */
  public class ShowFileOpenButton extends ViewCommand<AskQuestionView> {

    public ShowFileOpenButton() {
      super("showFileOpenButton", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.showFileOpenButton();
    }
  }

  public class HideFileOpenButton extends ViewCommand<AskQuestionView> {

    public HideFileOpenButton() {
      super("hideFileOpenButton", AddToEndSingleStrategy.class);
    }

    @Override public void apply(AskQuestionView view) {
      view.hideFileOpenButton();
    }
  }

  public class ShowSentFiles extends ViewCommand<AskQuestionView> {

    public final ArrayList<DocumentToSend> sentDocuments;

    public ShowSentFiles(ArrayList<DocumentToSend> sentDocuments) {
      super("showSentFiles", AddToEndSingleStrategy.class);
      this.sentDocuments = sentDocuments;
    }

    @Override public void apply(AskQuestionView view) {
      view.showSentFiles(sentDocuments);
    }
  }

  /**
   * The index is stored as a primitive, so replay delivers the value as it was at call time.
   */
  public class UpdateFilesDescription extends ViewCommand<AskQuestionView> {

    public final int fileIndex;

    public UpdateFilesDescription(int fileIndex) {
      super("updateFilesDescription", AddToEndSingleStrategy.class);
      this.fileIndex = fileIndex;
    }

    @Override public void apply(AskQuestionView view) {
      view.updateFilesDescription(fileIndex);
    }
  }
}
