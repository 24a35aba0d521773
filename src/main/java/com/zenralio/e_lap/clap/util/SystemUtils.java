/*
 * Reads facts about the app and the device: the installed version name and code, the storage root
 * that ImageHelper builds its image folder on, and the device's own address, found by walking the
 * network interfaces. The version code and the storage path come from CommonUtil.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import tormevex.utils.CommonUtil;

/**
 * App version, storage root and the device's own address.
 */
public class SystemUtils {

    /** The installed versionName, or "" if it can't be read. */
    public static String getVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        return CommonUtil.getAppVersionCode(context);
    }

    public static String getSDPath() {
        return CommonUtil.getSDPath();
    }

    /** The first IPv4 address of a non-loopback interface, or "" when there is none. */
    public static String getLocalAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces; that ends
            // the walk with the "" result.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped, so a device that has only IPv6 addresses gets
                    // "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
