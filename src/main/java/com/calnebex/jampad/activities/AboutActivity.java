package com.calnebex.jampad.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.AboutClickListener;

import com.calnebex.jampad.R;

/**
 * The About screen, opened from the shop menu's About entry: the store listing, the privacy page,
 * the terms page and a close button (AboutClickListener 1, 2, 3 and 0).
 */
public final class AboutActivity extends AppCompatActivity {
    // Read by AboutClickListener before each action; it holds no state.
    public static int initTrigger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_close_button).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.about_store_button).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(R.id.about_privacy_button).setOnClickListener(new AboutClickListener(this, 2));
        findViewById(R.id.about_terms_button).setOnClickListener(new AboutClickListener(this, 3));
    }
}
