package com.calnebex.jampad.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsPlacement;
import app.billing.AppFlags;
import app.billing.PackCatalog;
import app.bindings.AdPackBinding;
import app.callbacks.ActionCallback;
import app.pack.sync.BasePackActivity;
import app.pack.sync.BasePackStateActivity;
import app.ui.handlers.AdPackClickListener;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.TimeCounterLoader;
import com.calnebex.jampad.components.packview.PackView;
import com.calnebex.jampad.ext.Pack;

/**
 * The gate of an AD pack: one rewarded ad opens it (AdPackClickListener(0)), premium opens it at once
 * (AdPackClickListener(1) offers premium otherwise). While the ad loads, a 16 s countdown stands in for the ad button.
 */
public final class AdPack extends BasePackStateActivity implements AnalyticsPlacement {
    /**
     * Set when the rewarded ad was watched and the pack opens from here: LoadingActivity then shows no
     * return-to-pack ad. LoadingActivity and DownloadPack clear it.
     */
    public static boolean viewsBound;
    public AdPackBinding binding;
    public Pack pack;
    /** The countdown ran out before the ad showed: the ad button comes back. */
    public final ActionCallback scrollCallback = new ActionCallback(5, this);
    /** The rewarded ad was watched: the pack is free from now on, and it opens. */
    public final Runnable onDone = () -> {
        viewsBound = true;
        AppFlags.recordPackOwned(this, getPackName());
        pack.refreshPaidState(this);
        launchPack();
    };

    public AdPack() {
        super(false, false);
    }

    @Override
    public String getScreenName() {
        return "AdPack";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        pack = PackCatalog.INSTANCE.findPack(getPackName());
        View root = getLayoutInflater().inflate(R.layout.activity_ad_pack, null, false);
        binding = AdPackBinding.bind(root);
        setContentView(root);
        binding.root.setPack(pack);
        ((PackView) binding.packView).setPack(pack);
        ((TextView) binding.packName).setText(pack.name);
        binding.adLayout.setOnClickListener(new AdPackClickListener(this, 0));
        binding.premiumButton.setOnClickListener(new AdPackClickListener(this, 1));
        binding.closeButton.setOnClickListener(v -> finish());
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(0);
        }
    }

    /** Hides the countdown and shows the ad button again. */
    public void showAdView() {
        if (binding == null) {
            return;
        }
        ((TimeCounterLoader) binding.timer).stop();
        binding.timerLayout.setVisibility(View.GONE);
        binding.adLayout.setVisibility(View.VISIBLE);
    }

    /** Opens the pack (DownloadPack or LoadingActivity) and leaves this screen. */
    public void launchPack() {
        BasePackActivity.startPackActivity(this, pack, getOpenPlacement(), "ad", isTutorial, isGift, projectNumber, 0);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            ((TimeCounterLoader) binding.timer).pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            ((TimeCounterLoader) binding.timer).stop();
        }
    }
}
