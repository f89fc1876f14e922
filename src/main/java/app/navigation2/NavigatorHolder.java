/*
 * Contract for attaching and detaching the navigator that receives option batches.
 */
package app.navigation2;

public interface NavigatorHolder {
    void removeNavigator();

    void setNavigator(AccountError navigator);
}
