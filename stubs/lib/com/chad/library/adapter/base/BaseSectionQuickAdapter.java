// Stand-in for BaseRecyclerViewAdapterHelper (not served).
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;
import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
  private final int headResId;

  public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
    super(layoutResId, data);
    headResId = sectionHeadResId;
  }

  protected abstract void convertHead(K helper, T item);

  @Override
  void bind(K helper, T item) {
    if (item.isHeader) convertHead(helper, item);
    else convert(helper, item);
  }

  @Override
  protected int getLayoutId(int position) { return getData().get(position).isHeader ? headResId : super.getLayoutId(position); }
}
