package app.navigation.android;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.navigation2.OptionPayload;

/**
 * A screen supplies either an intent, to open as an activity, or a fragment. The navigator checks
 * the intent first.
 */
public abstract class ValidationField extends OptionPayload {
    /**
     * Create an intent to show next screen within a new activity
     *
     * @param context Context to create intent.
     */
    public Intent getActivityIntent(Context context) {
        // With the null default, the navigator falls back to getFragment.
        return null;
    }

    /**
     * Create a fragment to display next screen
     */
    public Fragment getFragment() {
        // Returning null here makes createFragment throw when getParams is also null.
        return null;
    }

    /**
     * Provide custom navigation params to create an internal screen
     */
    public Navigation getParams() {
        return null;
    }
}
