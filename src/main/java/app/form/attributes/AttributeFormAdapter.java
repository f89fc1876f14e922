/*
 * Lays out a form of attributes in a RecyclerView, choosing a row type for each attribute from its
 * data type and column name. getItemViewType yields a code from 0 to 4, and onCreateViewHolder
 * maps that code to a holder and layout. onBindViewHolder then passes the attribute and the shared
 * ChangeListener to bindAttribute. The attribute list is the caller's own, set by reference.
 */
package app.form.attributes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;

import app.attributes.field.CompactSpinnerAttributeViewHolder;
import app.attributes.field.DisplayAttributeViewHolder;
import app.attributes.field.InputFieldHolder;
import app.attributes.field.PlaceholderAttributeViewHolder;
import app.askquestion.items.TextInputAttributeViewHolder;
import app.askquestion.items.AttributeViewHolder;
import app.base.LayoutIds;
import app.di.Logger;
import app.form.callback.ChangeListener;

public class AttributeFormAdapter extends RecyclerView.Adapter<AttributeViewHolder> {

    public ChangeListener listener;
    public List<Attribute> attributes = new ArrayList<>();

    @Nullable
    public Attribute getAttribute(int position) {
        // Any failure here, such as a position outside the list, is logged as a warning and yields
        // null instead of throwing.
        try {
            return attributes.get(position);
        } catch (Throwable e) {
            Logger.warning(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeViewHolder holder, int position) {
        // Positions at or beyond the list size bind nothing rather than calling get with a bad
        // index.
        if (position < attributes.size()) {
            holder.bindAttribute(attributes.get(position), listener);
        }
    }

    @NonNull
    @Override
    public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Code 3 uses the compact spinner row here, and 0 and any unknown code get the placeholder
        // row.
        switch (viewType) {
            case 1:
                return new InputFieldHolder(inflater.inflate(LayoutIds.item_input_field, parent, false));
            case 2:
                return new DisplayAttributeViewHolder(inflater.inflate(LayoutIds.item_display_attribute, parent, false));
            case 3:
                return new CompactSpinnerAttributeViewHolder(inflater.inflate(LayoutIds.item_compact_spinner_attribute, parent, false));
            case 4:
                return new TextInputAttributeViewHolder(inflater.inflate(LayoutIds.item_text_input_attribute, parent, false));
            case 0:
            default:
                return new PlaceholderAttributeViewHolder(
                        inflater.inflate(LayoutIds.item_placeholder_attribute, parent, false)
                );
        }
    }

    public void setAttributes(List<Attribute> list) {
        // Stores the given list, not a copy, and does not notify the RecyclerView, so the caller
        // must trigger the refresh.
        attributes = list;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < attributes.size()) {
            switch (attributes.get(position).getNmAttrDataType()) {
                case "VARCHAR":
                case "TEXT":
                    // VARCHAR and TEXT attributes whose column is REQUEST_QUESTIONS get the text
                    // input row (4); others get the plain input field. A null column name gets
                    // the plain input field.
                    if ("REQUEST_QUESTIONS".equals(attributes.get(position).getNmColumn())) {
                        return 4;
                    }
                    return 1;
                // Example: DATENOW gives 2, INT gives 3, and any data type not listed gives 0, the
                // placeholder.
                case "DATENOW":
                    return 2;
                case "INT":
                    return 3;
            }
        }
        return 0;
    }

}
