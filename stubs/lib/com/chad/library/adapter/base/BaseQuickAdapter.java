// Stand-in for BaseRecyclerViewAdapterHelper (not served).
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  private final int layoutResId;
  private List<T> data;
  private View emptyView;
  private OnItemClickListener itemListener;
  OnItemChildClickListener childListener;
  private RequestLoadMoreListener loadMoreListener;
  private boolean loadMoreEnabled = true, loading, ended;

  public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }
  public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }
  public interface RequestLoadMoreListener { void onLoadMoreRequested(); }

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    this.layoutResId = layoutResId;
    this.data = data;
  }

  public BaseQuickAdapter(List<T> data) { this(0, data); }

  protected abstract void convert(K helper, T item);
  void bind(K helper, T item) { convert(helper, item); }
  // The row layout of the item at position, also its view type.
  protected int getLayoutId(int position) { return layoutResId; }
  private boolean showEmpty() { return emptyView != null && data.isEmpty(); }

  @Override
  public int getItemCount() { return showEmpty() ? 1 : data.size(); }

  @Override
  public int getItemViewType(int position) { return showEmpty() ? 0 : getLayoutId(position); }

  @Override
  @SuppressWarnings("unchecked")
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
      return (K) new BaseViewHolder(emptyView);
    }
    K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    holder.adapter = this;
    holder.itemView.setOnClickListener(v -> {
      if (itemListener != null) itemListener.onItemClick(this, v, holder.getAdapterPosition());
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    if (showEmpty()) return;
    bind(holder, data.get(position));
    // Binding the last row asks for the next page, posted so that it runs after the layout pass.
    if (position == data.size() - 1 && loadMoreListener != null && loadMoreEnabled && !loading && !ended) {
      loading = true;
      new Handler(Looper.getMainLooper()).post(loadMoreListener::onLoadMoreRequested);
    }
  }

  public List<T> getData() { return data; }

  public void setNewData(List<T> newData) {
    data = newData;
    loading = ended = false;
    notifyDataSetChanged();
  }

  public void addData(Collection<? extends T> newData) {
    data.addAll(newData);
    notifyDataSetChanged();
  }

  public void setEmptyView(View view) {
    emptyView = view;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener l) { itemListener = l; }
  public void setOnItemChildClickListener(OnItemChildClickListener l) { childListener = l; }
  public void setOnLoadMoreListener(RequestLoadMoreListener l) { loadMoreListener = l; }
  public void setEnableLoadMore(boolean enable) { loadMoreEnabled = enable; loading = false; }
  public void loadMoreComplete() { loading = false; }
  /**
   * The gone argument is ignored here; in the library it decides whether the no-more footer stays
   * visible.
   */
  public void loadMoreEnd(boolean gone) { loading = false; ended = true; }
}
