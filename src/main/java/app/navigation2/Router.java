/*
 * Each call wraps the screen in one option type and sends it as a batch. exit behaves the same as
 * goBack. The two compound calls send a null-target TargetedOption followed by an ActionOption in
 * one batch, which SupportAppNavigator applies as clear to root, then replace the root.
 */
package app.navigation2;

import s.a.a.option.ActionOption;
import s.a.a.option.CallbackOption;
import s.a.a.option.EmptyOption;
import s.a.a.option.TargetedOption;

public class Router extends CommandRouter {
    public void navigateTo(OptionPayload screen) {
        executeCommands(new CallbackOption(screen));
    }

    public void goBack() {
        executeCommands(new EmptyOption());
    }

    public void exit() {
        goBack();
    }

    public void backTo(OptionPayload screen) {
        executeCommands(new TargetedOption(screen));
    }

    public void replaceScreen(OptionPayload screen) {
        executeCommands(new ActionOption(screen));
    }

    public void backToAndReplace(OptionPayload screen) {
        executeCommands(new TargetedOption(null), new ActionOption(screen));
    }

    public void newRootScreen(OptionPayload screen) {
        executeCommands(new TargetedOption(null), new ActionOption(screen));
    }
}
