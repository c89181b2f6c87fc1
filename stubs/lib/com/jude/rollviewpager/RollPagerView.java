// Stand-in for the RollViewPager banner library (not served).
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {
  private final ViewPager pager;
  private ColorPointHintView hint;
  private OnItemClickListener listener;

  /**
   * Attributes reach only RelativeLayout here; the library also reads its play delay and hint
   * settings from them.
   */
  public RollPagerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    addView(pager = new ViewPager(context), -1, -1);
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) { refreshHint(); }
    });
  }

  public void setHintView(ColorPointHintView hintView) {
    LayoutParams lp = new LayoutParams(-2, -2);
    lp.addRule(ALIGN_PARENT_BOTTOM);
    lp.addRule(CENTER_HORIZONTAL);
    addView(hint = hintView, lp);
  }

  public void setAdapter(PagerAdapter adapter) {
    pager.setAdapter(adapter);
    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() { refreshHint(); }
    });
  }

  public void setOnItemClickListener(OnItemClickListener l) { listener = l; }
  public OnItemClickListener getOnItemClickListener() { return listener; }

  private void refreshHint() { hint.initView(pager.getAdapter().getCount(), pager.getCurrentItem()); }
}
