/*
 * Contract for an object that applies a batch of navigation options.
 */
package app.navigation2;

import s.a.a.option.Option;

public interface AccountError {
    void applyCommands(Option[] commands);
}
