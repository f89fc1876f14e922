/*
 * Abstract base activity for the main user screen, tying a presenter to tab switching, connection
 * feedback and app-wide broadcasts. Subclasses supply the layout, the container and root view ids,
 * and the handling of tab opening and exit. Receivers and the connection subscription are
 * registered in onResume and released in onPause, so they are active only while the activity is in
 * the foreground. Tabs are NavigatorFragment instances in the container, tagged with their
 * NavigationGroup name. navigateTo switches between them, and onBackPressed lets the visible
 * fragment handle back first.
 */
package ru.valledex.lkkcomu.view.user_main_screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.valledex.lkkcomu.model.pojo.in.base.Content;
import ru.valledex.lkkcomu.presentation.receiver.ConnectionReceiver;
import ru.valledex.lkkcomu.presentation.receiver.LocationReceiver;
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter;
import ru.valledex.lkkcomu.view.activities.AuthorizationActivity;
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment;

import app.base.BaseApplication;
import app.base.ResourceIds;
import app.navigation.FragmentNavigator;
import app.client.core.ui.mainuser.MainUserView;
import app.push.intent.IntentHandler;
import app.ui.base.BackPressHandler;
import app.ui.base.ConnectionStateHolder;
import app.ui.base.NavigatorFragment;
import app.ui.base.ServiceLocator;
import s.b.b.v.navigation.NavigationGroup;
import s.b.b.v.navigation.OnChangeTabListener;
import s.b.b.v.navigation.SelectTabCommand;
import app.core.ui.ViewUtils;

public abstract class CommonUserProfileActivity extends MvpAppCompatActivity implements MainUserView, OnChangeTabListener {
    public abstract int getContainerId();
    public abstract void setupLayout(Bundle savedInstanceState);
    public abstract void onExitRequested();
    public abstract void openScreen(NavigationGroup group);
    public abstract int getRootViewId();
    /**
     * The connection stream from this object drives the connection-check dialog through
     * toggleDialog.
     */
    public ConnectionStateHolder router = ServiceLocator.resolve(ConnectionStateHolder.class);
    public AlertDialog dialog;
    public ConnectionReceiver connectionReceiver = new ConnectionReceiver();
    public LocationReceiver locationReceiver = new LocationReceiver();
    public CompositeDisposable disposables = new CompositeDisposable();
    @InjectPresenter
    public MainUserPresenter presenter;

    public RankDialogFragment rankDialog = new RankDialogFragment();

    public IntentHandler configStore = ServiceLocator.resolve(IntentHandler.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout(savedInstanceState);

        // A single dialog is built once and reused, shown or dismissed as the connection state
        // changes. Its cancel button resets navigation through the presenter.
        dialog = new AlertDialog.Builder(this)
                .setTitle(ResourceIds.text_connection_check)
                .setMessage(ResourceIds.text_wait_connection_to_server)
                .setNegativeButton(ResourceIds.title_cancel, this::onPositiveClick)
                .create();
        // The launching intent is handled here; later intents arrive through onNewIntent.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        presenter.resetNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // These four unregister calls pair with the four registrations in onResume. Unregistering
        // a receiver that is not registered throws IllegalArgumentException, so the two lists must
        // stay matched.
        unregisterReceiver(connectionReceiver);
        unregisterReceiver(locationReceiver);
        unregisterReceiver(finishReceiver);
        unregisterReceiver(updateReceiver);
        // clear disposes the current subscriptions but keeps the container usable, so onResume can
        // add a new one.
        if(!disposables.isDisposed()){
            disposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkAuthElements();
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Both app-internal actions are registered as not exported, so broadcasts from other apps
        // do not reach these receivers.
        ContextCompat.registerReceiver(this, finishReceiver, new IntentFilter("action_finis_activity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter("update_and_redirect_auth_activity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Each emission shows or hides the connection dialog. The subscription lasts until onPause
        // clears it.
        disposables.add(
                router.observeConnection()
                        .subscribe(this::toggleDialog)
        );

        // The application is marked initialized on every resume; finishReceiver sets it back to
        // false before closing.
        BaseApplication.getInstance().setInitialized(true);
    }

    /**
     * true means connected, so the dialog is dismissed; false shows it. BadTokenException, thrown
     * when the window can no longer show a dialog, is ignored.
     */
    private void toggleDialog(Boolean toShow) throws Exception {
        try{
            if(toShow){
                dialog.dismiss();
            } else {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException ignored){

        }
    }

    /**
     * Setting the flag tells the dismiss listener, which also fires after this button closes the
     * dialog, to skip the recheck.
     */
    private void onConfirmClick(AtomicBoolean checkRunnable, DialogInterface dialog, int which) {
        checkRunnable.set(true);
        presenter.openApplyScreen();
    }

    private void onDialogDismissed(AtomicBoolean checkRunnable, DialogInterface dialogInterface) {
        if (!checkRunnable.get()) {
            presenter.recheckPhoneConfirmation();
        }
    }

    @Override
    public void showPincodeProposalDialog(List<Content> content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Shared by the button and dismiss callbacks. Closing by cancel, back or an outside touch
        // leaves it false, which triggers recheckPhoneConfirmation.
        AtomicBoolean confirmed = new AtomicBoolean(false);
        if (content != null) {
            // Only the first content item is shown; a non-null empty list throws
            // IndexOutOfBoundsException.
            alert.setMessage(content.get(0).getVlContent());
        } else {
            alert.setMessage(ResourceIds.text_pincode_confirm);
        }
        alert.setTitle("");
        alert.setPositiveButton(ResourceIds.button_confirm, (dialog, which) -> onConfirmClick(confirmed, dialog, which));
        alert.setNegativeButton(ResourceIds.button_cancel, (dialog, which) -> dialog.dismiss());
        alert.setOnDismissListener(dialogInterface -> onDialogDismissed(confirmed, dialogInterface));
        alert.show();
    }

    @Override
    public void showError(Throwable e) {
        // Newlines become <br> because the message is rendered as HTML, so "a\nb" shows on two
        // lines. A null message gives an empty body.
        String message = (e.getMessage() != null) ? e.getMessage().replace("\n", "<br>"): "";
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(ResourceIds.title_error));
        alert.setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The OK button adds no action; the dialog closes on its own.
        alert.setPositiveButton(ResourceIds.button_ok, (dialog, which) -> {

        });
        alert.show();
    }

    @ProvidePresenter
    public MainUserPresenter createMainPresenter() {
        // Reached through the binder's providePresenter, so the presenter instance comes from
        // ServiceLocator and is not built by the library.
        return ServiceLocator.resolve(MainUserPresenter.class);
    }


    public final void handleIntent(Intent intent) {
        // Intents without an id_service extra are ignored. Otherwise the whole intent goes to
        // configStore and the id to the presenter.
        if (intent.hasExtra("id_service")) {
            configStore.handle(intent);
            String serviceId = intent.getStringExtra("id_service");
            presenter.bindServiceIdAndOpenNotifications(serviceId);
        }
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On a matching action, the initialized flag is reset and the subclass is notified.
            // finishAffinity then closes this activity and the ones below it in the task that
            // share its affinity.
            if (action != null && action.equals("action_finis_activity")) {
                BaseApplication.getInstance().setInitialized(false);
                onExitRequested();
                finishAffinity();
            }
        }
    };

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("UPDATE_MESSAGE_EXTRA");
            // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK opens the authorization screen
            // in a fresh task and drops the current one. The update message is passed on
            // unchanged, even when null.
            Intent openLoginIntent = new Intent(CommonUserProfileActivity.this, AuthorizationActivity.class);
            openLoginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            openLoginIntent.putExtra("NEED_UPDATE_EXTRA", true);
            openLoginIntent.putExtra("UPDATE_MESSAGE_EXTRA", message);
            startActivity(openLoginIntent);
            finishAffinity();
        }
    };

    @Override
    public void onTabChanged(SelectTabCommand tabChanged) {
        // A tab selection goes through the same switch as a direct navigateTo call.
        navigateTo(tabChanged.getNavigationGroup());
    }

    @Override
    public void showRankingDialog() {
        if(!rankDialog.isVisible() && !rankDialog.isAdded()){
            rankDialog.show(getSupportFragmentManager(), "ranking");
        }
    }

    public void navigateTo(NavigationGroup tab) {
        ViewUtils.hideKeyboard(findViewById(getRootViewId()));

        String toStateName = tab.name();
        FragmentManager fm = getSupportFragmentManager();

        Fragment currentFragment = null;
        // The first visible fragment in the manager's list is taken as the current tab.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                currentFragment = fragment;
                break;
            }
        }
        Fragment newFragment = fm.findFragmentByTag(toStateName);
        // The requested tab is already showing, so nothing is done.
        if (currentFragment != null && newFragment != null && currentFragment == newFragment) {
            return;
        }
        FragmentTransaction tr = fm.beginTransaction();
        // On the first visit to a tab, a NavigatorFragment is added, tagged with the tab name so
        // later calls find it by tag.
        if (newFragment == null) {
            tr.add(getContainerId(), NavigatorFragment.newInstance(toStateName), toStateName);
        }
        if (currentFragment != null) {
            // The current fragment's tag is parsed back into a NavigationGroup. The first visible
            // fragment must therefore carry a group name as its tag, or valueOf throws.
            FragmentNavigator.NavigatorFactory.createNavigator(NavigationGroup.valueOf(currentFragment.getTag()))
                    .showFragment(tr, currentFragment);
        }
        if (newFragment != null) {
            FragmentNavigator.NavigatorFactory.createNavigator(tab).hideFragment(tr, newFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state is saved.
        // executePendingTransactions applies it at once, so openScreen runs with the fragments
        // already changed.
        tr.commitAllowingStateLoss();
        fm.executePendingTransactions();
        openScreen(tab);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = null;
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                currentFragment = fragment;
                break;
            }
        }
        // A visible fragment that implements BackPressHandler takes the back press; otherwise the
        // presenter handles back.
        if (currentFragment != null && currentFragment instanceof BackPressHandler) {
            ((BackPressHandler)currentFragment).handleBackPressed();
        } else {
            presenter.goBack();
        }
    }
}
