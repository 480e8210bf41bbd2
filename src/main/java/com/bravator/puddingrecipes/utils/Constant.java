/*
 * Public mutable static fields that any code can read or assign.
 */
package com.bravator.puddingrecipes.utils;

import android.util.DisplayMetrics;

public class Constant {

    public static int TEXT_SIZE;
    public static int animationid;
    public static DisplayMetrics metrics;
}
