/*
 * Java constants for the splash screen's root and container view ids, read from the generated R
 * class.
 */
package app.client.main;

public final class Ids {
    public static final int splashRoot = ru.valledex.lkcomu_vld.R.id.splashRoot;
    public static final int splashContainer = ru.valledex.lkcomu_vld.R.id.splashContainer;
}
