/*
 * Finds the file-sending screen's views once in bind and passes them to a private constructor, so
 * every field is set before the binding is returned and is never reassigned.
 */
package app.energy.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.energy.client.R;

/**
 * Binding for dorda_tix_files: toolbar, the two texts of the power-supply section, the file list and
 * the attach and send buttons.
 */
public final class DordaTixFilesBinding {

    /**
     * bind casts the given root to LinearLayout, so a layout with another root class throws
     * ClassCastException there.
     */
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView hintText;
    public final RecyclerView fileList;
    public final Button attachButton;
    public final Button sendButton;

    private DordaTixFilesBinding(LinearLayout rootView, Toolbar toolbar, TextView titleText, TextView hintText,
            RecyclerView fileList, Button attachButton, Button sendButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.hintText = hintText;
        this.fileList = fileList;
        this.attachButton = attachButton;
        this.sendButton = sendButton;
    }

    /**
     * The six lookups are unchecked: an absent id gives a null field, and a view whose class
     * differs from the constructor parameter fails its cast during this call.
     */
    public static DordaTixFilesBinding bind(View rootView) {
        return new DordaTixFilesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.dordaTixFilesToolbar),
                rootView.findViewById(R.id.dordaTixFilesTitle),
                rootView.findViewById(R.id.dordaTixFilesHint),
                rootView.findViewById(R.id.dordaTixFilesList),
                rootView.findViewById(R.id.dordaTixFilesAttach),
                rootView.findViewById(R.id.dordaTixFilesSend));
    }
}
