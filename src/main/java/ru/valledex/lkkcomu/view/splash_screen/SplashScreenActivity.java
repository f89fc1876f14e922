/*
 * Base class for the splash screen. Subclasses supply only the background drawable. onCreate sets
 * up a fullscreen layout and may show a build-number toast. The launch intent goes through
 * handleIntent, and later intents arrive there through onNewIntent. handleIntent hands each intent
 * to the deep-link handler and stores service, mode and redirect data on the presenter. Each
 * onResume registers the navigator and then starts launch handling. The network-warning dialog
 * leads to onboarding or to exit.
 */
package ru.valledex.lkkcomu.view.splash_screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter;

import app.client.main.Ids;
import app.client.main.Layouts;
import app.client.main.Strings;
import app.di.module.Toggleable;
import app.ui.base.BackPressHandler;
import app.ui.base.ServiceLocator;
import app.di.LabelWithTimestamp;
import app.account.view.AccountView;
import app.push.intent.IntentHandler;
import app.network.view.NetworkView;
import app.navigation2.AccountError;
import app.navigation.android.SupportAppNavigator;
import androidx.appcompat.app.AlertDialog.Builder;

public abstract class SplashScreenActivity extends MvpAppCompatActivity implements NetworkView {
    @InjectPresenter
    public SplashScreenPresenter presenter;

    /**
     * Built with this activity and the splash container id. It is registered under the key
     * "splash" on every resume.
     */
    public AccountError screenTracker = new SupportAppNavigator(this, Ids.splashContainer);
    /**
     * These fields are resolved from ServiceLocator when the instance is constructed, before
     * onCreate runs, so their types must already be registered by then.
     */
    public AccountView analytics = ServiceLocator.resolve(AccountView.class);
    public IntentHandler deepLinkHandler = ServiceLocator.resolve(IntentHandler.class);
    public LabelWithTimestamp buildInfo = ServiceLocator.resolve(LabelWithTimestamp.class);

    @ProvidePresenter
    public SplashScreenPresenter createPresenter() {
        // Moxy calls this through the generated binder's providePresenter, so the presenter comes
        // from ServiceLocator rather than a constructor call.
        return ServiceLocator.resolve(SplashScreenPresenter.class);
    }

    public final void handleIntent(Intent startingIntent) {
        // Every intent reaches the deep-link handler first, whatever extras or data it carries.
        deepLinkHandler.handle(startingIntent);

        // Only intents carrying an "id_service" extra are stored as launch intents.
        if (startingIntent.hasExtra("id_service")) {
            presenter.setLaunchIntent(startingIntent);
        }

        Uri data = startingIntent.getData();

        // The mode and redirect checks are independent. A URI such as ?mode=a&redirect=b triggers
        // both calls, and the redirect call receives the whole URI string, not only that
        // parameter.
        if (data != null && data.getQueryParameterNames().contains("mode")) {
            presenter.setDeepLinkIntent(startingIntent);
        }
        if (data != null && data.getQueryParameterNames().contains("redirect")) {
            presenter.setPaymentRedirectData(data.toString());
        }
    }

    /**
     * @return - R.drawable ресурса с фоном для Splash Screen.
     */
    public abstract int getBackgroundResId();

    @Override
    public void showNetworkWarning() {
        new Builder(this)
                .setTitle(Strings.networkWarningTitle)
                .setMessage(Strings.networkWarningMessage)
                .setPositiveButton(Strings.networkWarningContinue, this::onPositiveClick)
                .setNegativeButton(Strings.networkWarningExit, this::onNegativeClick)
                .show();
    }

    @Override
    public void showError(String message) {
        new Builder(this)
                .setTitle(Strings.errorTitle)
                .setMessage(message)
                .setPositiveButton(Strings.ok, (dialog, which) -> {})
                .show();
    }

    @Override
    public void onBackPressed() {
        // The first visible fragment in the manager's list wins. If none is visible,
        // visibleFragment stays null.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment visibleFragment = null;
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                visibleFragment = fragment;
                break;
            }
        }
        // A null or non-handler fragment fails instanceof and falls through to default back
        // handling. A BackPressHandler consumes the press only by returning true.
        if (!(visibleFragment instanceof BackPressHandler) || !((BackPressHandler) visibleFragment).handleBackPressed()) {
            /*
             * В случае если нужно поведение по умолчанию
             */
            super.onBackPressed();
        }
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        presenter.exitApp();
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        presenter.navigateToOnboarding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are set before setContentView, because a feature
        // request after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Layouts.activitySplash);
        // This must follow setContentView, otherwise findViewById finds no root view.
        findViewById(Ids.splashRoot).setBackground(getDrawable(getBackgroundResId()));
        // The cast throws if the Application does not implement Toggleable.
        Toggleable application = (Toggleable) getApplication();

        if (application != null) {
            if (!application.isEnabled()) {
                // The build timestamp is shown only when the application reports isEnabled as
                // false.
                Toast.makeText(this, "Номер сборки: " + buildInfo.getTimestamp(), Toast.LENGTH_LONG).show();
            }
        }

        // Handles the launch intent. Intents delivered while the activity exists come in through
        // onNewIntent instead.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, whether or not the activity is finishing.
        analytics.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigator is registered before the presenter calls below, so it is already in place
        // when they run.
        analytics.setNavigator("splash", screenTracker);
        // The pin-code state is reset on every resume, before launch handling starts.
        presenter.resetPincodeState();
        presenter.handleLaunch();
    }
}
