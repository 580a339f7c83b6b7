/*
 * Minimal RecyclerView adapter over a list it holds by reference. Subclasses supply holder
 * creation and binding for one element. Item count and binding read the list directly, so a change
 * made to the list elsewhere shows only after the adapter is notified.
 */
package com.pelribex.ecom.ui.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a plain list. Subclasses create the holder and bind one value to it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same object the caller passed in, so removeItems also shortens the caller's list.
     */
    private List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.list = list;
    }

    public abstract RecyclerView.ViewHolder setViewHolder(ViewGroup parent);

    public abstract void onBindData(RecyclerView.ViewHolder holder, T val);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return setViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position must lie inside the list; otherwise List.get throws
        // IndexOutOfBoundsException.
        onBindData(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes first and then notifies, so RecyclerView animates only that row. The list must
     * support remove, so a fixed-size or unmodifiable list throws instead.
     */
    public void removeItems(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }
}
