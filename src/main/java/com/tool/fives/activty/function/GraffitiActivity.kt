/*
 * Lets the user draw over a playing video and burn the drawing into a new MP4. When the video is
 * first prepared, the frame box is resized to the video's aspect ratio so the drawing board
 * layered in it matches the picture; taps in the colour grid set the pen colour. On save, a worker
 * thread snapshots the board, scales it to the video's pixel size and writes it as an image. Then,
 * on the UI thread, ffmpeg overlays that image on the video, and createCallback reports the
 * result.
 */
package com.tool.fives.activty.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileNameUtils
import com.quexin.pickmedialib.ImageUtils
import com.tool.fives.App
import com.tool.fives.R
import com.tool.fives.adapter.GraffitiColorAdapter
import com.tool.fives.view.GraffitiView

import ffmpeg.FFmpegEditor
import Jni.VideoUtils

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

class GraffitiActivity : BaseActivity() {

    /**
     * Looked up on first use, so these must not be read before the layout is set; !! turns a
     * missing view into an exception.
     */
    private val topBar by lazy { findViewById<QMUITopBarLayout>(R.id.top_bar)!! }
    private val videoView by lazy { findViewById<VideoView>(R.id.video_view)!! }
    private val graffitiView by lazy { findViewById<GraffitiView>(R.id.graffiti_view)!! }
    /**
     * Zero until the first prepare; a nonzero width also marks that the box has already been
     * sized.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_graffiti
    }

    override fun initViews() {
        setTopBarTitle(topBar, "视频涂鸦")
        if (hasVideoPath()) {
            initVideo()
            initColors()
        }
    }

    private fun initVideo() {
        videoView.setOnPreparedListener { mp ->
            if (!videoView.isPlaying) {
                videoView.start()
            }
            // Playback restarts on every prepare, but the box is sized only once.
            if (videoWidth != 0) {
                return@setOnPreparedListener
            }
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            //视频框自适应缩放，画板随之与视频同形
            val box = findViewById<FrameLayout>(R.id.fl_graffiti)!!
            val lp = box.layoutParams
            val videoRatio = videoWidth / videoHeight.toFloat()
            // A video wider than the box fills its width: 1920x1080 (ratio 1.78) in a 1080x1200
            // box gives 1080x607. A narrower 720x1280 (0.5625) video fills the height instead,
            // giving 675x1200.
            if (videoRatio > box.width / box.height.toFloat()) {
                lp.width = box.width
                lp.height = (box.width / videoRatio).toInt()
            } else {
                lp.width = (videoRatio * box.height).toInt()
                lp.height = box.height
            }
            box.layoutParams = lp
        }
        loadVideo(videoView, videoPath)
    }

    private fun initColors() {
        val adapter = GraffitiColorAdapter()
        // The adapter preselects index 1
        graffitiView.setColor(adapter.getItem(1))
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            if (adapter.selectPosition(position)) {
                graffitiView.setColor(adapter.getItem(position))
            }
        })
        val recycler = findViewById<RecyclerView>(R.id.recycler_graffiti_color)!!
        recycler.layoutManager = GridLayoutManager(this, 8)
        recycler.adapter = adapter
        (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onSave() {
        // With no strokes there is nothing to overlay, so no file or ffmpeg work starts.
        if (graffitiView.isEmpty) {
            showWarningTip(topBar, "未涂鸦，无需保存")
            return
        }
        if (videoView.isPlaying) {
            videoView.pause()
        }
        showLoadingTip("正在保存...")
        thread { // 画板位图按视频尺寸缩放
            val bitmap = ImageUtils.viewToBitmap(graffitiView)
            val matrix = Matrix()
            // A 675x1200 board over a 720x1280 video scales by about 1.067 on both axes, so the
            // image matches the video and lines up at its top-left corner, where overlay places it
            // by default.
            matrix.postScale(videoWidth / bitmap.width.toFloat(), videoHeight / bitmap.height.toFloat())
            val bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            val imgSavePath = ImageUtils.saveBitmap(this@GraffitiActivity, bitmap1, App.getContext().tempDirPath)
            // 涂鸦叠加视频
            val outputVideoPath = App.getContext().moviesDirPath + "/video_" + FileNameUtils.generateName() + ".mp4"
            val command = "-i " + videoPath + " -i " + imgSavePath + " -filter_complex overlay " + outputVideoPath
            runOnUiThread {
                FFmpegEditor.execCmd(command, VideoUtils.getDuration(videoPath), createCallback(outputVideoPath))
            }
        }
    }

    companion object {
        // Opens this screen for the given video path
        fun start(context: Context?, path: String) {
            // A null context is ignored; the extra key matches the one BaseActivity reads.
            if (context != null) {
                context.startActivity<GraffitiActivity>("videoPath" to path)
            }
        }
    }
}
