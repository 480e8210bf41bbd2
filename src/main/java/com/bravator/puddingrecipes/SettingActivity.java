/*
 * Opens the app's store page or a share chooser, depending on which of the two rows is tapped. The
 * activity itself is the click listener for both rows.
 */
package com.bravator.puddingrecipes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bravator.puddingrecipes.utils.MobyiUtils;

/**
 * Settings: rate the app on its store page, or share that page.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tvRate).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRate) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MobyiUtils.APP_URL)));
        } else {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, MobyiUtils.APP_URL);
            startActivity(Intent.createChooser(i, "Share with.."));
        }
    }
}
