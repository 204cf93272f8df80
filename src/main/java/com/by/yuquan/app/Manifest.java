/*
 * Holds the custom permission name for push messages as a constant.
 */
package com.by.yuquan.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.callario.xt.permission.JPUSH_MESSAGE";
  }
}
