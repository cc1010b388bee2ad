// Stand-in for the Amir_RecyclerView library's ViewHolderData (com.sylavio.rv.ViewHolderData): a B4A wrapper around a RecyclerView.ViewHolder.
package com.sylavio.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.ShortName("ViewHolderData")
public class ViewHolderData extends AbsObjectWrapper<RecyclerView.ViewHolder> {
    public View getItemView() {
        return getObject().itemView;
    }

    public int getAdapterPosition() {
        return getObject().getAdapterPosition();
    }

    public int getItemViewType() {
        return getObject().getItemViewType();
    }
}
