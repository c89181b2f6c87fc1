// Plain stand-in for the ad SDK service (not served): placeholder ad views, no network.
package com.linkin.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class AdSdk {
  // Set by a test only: every load fails.
  public static boolean fail;

  public static AdSdk getInstance() { return new AdSdk(); }

  public void loadNativeExpressAd(Activity activity, String pid, float widthDp, int count, NativeExpressAdListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (fail) {
        listener.onError(pid, -1, "no ad");
        return;
      }
      List<NativeExpressAd> list = new ArrayList<>();
      for (int i = 0; i < count; i++) list.add(new NativeExpressAd(activity, pid, listener));
      listener.onAdLoad(list);
    });
  }

  public static class NativeExpressAd {
    private final TextView view;

    NativeExpressAd(Activity activity, String pid, NativeExpressAdListener listener) {
      view = new TextView(activity);
      view.setPadding(40, 40, 40, 40);
      view.setBackgroundColor(0xFFEEEEEE);
      view.setText("广告");
      view.setOnClickListener(v -> listener.onAdClick(pid));
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        public void onViewAttachedToWindow(View v) { listener.onAdShow(pid); }
        public void onViewDetachedFromWindow(View v) {}
      });
    }

    public View getView() { return view; }
  }

  public interface NativeExpressAdListener {
    void onAdLoad(List<NativeExpressAd> list);
    void onError(String pid, int code, String message);
    void onAdClose(String pid);
    void onAdShow(String pid);
    void onAdClick(String pid);
  }
}
