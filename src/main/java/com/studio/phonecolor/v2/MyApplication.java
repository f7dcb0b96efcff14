/*
 * Application class built on AppBase that keeps the base startup and returns one fixed app-open
 * placement string.
 */
package com.studio.phonecolor.v2;

import app.AppBase;

public class MyApplication extends AppBase {
  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public String getAppOpenPlacement() {
    return "Colorphone_AOA_OpenFromOtherApp";
  }
}
