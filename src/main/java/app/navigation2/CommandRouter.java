/*
 * Base for routers: each owns one CommandQueue and sends its options to it as a single batch.
 */
package app.navigation2;

import s.a.a.option.Option;

public abstract class CommandRouter {
    public CommandQueue queue = new CommandQueue();

    public void executeCommands(Option... options) {
        queue.sendCommands(options);
    }

    public CommandQueue getQueue() {
        return queue;
    }
}
