// Stand-in for the RollViewPager banner library (not served).
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPointHintView extends LinearLayout {
  private final int focusColor, normalColor;

  public ColorPointHintView(Context context, int focusColor, int normalColor) {
    super(context);
    this.focusColor = focusColor;
    this.normalColor = normalColor;
  }

  // One dot a page, the current one in the focus colour.
  public void initView(int length, int current) {
    removeAllViews();
    for (int i = 0; i < length; i++) {
      View dot = new View(getContext());
      dot.setBackgroundColor(i == current ? focusColor : normalColor);
      // Square dots of a fixed pixel size; the library draws rounded ones.
      LayoutParams lp = new LayoutParams(16, 16);
      lp.setMargins(8, 16, 8, 16);
      addView(dot, lp);
    }
  }
}
