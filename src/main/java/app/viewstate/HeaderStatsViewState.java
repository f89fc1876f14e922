/*
 * Queues the header and stats screen's commands and delivers each to every attached view. A later
 * view is restored by replaying the queued commands. The four methods follow one pattern: build a
 * command holding the argument, pass it to viewCommands.beforeApply, return early if no view is
 * attached, call each view, then call afterApply. Each command uses AddToEndSingleStrategy with
 * its own class. The queue therefore keeps at most one entry per kind: the latest error, stats
 * list, button title and header.
 */
package app.viewstate;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta;

public class HeaderStatsViewState extends MvpViewState<HeaderStatsView> implements HeaderStatsView {

    @Override
    public void showError(Throwable error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        // Queuing comes first so the value survives while no view is attached. Calling the views
        // first would lose the call for any view that attaches afterwards.
        viewCommands.beforeApply(showErrorCommand);

        // With no view attached, the method returns here and afterApply is skipped. The command
        // waits in the queue and is delivered by apply() on attach.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the same Throwable instance. Every view sees the same error.
        for (HeaderStatsView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showStats(List<UiNodeMeta> stats) {
        ShowStatsCommand showStatsCommand = new ShowStatsCommand(stats);
        viewCommands.beforeApply(showStatsCommand);

        if (hasNotView()) {
            return;
        }

        for (HeaderStatsView view : views) {
            view.showStats(stats);
        }

        viewCommands.afterApply(showStatsCommand);
    }

    @Override
    public void setupButtonTitle(String title) {
        SetupButtonTitleCommand setupButtonTitleCommand = new SetupButtonTitleCommand(title);
        viewCommands.beforeApply(setupButtonTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (HeaderStatsView view : views) {
            view.setupButtonTitle(title);
        }

        viewCommands.afterApply(setupButtonTitleCommand);
    }

    @Override
    public void showHeader(String header) {
        ShowHeaderCommand showHeaderCommand = new ShowHeaderCommand(header);
        viewCommands.beforeApply(showHeaderCommand);

        if (hasNotView()) {
            return;
        }

        for (HeaderStatsView view : views) {
            view.showHeader(header);
        }

        viewCommands.afterApply(showHeaderCommand);
    }

    public class ShowErrorCommand extends ViewCommand<HeaderStatsView> {
        public final Throwable error;

        public ShowErrorCommand(Throwable error) {
            // The tag matches the interface method name. Under AddToEndSingleStrategy, a newer
            // showError call takes the queue slot of an older one.
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(HeaderStatsView mvpView) {
            mvpView.showError(error);
        }
    }

    public class ShowStatsCommand extends ViewCommand<HeaderStatsView> {
        /**
         * Holds the reference that was passed to showStats, not a copy. Changing that list before
         * a replay changes what a later view receives.
         */
        public final List<UiNodeMeta> stats;

        public ShowStatsCommand(List<UiNodeMeta> stats) {
            super("showStats", AddToEndSingleStrategy.class);
            this.stats = stats;
        }

        @Override
        public void apply(HeaderStatsView mvpView) {
            mvpView.showStats(stats);
        }
    }

    public class SetupButtonTitleCommand extends ViewCommand<HeaderStatsView> {
        public final String title;

        public SetupButtonTitleCommand(String title) {
            super("setupButtonTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(HeaderStatsView mvpView) {
            mvpView.setupButtonTitle(title);
        }
    }

    public class ShowHeaderCommand extends ViewCommand<HeaderStatsView> {
        public final String header;

        public ShowHeaderCommand(String header) {
            super("showHeader", AddToEndSingleStrategy.class);
            this.header = header;
        }

        @Override
        public void apply(HeaderStatsView mvpView) {
            mvpView.showHeader(header);
        }
    }
}
