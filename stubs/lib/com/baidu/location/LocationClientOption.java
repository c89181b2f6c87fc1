// Stand-in for the Baidu location SDK, a device service (not served).
package com.baidu.location;

public class LocationClientOption {
  public boolean disableLocCache;

  /**
   * Empty setters; the SDK stores these.
   */
  public void setIsNeedAddress(boolean need) {}
  public void setOpenGps(boolean open) {}
}
