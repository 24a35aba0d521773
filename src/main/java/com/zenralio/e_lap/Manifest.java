/*
 * Holds custom permission name strings as compile-time constants in a nested permission class, so
 * other code can refer to each permission by field instead of repeating its literal.
 */
package com.zenralio.e_lap;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.teacher.c_lap.permission.C2D_MESSAGE";

    public static final String EXTRA_BROADCAST_MSG = "com.teacher.c_lap.permission.EXTRA_BROADCAST_MSG";

    public static final String JPUSH_MESSAGE = "com.teacher.c_lap.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.teacher.c_lap.permission.MIPUSH_RECEIVE";

    public static final String PERMISSION_RECEIVE_MSG = "com.teacher.c_lap.permission.PERMISSION_RECEIVE_MSG";

    public static final String RECEIVE_MSG = "com.teacher.c_lap.permission.RECEIVE_MSG";
  }
}
