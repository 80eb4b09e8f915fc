/*
 * Lets the user place draggable stickers, either preset drawables or images from the device's
 * media list, over a looping video preview, then flattens that layer and overlays it onto the
 * source video with an FFmpeg command. The first prepare callback records the video's pixel size
 * and reshapes the sticker container to the video's aspect ratio. ProgressHandler polls playback
 * on the main looper to refresh the time label and play icon and to record playPosition, which
 * onResume seeks back to. Saving runs SaveInvoker on a new thread: it renders the container,
 * scales it to the video size, writes it to a temp file and starts FFmpeg back on the UI thread.
 */
package com.tool.fives.activty.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileNameUtils;
import com.quexin.pickmedialib.ImageUtils;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;
import com.tool.fives.App;
import com.tool.fives.R;
import com.tool.fives.ViewIds;
import com.tool.fives.adapter.ImageResourceAdapter;
import com.tool.fives.adapter.ImageSelectAdapter;
import com.tool.fives.data.PresetData;
import com.tool.fives.view.TouchView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for placing stickers or gallery images over a playing video and then burning that layer
 * into a new video file. Everything is wired only when hasVideoPath() passes.
 */
public final class VideoAddsyActivity extends BaseActivity {
    /**
     * Single shared Companion, whose start() is the entry point for opening this screen.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Video height in pixels, set in the first onPrepared callback and zero until then; save()
     * uses it as the target bitmap height.
     */
    private int videoHeight;
    /**
     * Formatted total duration shown after the slash in tv_time; it stays at the initial text
     * until the player is prepared.
     */
    private String durationText = "00:00";
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Drives the progress poll, which repeats every 50 ms while the video plays.
     */
    private final VideoAddsyActivity.ProgressHandler progressHandler = new VideoAddsyActivity.ProgressHandler();

    /**
     * Screen width and height in pixels, read in setupStickerPanel and used as the drag limits for
     * every new sticker.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Width in pixels for each new sticker, from the dp_100 dimension. Resource stickers are
     * square at this size and image stickers keep their own aspect ratio.
     */
    private int stickerSize;

    /**
     * Preset sticker strip; a click maps its position into PresetData.getStickerBig().
     */
    private final ImageResourceAdapter stickerAdapter = new ImageResourceAdapter(R.layout.item_sticker_v);

    /**
     * Holds the MediaModel list delivered by MediaUtils.loadImages; a click adds the item's path
     * as an image sticker.
     */
    private final ImageSelectAdapter videoAdapter = new ImageSelectAdapter(R.layout.item_sticker_v);

    /**
     * Video width in pixels, set together with videoHeight in the first onPrepared callback.
     */
    private int videoWidth;
    /**
     * Last playback position in milliseconds, sampled by ProgressHandler only while the video is
     * playing.
     */
    private int playPosition;

    /**
     * Looks a view up with findViewById on the first request for viewId and reuses the stored
     * result after that. A null result is stored too, but get then returns null, so a missing id
     * is searched again on each call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Adds a square TouchView showing drawable resource res to rl_sticker. The limits listener
     * turns the delete hint red while the sticker is outside its limits and back to the other
     * colour inside them. The hint is visible only between onDown and onUp.
     */
    private final void addResourceSticker(int res) {
        TouchView stickerView = new TouchView(this);
        stickerView.setBackgroundResource(res);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.stickerSize, this.stickerSize);
        params.addRule(13);
        stickerView.setLayoutParams(params);
        stickerView.setLimitsX(0, this.screenWidth);
        // The vertical limit stops half a sticker short of the screen bottom. For example, a 300
        // px sticker on a 2000 px screen gets the range 0 to 1850.
        stickerView.setLimitsY(0, this.screenHeight - this.stickerSize / 2);
        stickerView.setOnLimitsListener(new TouchView.OnLimitsListener() {
            @Override
            public void onInside(float x, float y) {
                ((TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete)).setTextColor(-1);
            }

            @Override
            public void onOutside(float x, float y) {
                ((TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete)).setTextColor(Color.RED);
            }
        });
        stickerView.setOnTouchListener(new TouchView.OnStickerTouchListener() {
            @Override
            public void onUp(TouchView view, MotionEvent event) {
                TextView hintView = (TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete);
                hintView.setVisibility(View.GONE);
                // Dragging out of the limits is the delete gesture: on release, the sticker is
                // removed from the layer only if TouchView reports it out of limits.
                if (view.isOutOfLimits()) {
                    ((RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker)).removeView(view);
                }
            }

            @Override
            public void onMove(TouchView view, MotionEvent event) {
            }

            @Override
            public void onDown(TouchView view, MotionEvent event) {
                TextView hintView = (TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete);
                hintView.setVisibility(View.VISIBLE);
            }
        });
        ((RelativeLayout) this.findCachedView(ViewIds.rl_sticker)).addView(stickerView);
    }

    /**
     * Works like addResourceSticker but for an image file. The background comes from loadDrawable,
     * and the file is decoded a second time here only to read its size for the layout height. If
     * that decode yields null, a fail tip is shown and no sticker is added.
     */
    private final void addImageSticker(String imgPath) {
        TouchView stickerView = new TouchView(this);
        org.jetbrains.anko.CustomViewPropertiesKt.setBackgroundDrawable(stickerView, this.loadDrawable(imgPath));
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(new File(imgPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bmp = BitmapFactory.decodeStream(fis);
        kotlin.io.CloseableKt.closeFinally(fis, null);
        if (bmp == null) {
            this.showFailTip((QMUITopBarLayout) this.findCachedView(ViewIds.top_bar), "图片无法读取");
            return;
        }
        // scale is width over height, so the height becomes stickerSize / scale. For example, a
        // 1200x800 image gives scale 1.5, and with a 300 px stickerSize the sticker is 300x200.
        double scale = (double) bmp.getWidth() / (double) bmp.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.stickerSize, (int) ((double) this.stickerSize / scale));
        params.addRule(13);
        stickerView.setLayoutParams(params);
        stickerView.setLimitsX(0, this.screenWidth);
        stickerView.setLimitsY(0, this.screenHeight - this.stickerSize / 2);
        stickerView.setOnLimitsListener(new TouchView.OnLimitsListener() {
            @Override
            public void onInside(float x, float y) {
                ((TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete)).setTextColor(-1);
            }

            @Override
            public void onOutside(float x, float y) {
                ((TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete)).setTextColor(Color.RED);
            }
        });
        stickerView.setOnTouchListener(new TouchView.OnStickerTouchListener() {
            @Override
            public void onUp(TouchView view, MotionEvent event) {
                TextView hintView = (TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete);
                hintView.setVisibility(View.GONE);
                // Same release rule as resource stickers: the sticker is removed only when it was
                // dropped out of limits.
                if (view.isOutOfLimits()) {
                    ((RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker)).removeView(view);
                }
            }

            @Override
            public void onMove(TouchView view, MotionEvent event) {
            }

            @Override
            public void onDown(TouchView view, MotionEvent event) {
                TextView hintView = (TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_hint_delete);
                hintView.setVisibility(View.VISIBLE);
            }
        });
        ((RelativeLayout) this.findCachedView(ViewIds.rl_sticker)).addView(stickerView);
    }

    /**
     * Slides the given view out downward over 200 ms. doOnBackPressed uses it to close the sticker
     * strip before leaving the screen.
     */
    private final void hideStickerPanel(View view) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM);
    }

    /**
     * Must run before any sticker is added, because the add methods read screenWidth, screenHeight
     * and stickerSize, which are set here. It then wires both tabs and both adapters' item clicks.
     * Finally it picks the starting tab from the intent and starts loading device images.
     */
    private final void setupStickerPanel() {
        this.screenWidth = QMUIDisplayHelper.getScreenWidth(this);
        this.screenHeight = QMUIDisplayHelper.getScreenHeight(this);
        this.stickerSize = (int) this.getResources().getDimension(R.dimen.dp_100);
        ((QMUIAlphaTextView) this.findCachedView(ViewIds.tab_sticker)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_sticker)).setBackgroundResource(R.mipmap.tab_uselect);
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_sticker)).setTextColor(Color.parseColor("#FFFD4ACF"));
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_album)).setBackgroundResource(R.mipmap.tab_select);
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_album)).setTextColor(Color.parseColor("#ffffff"));
                RecyclerView recyclerView = (RecyclerView) VideoAddsyActivity.this.findCachedView(ViewIds.recycler_sticker);
                recyclerView.setAdapter(VideoAddsyActivity.this.getStickerAdapter());
            }
        });
        ((QMUIAlphaTextView) this.findCachedView(ViewIds.tab_album)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_album)).setBackgroundResource(R.mipmap.tab_uselect);
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_album)).setTextColor(Color.parseColor("#FFFD4ACF"));
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_sticker)).setBackgroundResource(R.mipmap.tab_select);
                ((QMUIAlphaTextView) VideoAddsyActivity.this.findCachedView(ViewIds.tab_sticker)).setTextColor(Color.parseColor("#ffffff"));
                RecyclerView recyclerView = (RecyclerView) VideoAddsyActivity.this.findCachedView(ViewIds.recycler_sticker);
                recyclerView.setAdapter(VideoAddsyActivity.this.getVideoAdapter());
            }
        });
        this.stickerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked position indexes PresetData.getStickerBig(), so the strip's items
                // must keep that list's order.
                VideoAddsyActivity.this.addResourceSticker(((Number) PresetData.getStickerBig().get(position)).intValue());
            }
        });
        this.videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item's file path becomes an image sticker through addImageSticker.
                MediaModel pMInfo = (MediaModel) VideoAddsyActivity.this.getVideoAdapter().getItem(position);
                String path = pMInfo.getPath();
                VideoAddsyActivity.this.addImageSticker(path);
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recycler_sticker);
        // The strip is given a linear layout manager and starts on the sticker adapter before any
        // tab is chosen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        recyclerView = (RecyclerView) this.findCachedView(ViewIds.recycler_sticker);
        recyclerView.setAdapter(this.stickerAdapter);
        // An intent type of 6 opens on the sticker tab and 7 on the album tab, each through a
        // simulated click. Any other value keeps the sticker adapter set above, with neither tab
        // restyled.
        switch (this.getIntent().getIntExtra("type", 0)) {
            case 6:
                ((QMUIAlphaTextView) this.findCachedView(ViewIds.tab_sticker)).performClick();
                break;
            case 7:
                ((QMUIAlphaTextView) this.findCachedView(ViewIds.tab_album)).performClick();
        }

        // The album adapter's list is replaced whenever MediaUtils calls onLoaded.
        this.loadLocalVideos();
    }

    @SuppressLint({"SetTextI18n"})
    private final void setupVideoPlayer() {
        Ref.BooleanRef preparedFlag = new Ref.BooleanRef();
        preparedFlag.element = false;
        ((VideoView) this.findCachedView(ViewIds.video_view)).setVideoPath(this.videoPath);
        ((VideoView) this.findCachedView(ViewIds.video_view)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer it) {
                if (!preparedFlag.element) {
                    preparedFlag.element = true;
                    VideoAddsyActivity activity = VideoAddsyActivity.this;
                    // The duration is formatted once here; each tick of ProgressHandler appends it
                    // after the current position.
                    String duration = MediaUtils.updateTime2(it.getDuration());
                    activity.durationText = duration;
                    TextView timeView = (TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_time);
                    timeView.setText("00:00/" + VideoAddsyActivity.this.durationText);
                    ((VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view)).start();
                    // The first tick is sent right after start(), so the first handleMessage sees
                    // the video playing and keeps polling.
                    VideoAddsyActivity.this.progressHandler.sendTick();
                    activity = VideoAddsyActivity.this;
                    activity.videoWidth = it.getVideoWidth();
                    activity = VideoAddsyActivity.this;
                    activity.videoHeight = it.getVideoHeight();
                    // Fit the sticker layer to the video's aspect ratio
                    RelativeLayout container = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    // The video's width/height ratio is compared with the container's. A
                    // relatively wider video fills the container width and gets a smaller height;
                    // otherwise it fills the height. For example, a 1920x1080 video (about 1.78)
                    // in a 1080x1500 container (0.72) gives a 1080x607 layer.
                    float videoRatio = (float) VideoAddsyActivity.this.videoWidth / (float) VideoAddsyActivity.this.videoHeight;
                    RelativeLayout stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                    float containerRatio = (float) stickerLayout.getWidth();
                    stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                    if (videoRatio > containerRatio / (float) stickerLayout.getHeight()) {
                        stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                        params.width = stickerLayout.getWidth();
                        stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                        params.height = (int) (stickerLayout.getWidth() / videoRatio);
                    } else {
                        stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                        params.width = (int) (videoRatio * (float) stickerLayout.getHeight());
                        stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                        params.height = stickerLayout.getHeight();
                    }

                    stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                    // Giving rl_sticker the video's shape lets save() scale the layer by nearly
                    // equal factors on both axes, so stickers keep their proportions.
                    stickerLayout.setLayoutParams(params);
                }

            }
        });
        ((VideoView) this.findCachedView(ViewIds.video_view)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer it) {
                ((VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view)).seekTo(0);
                ((VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view)).start();
            }
        });
        ((QMUIAlphaImageButton) this.findCachedView(ViewIds.btn_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                VideoView video_view = (VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view);
                if (video_view.isPlaying()) {
                    ((VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view)).pause();
                } else {
                    ((VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view)).start();
                    VideoAddsyActivity.this.progressHandler.sendTick();
                }

            }
        });
    }

    /**
     * Asks MediaUtils for device images and replaces the album adapter's list with the result.
     */
    private final void loadLocalVideos() {
        MediaUtils.loadImages(this, new MediaUtils.OnLoadListener() {
            @Override
            public final void onLoaded(ArrayList<MediaModel> list) {
                VideoAddsyActivity.this.getVideoAdapter().setList(list);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void initViews() {
        if (this.hasVideoPath()) {
            ((QMUITopBarLayout) this.findCachedView(ViewIds.top_bar)).setTitle("视频水印").setTextColor(-1);
            ((QMUITopBarLayout) this.findCachedView(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    VideoAddsyActivity.this.finish();
                }
            });
            ImageButton completeBtn = ((QMUITopBarLayout) this.findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image);
            completeBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            completeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    RelativeLayout stickerLayout = (RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker);
                    // requestSave is called only when the layer holds at least one sticker; with
                    // none, a warning tip is shown instead.
                    if (stickerLayout.getChildCount() > 0) {
                        VideoAddsyActivity.this.requestSave();
                    } else {
                        VideoAddsyActivity.this.showWarningTip((QMUITopBarLayout) VideoAddsyActivity.this.findCachedView(ViewIds.top_bar), "未修改，无需保存");
                    }

                }
            });
            this.setupVideoPlayer();
            this.setupStickerPanel();
            FrameLayout adContainer = (FrameLayout) this.findCachedView(ViewIds.ad_container);
            this.showBanner(adContainer);
        }
    }

    /**
     * Exposed so the anonymous listeners can reach the adapters.
     */
    public final ImageResourceAdapter getStickerAdapter() {
        return this.stickerAdapter;
    }

    public final ImageSelectAdapter getVideoAdapter() {
        return this.videoAdapter;
    }

    @Override
    protected void afterViewsReady() {
        super.afterViewsReady();
        ((QMUITopBarLayout) this.findCachedView(ViewIds.top_bar)).post(new Runnable() {
            @Override
            public final void run() {
                VideoAddsyActivity.this.onTopBarReady();
            }
        });
    }

    /**
     * Decodes the file at imgPath into a BitmapDrawable; a missing file is only logged.
     * addImageSticker uses the result as the sticker background.
     */
    public final Drawable loadDrawable(String imgPath) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(new File(imgPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bm = BitmapFactory.decodeStream(fis);
        kotlin.io.CloseableKt.closeFinally(fis, null);
        return new BitmapDrawable(bm);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoView videoView = (VideoView) this.findCachedView(ViewIds.video_view);
        if (videoView.isPlaying()) {
            ((QMUIAlphaImageButton) this.findCachedView(ViewIds.btn_play)).performClick();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoView videoView = (VideoView) this.findCachedView(ViewIds.video_view);
        if (!videoView.isPlaying()) {
            ((VideoView) this.findCachedView(ViewIds.video_view)).seekTo(this.playPosition);
        }

    }

    @Override
    protected void doOnBackPressed() {
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recycler_sticker);
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView = (RecyclerView) this.findCachedView(ViewIds.recycler_sticker);
            this.hideStickerPanel(recyclerView);
        } else {
            super.doOnBackPressed();
        }

    }

    @Override
    protected void onSave() {
        VideoView video_view = (VideoView) this.findCachedView(ViewIds.video_view);
        if (video_view.isPlaying()) {
            ((QMUIAlphaImageButton) this.findCachedView(ViewIds.btn_play)).performClick();
        }

        this.showLoadingTip("正在保存...");
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new VideoAddsyActivity.SaveInvoker());
    }

    /**
     * Keeps the play button and the time label in step with playback while the video runs.
     */
    private final class ProgressHandler extends Handler {
        /**
         * Re-sends the tick. It is posted with a 50 ms delay, so the poll runs about twenty times
         * a second.
         */
        private final Runnable tickRunnable = new Runnable() {
            @Override
            public final void run() {
                ProgressHandler.this.sendTick();
            }
        };

        @Override
        @SuppressLint({"SetTextI18n"})
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoView videoView = (VideoView) VideoAddsyActivity.this.findCachedView(ViewIds.video_view);
            if (videoView.isPlaying()) {
                ((QMUIAlphaImageButton) VideoAddsyActivity.this.findCachedView(ViewIds.btn_play)).setImageResource(R.mipmap.ic_video_pause);
                VideoAddsyActivity activity = VideoAddsyActivity.this;
                VideoView currentView = (VideoView) activity.findCachedView(ViewIds.video_view);
                activity.playPosition = currentView.getCurrentPosition();
                TextView timeView = (TextView) VideoAddsyActivity.this.findCachedView(ViewIds.tv_time);
                timeView.setText(MediaUtils.updateTime2(VideoAddsyActivity.this.playPosition) + "/"
                        + VideoAddsyActivity.this.durationText);
                this.postDelayed(this.tickRunnable, 50L);
            } else {
                ((QMUIAlphaImageButton) VideoAddsyActivity.this.findCachedView(ViewIds.btn_play)).setImageResource(R.mipmap.ic_video_play);
            }

        }

        /**
         * Queues message 0 so that handleMessage runs on the main looper.
         */
        public final void sendTick() {
            this.sendEmptyMessage(0);
        }

        ProgressHandler() {
            // Bound to the main looper because handleMessage touches views.
            super(Looper.getMainLooper());
        }
    }

    /**
     * Renders the sticker layer to a bitmap at the video's size and overlays it onto the video.
     */
    private final class SaveInvoker extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        /**
         * Function0 entry point called by the save thread; it runs save() and returns Unit.
         */
        @Override
        public kotlin.Unit invoke() {
            this.save();
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Runs off the UI thread. It captures the whole rl_sticker container, scales it by
         * separate factors to exactly videoWidth x videoHeight, and saves it to the temp
         * directory. For example, a 1080x607 layer for a 1920x1080 video scales by about 1.78 on
         * each axis.
         */
        public final void save() {
            Bitmap screenFrame = ImageUtils.viewToBitmap((RelativeLayout) VideoAddsyActivity.this.findCachedView(ViewIds.rl_sticker));
            Matrix matrix = new Matrix();
            float targetWidth = (float) VideoAddsyActivity.this.videoWidth * 1.0F;
            float scaleW = targetWidth / (float) screenFrame.getWidth();
            float scaleH = (float) VideoAddsyActivity.this.videoHeight * 1.0F / (float) screenFrame.getHeight();
            matrix.postScale(scaleW, scaleH);
            // createBitmap with the matrix and filtering returns the resized copy, and screenFrame
            // is reassigned to it.
            screenFrame = Bitmap.createBitmap(screenFrame, 0, 0, screenFrame.getWidth(), screenFrame.getHeight(), matrix, true);
            VideoAddsyActivity activity = VideoAddsyActivity.this;
            Bitmap scaledFrame = screenFrame;
            App context = App.getContext();
            // The saved layer's path becomes the second input of the FFmpeg command.
            String tempImgPath = ImageUtils.saveBitmap(activity, scaledFrame, context.getTempDirPath());
            context = App.getContext();
            // Each save writes a new file named by FileNameUtils.generateName(), so earlier outputs
            // are not overwritten.
            final String outPath = context.getMoviesDirPath() + "/video_" + FileNameUtils.generateName() + ".mp4";
            // The first -i is the base video and the second, the saved layer image, is drawn on
            // top by the overlay filter; the result is written to outPath.
            final String command = "-i " + VideoAddsyActivity.this.videoPath + " -i " + tempImgPath + " -filter_complex " + "overlay " + outPath;
            VideoAddsyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The command is started from the UI thread, with the source video's duration
                    // from Jni.VideoUtils.getDuration and a callback built for outPath.
                    ffmpeg.FFmpegEditor.execCmd(command, Jni.VideoUtils.getDuration(VideoAddsyActivity.this.videoPath), VideoAddsyActivity.this.createCallback(outPath));
                }
            });
        }

        SaveInvoker() {
            // Arity 0, matching Function0.
            super(0);
        }
    }


    /**
     * Launch helper; start() opens this activity with the path as the "videoPath" extra.
     */
    public static final class Companion {

        public final void start(Context context, String videoPath) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, VideoAddsyActivity.class, new kotlin.Pair[]{TuplesKt.to("videoPath", videoPath)});
        }

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the static companion field above uses it.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
