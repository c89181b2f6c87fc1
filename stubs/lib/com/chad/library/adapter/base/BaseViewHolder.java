// Stand-in for BaseRecyclerViewAdapterHelper (not served).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  BaseQuickAdapter adapter;

  public BaseViewHolder(View view) { super(view); }
  public <V extends View> V getView(int id) { return itemView.findViewById(id); }
  public BaseViewHolder setText(int id, CharSequence text) { ((TextView) getView(id)).setText(text); return this; }
  public BaseViewHolder setTextColor(int id, int color) { ((TextView) getView(id)).setTextColor(color); return this; }
  public BaseViewHolder setBackgroundRes(int id, int res) { getView(id).setBackgroundResource(res); return this; }

  public BaseViewHolder addOnClickListener(int id) {
    // Unlike the library, this calls the child listener without checking that one is set.
    getView(id).setOnClickListener(v -> adapter.childListener.onItemChildClick(adapter, v, getAdapterPosition()));
    return this;
  }
}
