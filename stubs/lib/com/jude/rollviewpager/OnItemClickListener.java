// Stand-in for the RollViewPager banner library (not served).
package com.jude.rollviewpager;

public interface OnItemClickListener {
  void onItemClick(int position);
}
