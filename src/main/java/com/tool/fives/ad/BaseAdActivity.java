package com.tool.fives.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.tool.fives.base.BaseActivity;

/** Screens with ads: afterViewsReady() runs once the views are bound and again each time an ad closes. */
public abstract class BaseAdActivity extends BaseActivity {
    protected Context mContext;

    protected abstract void initViews();

    protected void afterViewsReady() {
    }

    @Override
    protected void initData() {
        mContext = this;
        initViews();
        afterViewsReady();
    }

    protected void showAd() {
        if (AdConfig.adDisabled) {
            afterViewsReady();
        } else {
            AdManager.getInstance().showInterstitial(this, this::afterViewsReady);
        }
    }

    protected void showBanner(FrameLayout container) {
        if (!AdConfig.adDisabled) {
            AdManager.getInstance().showBanner(container);
        }
    }
}
