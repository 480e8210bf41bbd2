// Stand-in for the app-promotion library, which no registry here serves: it promotes nothing.
package com.example.apppromoters;

import android.app.Activity;

public class AppPromoters {

    public AppPromoters(Activity activity, String packageName, int count) {
    }
}
