/*
 * Holds option batches while no navigator is attached and passes them on once one is set.
 * sendCommands applies a batch at once when a navigator is present and queues it otherwise.
 * setNavigator replays queued batches in arrival order; setting null leaves the queue intact.
 */
package app.navigation2;

import java.util.LinkedList;
import java.util.Queue;

import s.a.a.option.Option;

public class CommandQueue implements NavigatorHolder {

    public Queue<Option[]> pendingCommands = new LinkedList<>();

    public AccountError navigator;

    @Override
    public void removeNavigator() {
        navigator = null;
    }

    @Override
    public void setNavigator(AccountError navigator) {
        this.navigator = navigator;
        while (!pendingCommands.isEmpty() && navigator != null) {
            sendCommands(pendingCommands.poll());
        }
    }


    public void sendCommands(Option[] commands) {
        if (navigator != null) {
            navigator.applyCommands(commands);
        }
        else
            pendingCommands.add(commands);
    }
}
