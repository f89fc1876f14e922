/*
 * Exposes one mutable flag; the interface holds no state, so each implementer stores it.
 */
package app.ui.base;

/**
 * A screen that can be switched active. BaseFragment reads the flag when the screen also is a
 * ProgressPresenter: an active screen does not hide the activity's VisibilityControl element.
 *
 * Java, so Kotlin implementers override isActive() and setActive() as functions while Kotlin
 * callers may still read the flag as the property isActive.
 */
public interface ActiveToggle {

    boolean isActive();

    /**
     * Setting the flag triggers nothing by itself.
     */
    void setActive(boolean active);
}
