/*
 * ViewHolder base whose subclasses fill the item view for an adapter position in onBind.
 */
package com.pelribex.ecom.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemview) {
        super(itemview);

    }

    public abstract void onBind(int position);
}
