/*
 * Hosts a screen whose layout is inflated in onCreate before any of the three lazily created views
 * is read. Each Lazy is resolved on its first getValue call, which happens only after
 * setContentView. The title text comes from FontWeightMapper.getTitle and the subtitle from
 * AppUtils.getSigningHash, both computed from this activity. The action view gets a
 * CaseClickListener built with kind 4 and this activity.
 */
package com.calnebex.core.activities;


import app.billing.AppUtils;


import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.CaseClickListener;

import app.core.FullscreenActivity;

import actions.ObjectAction;

import font.FontWeightMapper;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ModActivity extends FullscreenActivity {

    public static final int DEFAULT_VALUE;

    /**
     * The ObjectAction index (0, 1 or 2) selects which view each Lazy yields; these are typed only
     * as Lazy, so callers cast.
     */
    public final Lazy actionButton =
            LazyKt.lazy(new ObjectAction(this, 0));
    public final Lazy titleView =
            LazyKt.lazy(new ObjectAction(this, 1));
    public final Lazy subtitleView =
            LazyKt.lazy(new ObjectAction(this, 2));

    static {
        DEFAULT_VALUE = 0;
    }

    public ModActivity() {
        super(true, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558468);
        ((TextView) titleView.getValue()).setText(FontWeightMapper.getTitle(this));
        ((TextView) subtitleView.getValue()).setText(AppUtils.getSigningHash(this));
        ((View) actionButton.getValue()).setOnClickListener(new CaseClickListener(4, this));
    }
}
