/*
 * Home screen with two banners: a function banner of six tool pages and a video banner of sample
 * clips. Every tap, whether on a banner page or the top bar button, first records a target code in
 * pendingPage (and the clip index for videos) and then calls showAd. The permission callback set
 * up in afterViewsReady reads pendingPage when permission is granted and either opens a screen or
 * launches the media picker. One picker launcher serves all picks, and the request code set before
 * launch decides which editing screen receives the chosen paths.
 */
package com.tool.fives;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.tool.fives.activty.MineActivity;
import com.tool.fives.activty.SimplePlayer;
import com.tool.fives.activty.function.CameraActivity;
import com.tool.fives.activty.function.GraffitiActivity;
import com.tool.fives.activty.function.TextActivity;
import com.tool.fives.activty.function.ToGifActivity;
import com.tool.fives.activty.function.ToVideoActivity;
import com.tool.fives.activty.function.VideoAddsyActivity;
import com.tool.fives.ad.AdConfig;
import com.tool.fives.ad.AdManager;
import com.tool.fives.ad.BaseAdActivity;
import com.tool.fives.adapter.SlideBannerAdapter;
import com.tool.fives.adapter.VideoBannerAdapter;
import com.tool.fives.util.PermissionHelper;
import com.tool.fives.entity.VideoModel;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseAdActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.banner_view)
    BannerViewPager mViewPager;  //功能
    @BindView(R.id.banner_view1)
    BannerViewPager mViewPager1;  //视频
    @BindView(R.id.cl)
    QMUIWindowInsetLayout2 heade;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.foot)
    ImageView foot;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.indicator_view)
    IndicatorView mIndicatorView;
    @BindView(R.id.indicator_view1)
    IndicatorView mIndicatorView1;
    /**
     * Registered once in initViews; the request code carried in each PickerMediaParameter comes
     * back in the result and selects the target screen.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;
    // 点击的视频位置
    private int selectedVideoIndex = -1;
    // 点击事件之后需要跳转到的页面
    private int pendingPage = -1;

    public MainActivity() {
        new HashMap<>();
    }

    /**
     * Order matters: position N here is page N in onPageSelected and action N + 2 in onGranted, so
     * reordering the images means updating both switches.
     */
    private List<Integer> getBannerImages() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.ic_ty);
        images.add(R.mipmap.ic_xj);
        images.add(R.mipmap.ic_sy);
        images.add(R.mipmap.ic_zsp);
        images.add(R.mipmap.ic_jwz);
        images.add(R.mipmap.ic_zgif);
        return images;
    }

    /**
     * Stores both the action code and the clip position before showAd, because onGranted reads
     * them later rather than receiving them as arguments.
     */
    private void onVideoBannerClicked(View view, int position) {
        pendingPage = 1;
        selectedVideoIndex = position;
        showAd();
    }


    /**
     * Does nothing when ads are disabled; otherwise it points the shared AdManager at this
     * activity with auto-show off and places the banner ad in the bannerView container.
     */
    private void setupBannerAd() {
        if (AdConfig.adDisabled) {
            return;
        }

        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.setAutoShow(false);
        showBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Applies the fade animations as this screen opens. The title set next matches page 0,
        // since no page-selected callback has run yet.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // 点击按钮跳转到 MineActivity
        topbar.setTitle("视频涂鸦");
        // The top bar mine button uses action code 0, which is why banner actions start at 2.
        topbar.addRightImageButton(R.mipmap.ic_mine, R.id.topbar_right_btn).setOnClickListener(view -> {
            pendingPage = 0;
            showAd();
        });

        //设置banner的adapter   功能
        mViewPager.setAdapter(new SlideBannerAdapter(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        //视频
        mViewPager1.setAdapter(new VideoBannerAdapter(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        //功能 banner中每张图片的点击事件
        mViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                // Shifts the page index past codes 0 and 1: for example, tapping page 3 (image to
                // video) gives 5, which opens a picture picker that needs 4 to 99 images.
                pendingPage = position + 2;
                // 跳转
                showAd();

            }
        });
        mViewPager.setInterval(5000);
        mViewPager1.setInterval(3000);
        //功能
        mViewPager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15));
        mViewPager.setScrollDuration(800);
        mViewPager.setIndicatorView(mIndicatorView);
        mViewPager.E(8);
        mViewPager.B(2);
        mViewPager.setPageMargin(30);
        mViewPager.setRevealWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100), mContext.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        mViewPager.I(4);
        // The function banner is filled with the six image resources; positions reported by its
        // callbacks are indexes into this list.
        mViewPager.create(getBannerImages());


        //视频
        mViewPager1.setRoundCorner(BannerUtils.dp2px(6.0F));
        mViewPager1.setScrollDuration(800);
        mViewPager1.setIndicatorView(mIndicatorView1);
        mViewPager1.E(8);
        mViewPager1.B(2);
        mViewPager1.L(12);
        // Only the tapped position is kept; the clip is looked up again in onGranted.
        mViewPager1.setOnPageClickListener((view, position) -> onVideoBannerClicked(view, position));
        // onGranted reads VideoModel.getVideos() again with the saved position, so that list must
        // come back in the same order as the one passed here.
        mViewPager1.create(VideoModel.getVideos());

        //视频指示器
        mIndicatorView1.g(Color.parseColor("#66ffffff"), Color.parseColor("#ffffff"));

        setupBannerAd();

        //滑动监听
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {//selectedPosition
                switch (position) {
                    case 0:
                        heade.setBackgroundResource(R.mipmap.ic_tyfead);
                        foot.setImageResource(R.mipmap.ic_tyfoot);
                        mIndicatorView.g(Color.parseColor("#66FF1127"), Color.parseColor("#FF1127"));
                        topbar.setTitle("视频涂鸦");
                        break;
                    case 1:
                        topbar.setTitle("滤镜相机");
                        heade.setBackgroundResource(R.mipmap.ic_xjhead);
                        foot.setImageResource(R.mipmap.ic_xjfoot);
                        mIndicatorView.g(Color.parseColor("#66FF1073"), Color.parseColor("#FF1073"));
                        break;
                    case 2:
                        heade.setBackgroundResource(R.mipmap.ic_syhead);
                        foot.setImageResource(R.mipmap.ic_syfoot);
                        mIndicatorView.g(Color.parseColor("#66FF11DE"), Color.parseColor("#FF11DE"));
                        topbar.setTitle("视频加水印");
                        break;
                    case 3:
                        heade.setBackgroundResource(R.mipmap.ic_tpzsphead);
                        foot.setImageResource(R.mipmap.ic_zspfoot);
                        mIndicatorView.g(Color.parseColor("#66B511FF"), Color.parseColor("#B511FF"));
                        topbar.setTitle("图片转视频");
                        break;
                    case 4:
                        heade.setBackgroundResource(R.mipmap.ic_jwzhead);
                        foot.setImageResource(R.mipmap.ic_jwzfoot);
                        mIndicatorView.g(Color.parseColor("#664611FF"), Color.parseColor("#4611FF"));
                        topbar.setTitle("视频加文字");
                        break;
                    case 5:
                        heade.setBackgroundResource(R.mipmap.ic_gifhead);
                        foot.setImageResource(R.mipmap.ic_giffoot);
                        mIndicatorView.g(Color.parseColor("#661073FF"), Color.parseColor("#1073FF"));
                        topbar.setTitle("视频转GIF");
                        break;
                }
            }
        });


        // Registered during initViews because AndroidX only allows result launchers to be
        // registered before the activity reaches the started state. Unpicked results are ignored.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), result -> {

            if (result.isPicked()) {

                // Request codes 1 to 5 are the ones set in onGranted; 1, 2, 4 and 5 open a single
                // video, while 3 carries a list of pictures. The single-video branches read the
                // first item, so they expect the picker to return at least one item.
                switch (result.getRequestCode()) {

                    case 5:
                        ToGifActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                        break;

                    case 4:
                        // 视频加文字
                        TextActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                        break;

                    case 3:
                        // 多张图转视频
                        ArrayList<String> imageList = new ArrayList<>();
                        // Copies every picked image path in the order the picker returns them, so
                        // the video is built from the whole selection rather than only the first
                        // item.
                        for (MediaModel item : result.getResultData()) {
                            imageList.add(item.getPath());
                        }
                        ToVideoActivity.Companion.start(mContext, imageList);
                        break;

                    case 2:
                        // 视频加水印
                        VideoAddsyActivity.companion.start(mContext, result.getResultData().get(0).getPath());
                        break;

                    case 1:
                        // 涂鸦视频
                        GraffitiActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                        break;
                }

            }

        });



    }

    @Override
    protected void afterViewsReady() {
        super.afterViewsReady();

        // Posting to the top bar defers the permission request to a later turn of the main
        // thread's message queue, after the views set up in initViews are in place.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // 申请权限
                PermissionHelper.request(mContext, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        PickerMediaParameter parameter;
                        switch (pendingPage) {
                            case 0:
                                // 跳转到我的界面
                                startActivity(new Intent(mContext, MineActivity.class));
                                break;
                            case 1:
                                // 播放视频
                                SimplePlayer.start(
                                        mContext,
                                        VideoModel.getVideos().get(selectedVideoIndex).name,
                                        VideoModel.getVideos().get(selectedVideoIndex).rawId
                                );
                                break;
                            case 2:
                                // 选择视频涂鸦
                                parameter = new PickerMediaParameter();
                                parameter.video();
                                parameter.requestCode(1);
                                pickMediaLauncher.launch(parameter);
                                break;
                            case 3:
                                // 打开相机
                                startActivity(new Intent(mContext, CameraActivity.class));
                                break;
                            case 4:
                                // 视频加水印
                                parameter = new PickerMediaParameter();
                                parameter.video();
                                parameter.requestCode(2);
                                pickMediaLauncher.launch(parameter);
                                break;
                            case 5:
                                // 多张图转视频
                                parameter = new PickerMediaParameter();
                                parameter.picture();
                                // The selection must hold between 4 and 99 pictures before the
                                // result returns with request code 3.
                                parameter.min(4);
                                parameter.max(99);
                                parameter.requestCode(3);
                                pickMediaLauncher.launch(parameter);
                                break;
                            case 6:
                                // 视频加文字
                                parameter = new PickerMediaParameter();
                                parameter.video();
                                parameter.requestCode(4);
                                pickMediaLauncher.launch(parameter);
                                break;
                            case 7:
                                //视频转动图
                                parameter = new PickerMediaParameter();
                                parameter.video();
                                parameter.requestCode(5);
                                pickMediaLauncher.launch(parameter);
                                break;
                        }
                    }
                } , Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });




    }
}
