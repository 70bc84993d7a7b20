package com.ixreto.android.addit;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
