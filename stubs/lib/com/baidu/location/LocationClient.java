// Stand-in for the Baidu location SDK, a device service (not served).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
  private final LocationManager manager;
  private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
  private boolean started;

  public LocationClient(Context context) { manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); }
  public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }
  /**
   * The option is ignored here; the SDK applies its settings, such as GPS use and address lookup.
   */
  public void setLocOption(LocationClientOption option) {}
  public void stop() { started = false; }
  public boolean isStarted() { return started; }

  // Posts one fix: the device's last known location, or Double.MIN_VALUE twice when there is none.
  public void start() {
    started = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      Location l = null;
      try {
        l = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l == null) l = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      } catch (SecurityException e) {
        // no permission: no fix
      }
      BDLocation fix = l == null ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE) : new BDLocation(l.getLatitude(), l.getLongitude());
      for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(fix);
    });
  }
}
