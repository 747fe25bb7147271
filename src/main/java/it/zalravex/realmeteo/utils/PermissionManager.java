package it.zalravex.realmeteo.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import it.zalravex.realmeteo.RealMeteoApplication;

/**
 * This is an utility class used to encapsulate the logic used to retrieve permission for the app
 */
public class PermissionManager {

    private static boolean isWriteExternalStorageGranted() {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(RealMeteoApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isReadExternalStorageGranted() {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(RealMeteoApplication.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isExternalStoragePermissionFullyGranted() {
        // Below API 23, permissions are granted at install, so no runtime check is made. On newer
        // versions both read and write must be granted.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (isReadExternalStorageGranted() && isWriteExternalStorageGranted());
    }

    /**
     *Check the phone state permission
     *
     *@return  true if permission is granted, false otherwise
     */
    public static boolean isReadPhoneStatePermissionGranted() {
        // Below API 23 this is treated as granted without checking.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(RealMeteoApplication.getAppContext(),  Manifest.permission.READ_PHONE_STATE));
    }


  /**
   * Determine if the fine location permission is granted
   *
   * @return  true if permission is granted, false otherwise
   */
  public static boolean isFineLocationGranted() {
     // There is no version shortcut here, so the result comes from the permission check on every
     // API level.
     return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(RealMeteoApplication.getAppContext(),  Manifest.permission.ACCESS_FINE_LOCATION);
  }

    /**
     * Determine if the coarse location permission is granted
     *
     * @return  true if permission is granted, false otherwise
     */
    public static boolean isCoarseLocationGranted() {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(RealMeteoApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

}
