// Stand-in for BaseRecyclerViewAdapterHelper (not served).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
  int getItemType();
}
