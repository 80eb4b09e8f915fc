/*
 * Lets the user lay text stickers over a video and burn them into a new video file. Typed text is
 * mirrored into a preview TextView, drawn to a bitmap and wrapped in a draggable TouchView inside
 * the sticker container. The prepare listener resizes that container to the video's aspect ratio.
 * Saving snapshots the container, scales the snapshot to the video's pixel size, writes it to the
 * temp directory and runs an FFmpeg overlay command. savedPosition carries the playback position
 * across pause, resume and re-prepare, and every view lookup goes through findViewCached's map.
 */
package com.tool.fives.activty.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileNameUtils
import com.quexin.pickmedialib.ImageUtils
import com.tool.fives.App
import com.tool.fives.R
import com.tool.fives.ViewIds
import com.tool.fives.adapter.ColorAdapter
import com.tool.fives.view.TouchView

import ffmpeg.FFmpegEditor
import Jni.VideoUtils

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.util.QMUIDirection

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

class TextActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_text
    }

    /**
     * initListeners is reached only through initVideo, so without a video path neither the player
     * nor any of the text-editing controls are set up.
     */
    override fun initViews() {
        setTopBarTitle(findViewCached<QMUITopBarLayout>(ViewIds.top_bar), "添加文字")
        if (hasVideoPath()) {
            initVideo()
            showBanner(findViewCached<FrameLayout>(ViewIds.banner_container))
        }
    }

    /**
     * Set after the first prepare, so the container is resized once even though the prepared
     * listener can fire again.
     */
    private var prepared = false
    /**
     * Playback position in milliseconds, written in onPause and read back by the prepared listener
     * and onResume.
     */
    private var savedPosition = 0
    /**
     * Filled in initListeners and used only as drag limits for new stickers.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    /**
     * Pixel size reported by the media player, used both to fit the container and to scale the
     * saved snapshot; it stays 0 until the first prepare.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    private fun initVideo() {
        // On every prepare, playback resumes from savedPosition if it is not already running; the
        // sizing below runs only the first time.
        findViewCached<VideoView>(ViewIds.video_view)
            .setOnPreparedListener { mp ->
                if (!findViewCached<VideoView>(ViewIds.video_view)
                        .isPlaying
                ) {
                    findViewCached<VideoView>(ViewIds.video_view)
                        .seekTo(savedPosition)
                    findViewCached<VideoView>(ViewIds.video_view)
                        .start()
                }
                if (prepared) {
                    return@setOnPreparedListener
                }
                videoWidth = mp.videoWidth
                videoHeight = mp.videoHeight

                //视频框自适应缩放
                val lp = findViewCached<RelativeLayout>(ViewIds.rl_sticker).layoutParams
                // Example: a 1920x1080 video has ratio 1.778; in a 1080x1500 container (0.72) it
                // is wider, so the box becomes 1080 wide and 1080/1.778 = 607 high. A 1080x1920
                // video (0.5625) is narrower, so the height stays 1500 and the width becomes 843.
                val videoRatio = videoWidth / videoHeight.toFloat()
                //如果视频比例大，则宽度拉满，否则高度拉满
                if (videoRatio > findViewCached<RelativeLayout>(ViewIds.rl_sticker).width / findViewCached<RelativeLayout>(
                        ViewIds.rl_sticker
                    ).height.toFloat()
                ) {
                    lp.width = findViewCached<RelativeLayout>(ViewIds.rl_sticker).width
                    lp.height = (findViewCached<RelativeLayout>(ViewIds.rl_sticker).width / videoRatio).toInt()
                } else {
                    lp.width =
                        (videoRatio * findViewCached<RelativeLayout>(ViewIds.rl_sticker).height).toInt()
                    lp.height = findViewCached<RelativeLayout>(ViewIds.rl_sticker).height
                }
                findViewCached<RelativeLayout>(ViewIds.rl_sticker).layoutParams =
                    lp
                prepared = true
            }
        // The prepared listener is registered before loading starts, so the first prepare is
        // always seen.
        loadVideo(
            findViewCached<VideoView>(ViewIds.video_view),
            videoPath
        )
        initListeners()
    }

    private fun initListeners() {
        screenHeight = QMUIDisplayHelper.getScreenHeight(this)
        screenWidth = QMUIDisplayHelper.getScreenWidth(this)
        findViewCached<QMUIAlphaImageButton>(ViewIds.btn_add_text).setOnClickListener {
            showEditBar(findViewCached<ConstraintLayout>(ViewIds.cl_edit_text))
            // Slides the edit bar up and opens the keyboard on the text field after a 300 ms
            // delay.
            QMUIKeyboardHelper.showKeyboard(findViewCached<EditText>(ViewIds.et_content), 300)
        }
        findViewCached<QMUIAlphaTextView>(ViewIds.tv_cancel).setOnClickListener {
            hideEditBar(findViewCached<ConstraintLayout>(ViewIds.cl_edit_text))
            QMUIKeyboardHelper.hideKeyboard(findViewCached<EditText>(ViewIds.et_content))
        }
        findViewCached<QMUIAlphaTextView>(ViewIds.tv_confirm).setOnClickListener {
            hideEditBar(findViewCached<ConstraintLayout>(ViewIds.cl_edit_text))
            QMUIKeyboardHelper.hideKeyboard(findViewCached<EditText>(ViewIds.et_content))
            // Blank or whitespace-only input only closes the bar; it creates no sticker and leaves
            // the field as it was.
            findViewCached<EditText>(ViewIds.et_content).text.toString().let { text ->
                if (text.trim().isNotEmpty()) {
                    commitText()
                }
            }
        }
        findViewCached<EditText>(ViewIds.et_content).addTextChangedListener(
            object :
                TextWatcher {
                // Keeps tv_tag identical to the field, since tv_tag is the view that gets rendered
                // into the sticker.
                override fun afterTextChanged(s: Editable?) {
                    findViewCached<TextView>(ViewIds.tv_tag).text = findViewCached<EditText>(ViewIds.et_content).text
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }
            }
        )
        findViewCached<EditText>(ViewIds.et_content).typeface = Typeface.DEFAULT
        findViewCached<TextView>(ViewIds.tv_tag).typeface = Typeface.DEFAULT
        val adapter = ColorAdapter()
        // The color is applied to both the preview and the field only when selectPosition returns
        // true; getItem supplies the color int.
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (adapter.selectPosition(position)) {
                findViewCached<TextView>(ViewIds.tv_tag).setTextColor(adapter.getItem(position))
                findViewCached<EditText>(ViewIds.et_content).setTextColor(adapter.getItem(position))
            }
        })
        // Eight swatches per row.
        findViewCached<RecyclerView>(ViewIds.recycler_text_color).layoutManager =
            GridLayoutManager(this, 8)
        findViewCached<RecyclerView>(ViewIds.recycler_text_color).adapter = adapter
        (findViewCached<RecyclerView>(
            ViewIds.recycler_text_color
        ).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun showEditBar(editBar: View) {
        // 200 ms slide from the bottom; hideEditBar reverses it in the opposite direction.
        QMUIViewHelper.slideIn(editBar, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun hideEditBar(editBar: View) {
        QMUIViewHelper.slideOut(editBar, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun commitText() {
        // Each commit adds a new TouchView the size of the preview tag, centered in the container.
        val item = TouchView(this)
        val editWidth = findViewCached<TextView>(ViewIds.tv_tag).width
        val editHeight = findViewCached<TextView>(ViewIds.tv_tag).height
        val params = RelativeLayout.LayoutParams(editWidth, editHeight)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        item.layoutParams = params
        // Requires that tv_tag has been laid out with a non-zero size, because createBitmap
        // rejects zero dimensions.
        val bitmap = Bitmap.createBitmap(
            findViewCached<TextView>(ViewIds.tv_tag).width,
            findViewCached<TextView>(ViewIds.tv_tag).height,
            Bitmap.Config.ARGB_8888
        )
        findViewCached<TextView>(ViewIds.tv_tag).draw(Canvas(bitmap))
        item.background = BitmapDrawable(resources, bitmap)
        item.setLimitsY(0, screenHeight)
        // The horizontal drag limit stops 82 dp short of the screen's right edge, while the
        // vertical limit covers the full screen height.
        item.setLimitsX(0, screenWidth - QMUIDisplayHelper.dp2px(this, 82))
        // Colors the delete hint white while the sticker is inside its limits and red once it
        // leaves them.
        item.setOnLimitsListener(object : TouchView.OnLimitsListener {
            override fun onInside(x: Float, y: Float) {
                findViewCached<TextView>(ViewIds.tv_hint_delete).setTextColor(Color.WHITE)
            }

            override fun onOutside(x: Float, y: Float) {
                findViewCached<TextView>(ViewIds.tv_hint_delete).setTextColor(Color.RED)
            }
        })
        val itemCallback: TouchView.OnStickerTouchListener = object : TouchView.OnStickerTouchListener {
            override fun onDown(view: TouchView, event: MotionEvent) {
                findViewCached<TextView>(ViewIds.tv_hint_delete).visibility = View.VISIBLE
            }

            // On release the hint hides, and a sticker dropped outside its limits is removed from
            // the container, which is how text is deleted.
            override fun onUp(view: TouchView, event: MotionEvent) {
                val deleteText = findViewCached<TextView>(ViewIds.tv_hint_delete)
                deleteText.visibility = View.GONE
                if (view.isOutOfLimits()) {
                    findViewCached<RelativeLayout>(ViewIds.rl_sticker).removeView(view)
                }
            }

            override fun onMove(view: TouchView, event: MotionEvent) {}
        }
        item.setOnTouchListener(itemCallback)
        findViewCached<RelativeLayout>(ViewIds.rl_sticker).addView(item)
        // Clears both the field and the preview so the next sticker starts empty.
        findViewCached<EditText>(ViewIds.et_content).setText("")
        findViewCached<TextView>(ViewIds.tv_tag).setText("")
    }

    override fun doOnBackPressed() {
        // Back first closes an open edit bar and keyboard; only otherwise does it fall through to
        // the base handling.
        if (findViewCached<ConstraintLayout>(ViewIds.cl_edit_text).visibility == View.VISIBLE) {
            hideEditBar(findViewCached<ConstraintLayout>(ViewIds.cl_edit_text))
            QMUIKeyboardHelper.hideKeyboard(findViewCached<EditText>(ViewIds.et_content))
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onSave() {
        // Saving proceeds only when the sticker container has at least one child.
        if (findViewCached<RelativeLayout>(ViewIds.rl_sticker).childCount == 0) {
            showWarningTip(findViewCached<QMUITopBarLayout>(ViewIds.top_bar), "未添加文字，无需保存")
            return
        }
        if (findViewCached<VideoView>(ViewIds.video_view).isPlaying) {
            findViewCached<VideoView>(ViewIds.video_view).pause()
        }
        showLoadingTip("正在保存...")
        // The snapshot, scaling and file write run on a worker thread.
        thread { // 获取视频框位图
            val bitmap = ImageUtils.viewToBitmap(findViewCached<RelativeLayout>(ViewIds.rl_sticker))
            // 按视频尺寸缩放位图
            val matrix = Matrix()
            // Scales the container snapshot up to the video's pixel size. For example, a 1080x607
            // snapshot of a 1920x1080 video gets factors of about 1.778 and 1.779, so the
            // full-frame image lines up with the video.
            matrix.postScale(
                1 * videoWidth / bitmap.width.toFloat(),
                1 * videoHeight / bitmap.height.toFloat()
            )
            val bitmap1 =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // 保存位图
            val imgSaveVideoPath = App.getContext().tempDirPath
            val imgSavePath = ImageUtils.saveBitmap(this@TextActivity, bitmap1, imgSaveVideoPath)
            // 图像叠加视频
            val outputVideoPath = App.getContext().moviesDirPath + "/video_" + FileNameUtils.generateName() + ".mp4"
            // The overlay filter places the second input, the sticker image, over the first input,
            // the source video, at the top-left corner. Because the image matches the video's
            // size, it covers the whole frame.
            val command =
                "-i " + videoPath + " -i " + imgSavePath + " -filter_complex overlay " + outputVideoPath
            // FFmpeg is started from the UI thread and receives the source duration and a callback
            // bound to the output path.
            runOnUiThread {
                FFmpegEditor.execCmd(command, VideoUtils.getDuration(videoPath), createCallback(outputVideoPath))
            }
        }
    }

    /**
     * Creates the map on first use and caches each findViewById result by id. A null result reads
     * the same as a missing entry, so it is looked up again on the next call. The cast to T is
     * unchecked, so a wrong type parameter fails at the caller.
     */
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view as T
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun onPause() {
        super.onPause()
        // Records the position only when pausing active playback, so a video that is already
        // paused keeps its earlier savedPosition.
        if (findViewCached<VideoView>(ViewIds.video_view).isPlaying) {
            savedPosition = findViewCached<VideoView>(ViewIds.video_view).currentPosition
            findViewCached<VideoView>(ViewIds.video_view).pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback from savedPosition whenever the screen returns and the video is not
        // already playing.
        if (!findViewCached<VideoView>(ViewIds.video_view).isPlaying) {
            findViewCached<VideoView>(ViewIds.video_view).seekTo(savedPosition)
            findViewCached<VideoView>(ViewIds.video_view).start()
        }
    }

    companion object {
        // Opens this screen for the given video path
        fun start(context: Context?, path: String) {
            // A null context is ignored; the path is passed under the extra key "videoPath".
            if (context != null) {
                context.startActivity<TextActivity>("videoPath" to path)
            }
        }
    }
}
