/*
 * Shows a growing list of UIField entries in a RecyclerView, one item_ui_field row per entry, and
 * leaves the binding to FieldViewHolder.
 */
package forms.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.forms.metadata.UIField;

import app.base.LayoutIds;

public class FieldsAdapter extends RecyclerView.Adapter<FieldViewHolder> {

    /**
     * Public and mutable; getItemCount and onBindViewHolder read it directly.
     */
    public ArrayList<UIField> items;

    public FieldsAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(FieldViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FieldViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_ui_field, parent, false));
    }

    /**
     * Appends to the end without notifying the adapter, so the caller must trigger a notify call
     * before the new rows appear.
     */
    public void addFields(List<UIField> items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
