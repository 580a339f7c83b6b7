/*
 * Paged RecyclerView adapter base that hands a diff callback or differ config to PagedListAdapter,
 * which works out list changes off the main thread. Both constructors are protected, so only
 * subclasses create it, and view creation and binding are left to their overrides.
 */
package com.pelribex.ecom.ui.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public class BasePagedAdapter<T> extends PagedListAdapter<T, RecyclerView.ViewHolder> {
    protected BasePagedAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    protected BasePagedAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
