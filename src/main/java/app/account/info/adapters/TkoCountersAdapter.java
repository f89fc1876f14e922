/*
 * Shows TkoCountersInfo entries in the item_counter layout, one TkoCounterHolder per entry, bound
 * through bindCounter.
 */
package app.account.info.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.account_information.tko.TkoCountersInfo;

import app.base.LayoutIds;
import ui.account.holders.TkoCounterHolder;

public class TkoCountersAdapter extends RecyclerView.Adapter<TkoCounterHolder> {

    /**
     * setItems only changes the contents of this list and never swaps the list object itself.
     */
    public ArrayList<TkoCountersInfo> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull TkoCounterHolder holder, int position) {
        holder.bindCounter(items.get(position));
    }

    @NonNull
    @Override
    public TkoCounterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TkoCounterHolder(inflater.inflate(LayoutIds.item_counter, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TkoCountersInfo> newItems) {
        // Clears and refills the same list object, so newItems itself is not kept. The
        // RecyclerView is not notified here.
        items.clear();
        items.addAll(newItems);
    }
}
