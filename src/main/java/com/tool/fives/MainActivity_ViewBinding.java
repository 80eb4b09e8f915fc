/*
 * View binding for MainActivity that fills each of the activity's view fields from the inflated
 * layout. Each field is found by its resource id and cast to the declared widget type, and the
 * field name string is passed along for the error message when a lookup fails.
 */
package com.tool.fives;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * All ten lookups run once, in field order, against the given source view;
   * findRequiredViewAsType throws if an id is absent or has the wrong type, so the layout must
   * contain every one of these ids.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mViewPager'", BannerViewPager.class);
    target.mViewPager1 = Utils.findRequiredViewAsType(source, R.id.banner_view1, "field 'mViewPager1'", BannerViewPager.class);
    target.heade = Utils.findRequiredViewAsType(source, R.id.cl, "field 'heade'", QMUIWindowInsetLayout2.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", ImageView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
    target.mIndicatorView1 = Utils.findRequiredViewAsType(source, R.id.indicator_view1, "field 'mIndicatorView1'", IndicatorView.class);
  }

  @Override
  public void unbind() {

  }
}
