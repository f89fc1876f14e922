/*
 * Records the account screen's commands and forwards them to the views that are attached. Each
 * method wraps its argument in a command and queues it in viewCommands, then calls every view.
 * Because of the queue, a view that attaches later can be brought up to date by replaying it. Both
 * commands use AddToEndSingleStrategy, so only the latest showFragments and the latest setToolbar
 * stay queued.
 */
package app.viewstate;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.valledex.lkkcomu.model.pojo.in.Account;

public class AccountViewState extends MvpViewState<AccountView> implements AccountView {

    @Override
    public void showFragments(Account account) {
        ShowFragmentsCommand showFragmentsCommand = new ShowFragmentsCommand(account);
        // The command is queued before the view check. A call made with no view attached is still
        // kept and replayed later.
        viewCommands.beforeApply(showFragmentsCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountView view : views) {
            view.showFragments(account);
        }

        viewCommands.afterApply(showFragmentsCommand);
    }

    @Override
    public void setToolbar(Account account) {
        SetToolbarCommand setToolbarCommand = new SetToolbarCommand(account);
        viewCommands.beforeApply(setToolbarCommand);

        if (hasNotView()) {
            return;
        }

        for (AccountView view : views) {
            view.setToolbar(account);
        }

        viewCommands.afterApply(setToolbarCommand);
    }

    public class ShowFragmentsCommand extends ViewCommand<AccountView> {
        public final Account account;

        public ShowFragmentsCommand(Account account) {
            // The string is the tag the queue knows this command by. The strategy decides how a
            // repeated call replaces the earlier one.
            super("showFragments", AddToEndSingleStrategy.class);
            this.account = account;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.showFragments(account);
        }
    }

    public class SetToolbarCommand extends ViewCommand<AccountView> {
        public final Account account;

        public SetToolbarCommand(Account account) {
            super("setToolbar", AddToEndSingleStrategy.class);
            this.account = account;
        }

        @Override
        public void apply(AccountView mvpView) {
            mvpView.setToolbar(account);
        }
    }
}
