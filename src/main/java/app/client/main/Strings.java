/*
 * String resource ids from the generated R class under short Java names: the network warning's
 * title, message, continue and exit buttons, plus an error title and an OK label.
 */
package app.client.main;

public final class Strings {
    public static final int networkWarningTitle = ru.valledex.lkcomu_vld.R.string.networkWarningTitle;
    public static final int networkWarningMessage = ru.valledex.lkcomu_vld.R.string.networkWarningMessage;
    public static final int networkWarningContinue = ru.valledex.lkcomu_vld.R.string.networkWarningContinue;
    public static final int networkWarningExit = ru.valledex.lkcomu_vld.R.string.networkWarningExit;
    public static final int errorTitle = ru.valledex.lkcomu_vld.R.string.errorTitle;
    public static final int ok = ru.valledex.lkcomu_vld.R.string.ok;
}
