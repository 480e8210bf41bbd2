/*
 * Static helpers for checking connectivity and permissions and for reading screen size, plus
 * string constants built from the app's package name.
 */
package com.bravator.puddingrecipes.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

public class MobyiUtils {

    public final static boolean ADS_STATUS = true;

    public final static String PACKAGE_NAME = "com.bravator.puddingrecipes";

    /**
     * Built by joining PACKAGE_NAME into its query string.
     */
    public static String WEB_URL = "http://ads.example/advt/json/advertiseAll?id=" + PACKAGE_NAME + "&device=p";

    public final static String APP_URL = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;

    public static String native_ad_id = "ca-app-pub-0000000000000000/0000000000";


    /**
     * True only when there is an active network that reports both available and connected; with no
     * active network the result is false.
     */
    public static boolean isNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    /**
     * Adds the checkSelfPermission results, which are 0 when granted and -1 when denied, so 0
     * means every permission is granted; with three permissions and two denied the sum is -2, and
     * an empty array gives 0.
     */
    public static int checkPermission(String[] permission, Context context) {

        int result = 0;

        for (String perm : permission) {

            result += (ContextCompat.checkSelfPermission(context, perm));

        }
        return result;
    }

    /**
     * An instance method, unlike the other helpers; it is true for the large and xlarge screen
     * layout buckets and false for small and normal.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

}
