/*
 * Keeps the statistics screen in step across view attach and detach. It queues every call as a
 * command and forwards the call to each attached view. Each public method builds a command holding
 * all its arguments and queues it through viewCommands.beforeApply. It then stops if no view is
 * attached, or else calls the same method on every view and finishes with afterApply. All six
 * commands use AddToEndSingleStrategy and have distinct classes. The queue thus holds at most one
 * of each: the latest progress state, forward-button flag, highlight, and one page for each of the
 * three stats lists.
 */
package app.viewstate;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.valledex.lkkcomu.model.pojo.in.statistics.ShowingStat;

public class StatisticsViewState extends MvpViewState<StatisticsView> implements StatisticsView {

    @Override
    public void showTkoStats(List<? extends ShowingStat> stats, int pageNumber) {
        ShowTkoStatsCommand showTkoStatsCommand = new ShowTkoStatsCommand(stats, pageNumber);
        // Queued even when no view exists, so a view attaching later receives the list together
        // with its pageNumber.
        viewCommands.beforeApply(showTkoStatsCommand);

        // Returning here skips afterApply. The queued command stays put and apply() delivers it on
        // attach.
        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showTkoStats(stats, pageNumber);
        }

        viewCommands.afterApply(showTkoStatsCommand);
    }

    @Override
    public void isForwardButtonAvailable(boolean isEnabled) {
        // The command class name drops the "is" prefix, but its tag still matches the interface
        // method.
        ForwardButtonAvailableCommand forwardButtonAvailableCommand = new ForwardButtonAvailableCommand(isEnabled);
        viewCommands.beforeApply(forwardButtonAvailableCommand);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.isForwardButtonAvailable(isEnabled);
        }

        viewCommands.afterApply(forwardButtonAvailableCommand);
    }

    @Override
    public void showMesStats(List<? extends ShowingStat> stats, int pageNumber) {
        ShowMesStatsCommand showMesStatsCommand = new ShowMesStatsCommand(stats, pageNumber);
        viewCommands.beforeApply(showMesStatsCommand);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showMesStats(stats, pageNumber);
        }

        viewCommands.afterApply(showMesStatsCommand);
    }

    @Override
    public void showProgress(boolean isShown) {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(isShown);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showProgress(isShown);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void highLightSelectedStat(int position,
                                      List<? extends ShowingStat> stats,
                                      boolean isSelected,
                                      StatsSelection title) {
        // All four arguments go into one command. A replay restores position, list, flag and
        // selection together, never just some of them.
        HighlightSelectedStatCommand highlightSelectedStatCommand = new HighlightSelectedStatCommand(
                position,
                stats,
                isSelected,
                title
        );
        // A newer highlight replaces the queued one whatever its position. For example,
        // highlighting position 2 and then position 5 leaves only the position 5 command to
        // replay.
        viewCommands.beforeApply(highlightSelectedStatCommand);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.highLightSelectedStat(position, stats, isSelected, title);
        }

        viewCommands.afterApply(highlightSelectedStatCommand);
    }

    @Override
    public void showMoeStats(List<? extends ShowingStat> stats, int pageNumber) {
        ShowMoeStatsCommand showMoeStatsCommand = new ShowMoeStatsCommand(stats, pageNumber);
        viewCommands.beforeApply(showMoeStatsCommand);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showMoeStats(stats, pageNumber);
        }

        viewCommands.afterApply(showMoeStatsCommand);
    }

    public class ShowProgressCommand extends ViewCommand<StatisticsView> {
        /**
         * Holds the isShown value passed to showProgress. A replay restores only the last
         * visibility, true or false.
         */
        public final boolean isProgressVisible;

        public ShowProgressCommand(boolean isProgressVisible) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.isProgressVisible = isProgressVisible;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showProgress(isProgressVisible);
        }
    }

    public class ForwardButtonAvailableCommand extends ViewCommand<StatisticsView> {
        /**
         * Holds the isEnabled value passed in. A view that attaches later gets the last enabled
         * state.
         */
        public final boolean isForwardButtonAvailable;

        public ForwardButtonAvailableCommand(boolean isForwardButtonAvailable) {
            super("isForwardButtonAvailable", AddToEndSingleStrategy.class);
            this.isForwardButtonAvailable = isForwardButtonAvailable;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.isForwardButtonAvailable(isForwardButtonAvailable);
        }
    }

    /**
     * Carries every argument of highLightSelectedStat so that apply() can repeat the exact call on
     * a view that attaches later.
     */
    public class HighlightSelectedStatCommand extends ViewCommand<StatisticsView> {
        public final int position;
        public final List<? extends ShowingStat> stats;
        /**
         * Holds the value given as isSelected by highLightSelectedStat. apply() passes it back in
         * that same argument position.
         */
        public final boolean isCountChanged;
        /**
         * The StatsSelection passed as title, stored unchanged.
         */
        public final StatsSelection title;

        public HighlightSelectedStatCommand(int position,
                                            List<? extends ShowingStat> stats,
                                            boolean isCountChanged,
                                            StatsSelection title) {
            super("highLightSelectedStat", AddToEndSingleStrategy.class);
            this.position = position;
            this.stats = stats;
            this.isCountChanged = isCountChanged;
            this.title = title;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.highLightSelectedStat(position, stats, isCountChanged, title);
        }
    }

    public class ShowMesStatsCommand extends ViewCommand<StatisticsView> {
        public final List<? extends ShowingStat> stats;
        public final int pageNumber;

        public ShowMesStatsCommand(List<? extends ShowingStat> stats, int pageNumber) {
            // Its own class and tag keep the latest showMesStats separate from the other two stats
            // commands. Each list replays with its own page.
            super("showMesStats", AddToEndSingleStrategy.class);
            this.stats = stats;
            this.pageNumber = pageNumber;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showMesStats(stats, pageNumber);
        }
    }

    public class ShowTkoStatsCommand extends ViewCommand<StatisticsView> {
        public final List<? extends ShowingStat> stats;
        public final int pageNumber;

        public ShowTkoStatsCommand(List<? extends ShowingStat> stats, int pageNumber) {
            // Page and list are stored together. Replaying page 3 therefore also sends the list
            // given with page 3, not a list from an earlier call.
            super("showTkoStats", AddToEndSingleStrategy.class);
            this.stats = stats;
            this.pageNumber = pageNumber;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showTkoStats(stats, pageNumber);
        }
    }

    public class ShowMoeStatsCommand extends ViewCommand<StatisticsView> {
        public final List<? extends ShowingStat> stats;
        public final int pageNumber;

        public ShowMoeStatsCommand(List<? extends ShowingStat> stats, int pageNumber) {
            // A second showMoeStats call replaces the first in the queue. Earlier pages are not
            // kept for replay.
            super("showMoeStats", AddToEndSingleStrategy.class);
            this.stats = stats;
            this.pageNumber = pageNumber;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showMoeStats(stats, pageNumber);
        }
    }
}
