/*
 * Applies batches of navigation options to a fragment-based activity, turning each option type
 * into an activity start or a change to the fragment back stack. applyCommands flushes pending
 * fragment transactions, rebuilds screenKeys from the back-stack entry names, then dispatches each
 * option through applyCommand. Every method that pushes or pops a back-stack entry also updates
 * screenKeys, so the list stays a mirror of the stack. Targets are ValidationField screens: a
 * non-null activity intent starts an activity; otherwise a fragment is created and committed into
 * containerId. The overridable hooks let subclasses adjust transactions, activity options and
 * failure handling.
 */
package app.navigation.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import app.navigation2.AccountError;
import s.a.a.option.ActionOption;
import s.a.a.option.CallbackOption;
import s.a.a.option.EmptyOption;
import s.a.a.option.Option;
import s.a.a.option.TargetedOption;

public class SupportAppNavigator implements AccountError {

    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final int containerId;
    /**
     * Back-stack entry names, bottom first. It is null until applyCommands runs initScreenKeys, so
     * every method that reads or changes it must run after that.
     */
    public LinkedList<String> screenKeys;


    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        // Uses the activity's own support fragment manager.
        this(activity, activity.getSupportFragmentManager(), containerId);
    }
    public SupportAppNavigator(FragmentActivity activity, FragmentManager fm, int containerId) {
        this.activity = activity;
        this.fragmentManager = fm;
        this.containerId = containerId;
    }
    /**
     * Called before the new fragment is placed, with the fragment now in the container, which may
     * be null. It is empty here, so subclasses can change the transaction before it is committed.
     */
    public void setupFragmentTransaction(Option command,
                                  Fragment currentFragment,
                                  Fragment nextFragment,
                                  FragmentTransaction fragmentTransaction) {

    }

    /**
     * Перехватчик для опций запуска активити
     */
    public Bundle createActivityOptions(Option command, Intent activityIntent) {
        // Returning null starts activities with no extra options.
        return null;
    }

    /**
     * Action that will be called when screen isn't found.
     */
    public void onUnknownScreen(ValidationField screen) {
        // By default, recovery pops the whole fragment back stack and empties screenKeys.
        backToRoot();
    }

    /**
     * Action that will be called in case the next activity can't be launched
     */
    public void onActivityNotFound(ValidationField screen, Intent activityIntent) {

    }

    /**
     * Action that will be called in case the next fragment can't be created (getFragment results is null).
     */
    public void onCreateFragmentFailed(ValidationField screen) {

    }

    /**
     * Perform application action (Open new screen, go back and etc)
     */
    @Override
    public void applyCommands(Option[] commands) {
        // Pending transactions are flushed first so the back-stack count read by initScreenKeys is
        // current.
        fragmentManager.executePendingTransactions();
        // screenKeys is rebuilt for every batch, so it matches the real back stack even if that
        // stack changed outside this navigator.
        initScreenKeys();
        for (Option command : commands) {
            // Each option is guarded on its own, and onCommandError decides whether a failure
            // stops the batch. The default rethrows, so the remaining options are skipped.
            try {
                applyCommand(command);
            } catch (RuntimeException e) {
                onCommandError(command, e);
            }
        }
    }

    /**
     * Perform transition described by command
     */
    public void applyCommand(Option command) {
        // Options of any other type match no branch and are ignored.
        if (command instanceof CallbackOption) {
            forward((CallbackOption) command);
        } else if (command instanceof ActionOption) {
            replace((ActionOption) command);
        } else if (command instanceof TargetedOption) {
            backTo((TargetedOption) command);
        } else if (command instanceof EmptyOption) {
            navigateBack();
        }
    }


    /**
     * Performs {@link CallbackOption} command transition
     * <p>
     * <p>Override this method to provide a custom handling this command.
     */
    public void forward(CallbackOption command) {
        // The target is cast without a check. A target of another type throws ClassCastException,
        // which applyCommands passes to onCommandError.
        ValidationField screen = (ValidationField) command.getTarget();
        Intent activityIntent = screen.getActivityIntent(activity);

        // Start activity
        if (activityIntent != null) {
            // Activity screens are started without touching the fragment back stack or screenKeys.
            startActivitySafely(screen, activityIntent, createActivityOptions(command, activityIntent));

            // Start fragment
        } else {
            forwardToNewScreen(command);
        }
    }

    /**
     * Replaces the current screen. For an activity screen, the new activity is started and this
     * one finishes. For a fragment screen, replaceWithNewScreen swaps the top back-stack entry.
     */
    public void replace(ActionOption command) {
        ValidationField screen = (ValidationField) command.getTarget();
        Intent activityIntent = screen.getActivityIntent(activity);
        if (activityIntent != null) {
            startActivitySafely(screen, activityIntent, createActivityOptions(command, activityIntent));
            // This runs even when startActivitySafely found no activity for the intent.
            activity.finish();

        } else {
            replaceWithNewScreen(command);
        }

    }

    /**
     * Performs {@link TargetedOption} command transition.
     * Removes all upper screens in stack, until has been found.
     * <p>
     * <p>Override this method to provide a custom handling this command.
     */
    public void backTo(TargetedOption command) {
        // A null target means return to the root.
        if (command.getTarget() == null) {
            backToRoot();
        } else {
            String screenKey = command.getTarget().getScreenKey();
            // Example: keys [A,B,C,D] with target B give index 1 and size 4. The loop runs for i=1
            // and i=2, removing D and C and leaving [A,B]. popBackStack with flag 0 then pops the
            // entries above B and keeps B.
            int index = screenKeys.indexOf(screenKey);
            int size = screenKeys.size();

            if (index != -1) {
                for (int i = 1; i < size - index; i++) {
                    screenKeys.removeLast();
                }
                fragmentManager.popBackStack(screenKey, 0);
            } else {
                // The key is not on the stack, so by default this falls back to backToRoot.
                onUnknownScreen((ValidationField) command.getTarget());
            }

        }
    }

    /**
     * Returns to the first fragment
     */
    public final void backToRoot() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Only a fragment committed
        // without addToBackStack stays in the container.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        screenKeys.clear();
    }

    public final void startActivitySafely(ValidationField screen, Intent activityIntent, Bundle options) {
        // A null result from resolveActivity means no installed activity handles the intent. The
        // hook is called instead, so startActivity never throws ActivityNotFoundException here.
        if (activityIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(activityIntent, options);

        } else {
            onActivityNotFound(screen, activityIntent);

        }
    }

    public final void initScreenKeys() {
        // Entry names come from addToBackStack(screenKey) in commitNewFragment, so position i in
        // the list matches back-stack position i.
        screenKeys = new LinkedList<>();
        int size = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < size; i++) {
            screenKeys.add(fragmentManager.getBackStackEntryAt(i).getName());

        }
    }

    /**
     * Creates new Fragment for certain screenKey
     */
    public Fragment createFragment(ValidationField screenKey) {
        // For a null fragment, onCreateFragmentFailed is called and then an exception is thrown.
        // The hook cannot save the command, and the exception reaches onCommandError.
        Fragment fragment = screenKey.getFragment();
        if (fragment != null) {
            return fragment;
        }
        onCreateFragmentFailed(screenKey);
        throw new RuntimeException("Can't create a screen: " + screenKey.getScreenKey());

    }

    /**
     * Action that will be called in case to certain command an error has occurred.
     */
    public void onCommandError(Option command, RuntimeException e) {
        // Rethrowing ends the current batch in applyCommands.
        throw e;

    }

    /**
     * Forward to the some Fragment screen.
     *
     * @param command Forward command to execute
     */
    public void forwardToNewScreen(CallbackOption command) {
        ValidationField screen = (ValidationField) command.getTarget();
        Navigation navigationData = screen.getParams();
        // A fragment is created only when the screen supplies no params. Otherwise nextFragment
        // stays null and replaceFragment handles the params case.
        Fragment nextFragment = null;

        if (navigationData == null) {
            nextFragment = createFragment(screen);
        }

        commitNewFragment(command, screen, navigationData, nextFragment);
    }

    /**
     * Commits the replacement as a new back-stack entry named by the screen key and appends the
     * same key to screenKeys, keeping the two in step. commit is asynchronous, which is why
     * applyCommands flushes pending transactions before it reads the stack.
     */
    public final void commitNewFragment(Option command, ValidationField screen, Navigation navigationData, Fragment nextFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction);
        replaceFragment(fragmentTransaction, screen, navigationData, nextFragment);

        fragmentTransaction
                .addToBackStack(screen.getScreenKey())
                .commit();

        screenKeys.add(screen.getScreenKey());
    }

    /**
     * Return back (pop fragment backstack or finish current activity)
     */
    public void navigateBack() {
        // An empty screenKeys means only the root fragment is left, so back closes the activity.
        if (screenKeys.size() > 0) {
            fragmentManager.popBackStack();
            screenKeys.removeLast();
        } else {
            finishActivity();

        }
    }

    /**
     * Finishes current activity
     */
    public void finishActivity() {
        activity.finish();
    }

    public void replaceWithNewScreen(ActionOption command) {
        ValidationField screen = (ValidationField) command.getTarget();
        Navigation navigationData = screen.getParams();
        Fragment nextFragment = null;
        if (navigationData == null) {
            nextFragment = createFragment(screen);

        }
        // With entries present, the top entry is popped and a new one pushed, so the depth stays
        // the same: [A,B] becomes [A,C].
        if (screenKeys.size() > 0) {
            fragmentManager.popBackStack();
            screenKeys.removeLast();
            commitNewFragment(command, screen, navigationData, nextFragment);
        } else {
            // With no entries, the root fragment is replaced in place without addToBackStack. It
            // stays out of screenKeys, so back from it finishes the activity.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment currentFragment = fragmentManager.findFragmentById(containerId);
            setupFragmentTransaction(command, currentFragment, nextFragment, fragmentTransaction);
            replaceFragment(fragmentTransaction, screen, navigationData, nextFragment);
            fragmentTransaction.commit();
        }
    }


    public final void replaceFragment(FragmentTransaction fragmentTransaction, ValidationField screen, Navigation navigationData, Fragment nextFragment) {
        if (navigationData != null) {
            // Custom navigation params are not supported
            throw null;
        } else if (nextFragment != null) {
            // replace removes every fragment in containerId before adding the new one.
            fragmentTransaction.replace(containerId, nextFragment);
        } else {
            throw new IllegalArgumentException("Either 'params' or 'fragment' shouldn't be null for " + screen.getScreenKey());

        }
    }
}
