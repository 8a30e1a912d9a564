package com.callebex.zhihuijiayou;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
