package com.tool.fives;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Each view id fills the field named in the quoted string and must match the given type, so
   * changing a layout id or view type needs a matching change here.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.mViewPager = c.c(source, R.id.banner_view, "field 'mViewPager'", BannerViewPager.class);
    target.mViewPager1 = c.c(source, R.id.banner_view1, "field 'mViewPager1'", BannerViewPager.class);
    target.heade = c.c(source, R.id.cl, "field 'heade'", QMUIWindowInsetLayout2.class);
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.foot = c.c(source, R.id.foot, "field 'foot'", ImageView.class);
    target.bg = c.c(source, R.id.bg, "field 'bg'", ImageView.class);
    target.tv = c.c(source, R.id.tv, "field 'tv'", TextView.class);
    target.mIndicatorView = c.c(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    target.mIndicatorView1 = c.c(source, R.id.indicator_view1, "field 'mIndicatorView1'", IndicatorView.class);
  }

  /**
   * Nothing is cleared here; the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {

  }
}
