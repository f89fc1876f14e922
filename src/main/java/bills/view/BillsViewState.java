/*
 * Records each call made on the indications-history view and forwards it to every attached view,
 * so that a view attaching later can be brought to the same state. Each interface method does the
 * same thing. It wraps its arguments in a matching inner command and hands that command to the
 * inherited viewCommands queue through beforeApply. It returns early when no view is attached.
 * Otherwise it calls the same method on each view in views and then calls afterApply. The
 * command's strategy decides what the queue keeps: an AddToEndSingleStrategy command replaces an
 * earlier one of the same class, while a SkipStrategy command is not kept. Replaying a queued
 * command runs its apply method against the newly attached view.
 */
package bills.view;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData;
import ru.valledex.lkkcomu.model.pojo.in.Account;
import ru.valledex.lkkcomu.model.pojo.in.indications.MesIndicationItem;
import ru.valledex.lkkcomu.model.pojo.in.indications.MoeIndicationsItem;
import ru.valledex.lkkcomu.model.pojo.in.statistics.moe.StatsMoeChargedItem;
import ru.valledex.lkkcomu.model.pojo.in.statistics.tko.StatsTkoChargedItem;

import app.charges.adapter.PaymentHistoryItem;
import app.property.model.PropertyType;

public class BillsViewState extends MvpViewState<IndicationsHistoryView> implements IndicationsHistoryView {

    /**
     * Holds the four arguments of showCounterInfo so the call can be replayed unchanged; only the
     * most recent of these commands stays queued.
     */
    public class StartViewCommand extends ViewCommand<IndicationsHistoryView> {

        public final int kind;
        public final Account account;
        public final String from;
        public final String to;

        public StartViewCommand(int kind, Account account, String from, String to) {
            // The first argument is the command's tag. AddToEndSingleStrategy finds the earlier
            // command to drop by command class, not by this tag.
            super("startView", AddToEndSingleStrategy.class);
            this.kind = kind;
            this.account = account;
            this.from = from;
            this.to = to;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showCounterInfo(this.kind, this.account, this.from, this.to);
        }
    }

    public class ShowMesBillsCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * The list reference is stored as passed, not copied. Anything the caller later changes in
         * that list shows up when the command is replayed.
         */
        public final List<MesBillsData> bills;

        public ShowMesBillsCommand(List<MesBillsData> bills) {
            super("showMesBills", AddToEndSingleStrategy.class);
            this.bills = bills;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showBillsData(this.bills);
        }
    }

    public class ShowMesPaymentsCommand extends ViewCommand<IndicationsHistoryView> {
        public final List<PaymentHistoryItem> payments;

        public ShowMesPaymentsCommand(List<PaymentHistoryItem> payments) {
            super("showMesPayments", AddToEndSingleStrategy.class);
            this.payments = payments;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showPaymentList(this.payments);
        }
    }

    public class ShowMesIndicationsCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * The wildcard lets a list of any MesIndicationItem subtype be queued and handed straight
         * back to showIndications.
         */
        public final List<? extends MesIndicationItem> indications;

        public ShowMesIndicationsCommand(List<? extends MesIndicationItem> indications) {
            super("showMesIndications", AddToEndSingleStrategy.class);
            this.indications = indications;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showIndications(this.indications);
        }
    }

    public class ShowMesCounterTypeSelectorCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * Stored as given, with no null check; a replay passes the same value, null included.
         */
        public final PropertyType counterType;

        public ShowMesCounterTypeSelectorCommand(PropertyType counterType) {
            super("showMesCounterTypeSelector", AddToEndSingleStrategy.class);
            this.counterType = counterType;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showCounterType(this.counterType);
        }
    }

    public class OpenCounterTypeDialogCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * Carries no arguments, so a second call only replaces the first in the queue with an
         * identical command.
         */
        public OpenCounterTypeDialogCommand() {
            super("openCounterTypeBottomDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class ShowMoePaymentsCommand extends ViewCommand<IndicationsHistoryView> {
        public final List<PaymentHistoryItem> payments;

        public ShowMoePaymentsCommand(List<PaymentHistoryItem> payments) {
            super("showMoePayments", AddToEndSingleStrategy.class);
            this.payments = payments;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showPaymentHistory(this.payments);
        }
    }

    public class ShowMoeIndicationsCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * Unlike the Mes indications command, this field takes exactly List of MoeIndicationsItem,
         * matching the showMoeIndications parameter.
         */
        public final List<MoeIndicationsItem> indications;

        public ShowMoeIndicationsCommand(List<MoeIndicationsItem> indications) {
            super("showMoeIndications", AddToEndSingleStrategy.class);
            this.indications = indications;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showMoeIndications(this.indications);
        }
    }

    public class ShowMoeBillsCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * The wildcard mirrors the showMoeCharged parameter, so subtype lists pass through without
         * a cast.
         */
        public final List<? extends StatsMoeChargedItem> bills;

        public ShowMoeBillsCommand(List<? extends StatsMoeChargedItem> bills) {
            super("showMoeBills", AddToEndSingleStrategy.class);
            this.bills = bills;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showMoeCharged(this.bills);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<IndicationsHistoryView> {
        public ShowLoadingCommand() {
            // SkipStrategy keeps this command out of the queue, so it reaches only the views
            // attached at call time and is never replayed when a view reattaches.
            super("showLoading", SkipStrategy.class);
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<IndicationsHistoryView> {
        public HideLoadingCommand() {
            super("hideLoading", SkipStrategy.class);
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowDateEndPickerCommand extends ViewCommand<IndicationsHistoryView> {
        public ShowDateEndPickerCommand() {
            super("showDateEndPicker", SkipStrategy.class);
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showRefreshing();
        }
    }

    public class ShowDateStartPickerCommand extends ViewCommand<IndicationsHistoryView> {
        public ShowDateStartPickerCommand() {
            // Skipped by the queue, so reattaching a view never brings up this picker again; only
            // a fresh call does.
            super("showDateStartPicker", SkipStrategy.class);
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showDateStartPicker();
        }
    }

    public class OpenItemCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * Passed unchanged to showHistoryTab with no range check here, so any int the caller sends
         * reaches the view.
         */
        public final int index;

        public OpenItemCommand(int index) {
            super("openItem", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showHistoryTab(this.index);
        }
    }

    public class ShowTkoPaymentsCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * The Mes, Moe and Tko payment commands are separate classes, so each keeps its own latest
         * list in the queue and none replaces another.
         */
        public final List<PaymentHistoryItem> payments;

        public ShowTkoPaymentsCommand(List<PaymentHistoryItem> payments) {
            super("showTkoPayments", AddToEndSingleStrategy.class);
            this.payments = payments;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showPaymentDetails(this.payments);
        }
    }

    public class ShowTkoBillsCommand extends ViewCommand<IndicationsHistoryView> {
        /**
         * The wildcard matches the showTkoCharged parameter so any StatsTkoChargedItem subtype
         * list can be stored.
         */
        public final List<? extends StatsTkoChargedItem> items;

        public ShowTkoBillsCommand(List<? extends StatsTkoChargedItem> items) {
            super("showTkoBills", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(IndicationsHistoryView mvpView) {
            mvpView.showTkoCharged(this.items);
        }
    }

    @Override
    public void showCounterInfo(int kind, Account account, String from, String to) {
        StartViewCommand command = new StartViewCommand(kind, account, from, to);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached; that queued copy is what a later view receives.
        viewCommands.beforeApply(command);

        // hasNotView is true when no view is attached; returning here also skips afterApply, which
        // is only needed after views have been called.
        if (hasNotView()) return;

        // Every attached view gets the same arguments in turn; one view's handling does not change
        // what the next one receives.
        for (IndicationsHistoryView view : views) {
            view.showCounterInfo(kind, account, from, to);
        }

        // afterApply lets the strategy act once all views have handled the command.
        // AddToEndSingleStrategy leaves the queue as beforeApply set it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showBillsData(List<MesBillsData> bills) {
        // Example: with no view attached, calls with list A and then list B leave only
        // ShowMesBillsCommand(B) queued, so a view attaching afterwards gets showBillsData(B)
        // once.
        ShowMesBillsCommand command = new ShowMesBillsCommand(bills);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showBillsData(bills);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentList(List<PaymentHistoryItem> payments) {
        // This queues under ShowMesPaymentsCommand, separately from showPaymentHistory and
        // showPaymentDetails. A view that attaches later therefore gets the last list sent through
        // each of the three methods.
        ShowMesPaymentsCommand command = new ShowMesPaymentsCommand(payments);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showPaymentList(payments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showIndications(List<? extends MesIndicationItem> indications) {
        ShowMesIndicationsCommand command = new ShowMesIndicationsCommand(indications);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showIndications(indications);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCounterType(PropertyType counterType) {
        // Only the latest counter type stays queued; calling with one type and then another
        // replays just the second.
        ShowMesCounterTypeSelectorCommand command = new ShowMesCounterTypeSelectorCommand(counterType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showCounterType(counterType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        OpenCounterTypeDialogCommand command = new OpenCounterTypeDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMoeCharged(List<? extends StatsMoeChargedItem> bills) {
        ShowMoeBillsCommand command = new ShowMoeBillsCommand(bills);
        // The list is shared by reference with the queued command and with every view called in
        // the loop below.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showMoeCharged(bills);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMoeIndications(List<MoeIndicationsItem> indications) {
        // Replay calls showMoeIndications with the same list object, so the view should not rely
        // on getting a fresh copy.
        ShowMoeIndicationsCommand command = new ShowMoeIndicationsCommand(indications);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showMoeIndications(indications);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentHistory(List<PaymentHistoryItem> payments) {
        ShowMoePaymentsCommand command = new ShowMoePaymentsCommand(payments);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showPaymentHistory(payments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        // Neither loading call is queued, because both commands use SkipStrategy, so a view
        // attaching later gets no loading state from the queue.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDateStartPicker() {
        ShowDateStartPickerCommand command = new ShowDateStartPickerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showDateStartPicker();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshing() {
        // This command uses SkipStrategy, so the call reaches only the views attached right now
        // and is dropped otherwise.
        ShowDateEndPickerCommand command = new ShowDateEndPickerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showRefreshing();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHistoryTab(int tabIndex) {
        // The latest tab index wins. Calling with 2 and then 0 leaves only OpenItemCommand(0)
        // queued, so a reattached view is sent to tab 0.
        OpenItemCommand command = new OpenItemCommand(tabIndex);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showHistoryTab(tabIndex);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentDetails(List<PaymentHistoryItem> payments) {
        ShowTkoPaymentsCommand command = new ShowTkoPaymentsCommand(payments);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showPaymentDetails(payments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTkoCharged(List<? extends StatsTkoChargedItem> items) {
        // Same flow as the other list methods: queue first, return if no view, call each view,
        // then run afterApply.
        ShowTkoBillsCommand command = new ShowTkoBillsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (IndicationsHistoryView view : views) {
            view.showTkoCharged(items);
        }

        viewCommands.afterApply(command);
    }
}
