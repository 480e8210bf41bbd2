/*
 * Follows the header icon of TabActivity to SettingActivity. It then checks that the rate row
 * starts a VIEW of the app address, and that the share row starts a chooser whose SEND intent
 * carries that address as plain text. Each started intent is taken from the shadow of the activity
 * that started it. The settings screen is built from the captured intent, so it runs as it would
 * after the tap.
 */
package com.bravator.puddingrecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravator.puddingrecipes.utils.MobyiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void headerIconOpensSettingsWhoseRowsRateAndShareTheApp() {
        TabActivity tabs = TabActivityTest.start();
        tabs.findViewById(R.id.imageView3).performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();

        settings.findViewById(R.id.tvRate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MobyiUtils.APP_URL, rate.getDataString());

        settings.findViewById(R.id.tvShare).performClick();
        // The chooser wraps the send intent under EXTRA_INTENT, so it is unwrapped before the
        // checks.
        Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(MobyiUtils.APP_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
