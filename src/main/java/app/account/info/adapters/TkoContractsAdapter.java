/*
 * Shows a list of TkoContractsInfo entries, each bound through bindContract by a TkoContractHolder
 * built from the item_tko_contract layout and the parent's Context.
 */
package app.account.info.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.account_information.tko.TkoContractsInfo;

import app.base.LayoutIds;
import ui.account.holders.TkoContractHolder;

public class TkoContractsAdapter extends RecyclerView.Adapter<TkoContractHolder> {

    public List<TkoContractsInfo> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull TkoContractHolder holder, int position) {
        holder.bindContract(items.get(position));
    }

    @NonNull
    @Override
    public TkoContractHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TkoContractHolder(inflater.inflate(LayoutIds.item_tko_contract, parent, false), parent.getContext());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TkoContractsInfo> newItems) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list reach
        // the adapter. No notify call is made here.
        items = newItems;
    }
}
