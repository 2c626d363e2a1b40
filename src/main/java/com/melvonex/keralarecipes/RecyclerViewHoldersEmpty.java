/*
 * Wraps the row unchanged and looks up no child views, as nothing is bound into it.
 */
package com.melvonex.keralarecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the empty placeholder row.
 */
public class RecyclerViewHoldersEmpty extends RecyclerView.ViewHolder{
    public RecyclerViewHoldersEmpty(View itemView) {
        super(itemView);
    }
}
