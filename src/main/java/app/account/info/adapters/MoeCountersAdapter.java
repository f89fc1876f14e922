/*
 * Shows a list of MoeCountersInfo entries, one MoeCounterHolder per entry, built on the
 * item_counter layout. onBindViewHolder passes the entry at each position to bindCounter.
 */
package app.account.info.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.account_information.moe.MoeCountersInfo;

import app.base.LayoutIds;
import ui.account.holders.MoeCounterHolder;

public class MoeCountersAdapter extends RecyclerView.Adapter<MoeCounterHolder> {

    public ArrayList<MoeCountersInfo> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull MoeCounterHolder holder, int position) {
        holder.bindCounter(items.get(position));
    }

    @NonNull
    @Override
    public MoeCounterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MoeCounterHolder(inflater.inflate(LayoutIds.item_counter, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to newItems do not show
     * here. No notify call is made, so a refresh needs a separate notify.
     */
    public void setItems(List<MoeCountersInfo> newItems) {
        items.clear();
        items.addAll(newItems);
    }
}
