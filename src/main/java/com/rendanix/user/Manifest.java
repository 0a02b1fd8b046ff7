/*
 * Constants holding the app's custom permission names, so Java code can refer to them without
 * retyping the strings.
 */
package com.rendanix.user;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalmetro.dalmetro001.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dalmetro.dalmetro001.permission.MIPUSH_RECEIVE";
    public static final String RECEIVER = "com.bearever.push.RECEIVER";
  }
}
