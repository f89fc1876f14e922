/*
 * Java constant for the splash activity's layout resource id, read from the generated R class.
 */
package app.client.main;

public final class Layouts {
    public static final int activitySplash = ru.valledex.lkcomu_vld.R.layout.activity_splash;
}
