/*
 * Previews a video and converts it to a GIF in the app's pictures folder. The complete button
 * calls onSave, which shows a loading tip and runs one ffmpeg command whose listener reports the
 * result.
 */
package com.tool.fives.activty.function

import android.content.Context
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileNameUtils
import com.tool.fives.App
import com.tool.fives.R
import ffmpeg.FFmpegEditor
import Jni.VideoUtils
import org.jetbrains.anko.startActivity

class ToGifActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_to_gif
    }

    override fun initViews() {
        setTopBarTitle(findViewById<QMUITopBarLayout>(R.id.top_bar), "视频转GIF")
        if (hasVideoPath()) {
            val videoView = findViewById<VideoView>(R.id.video_view)!!
            loadVideo(videoView, videoPath)
            videoView.start()
        }
    }

    override fun onSave() {
        showLoadingTip("正在保存...")
        val outputGifPath = App.getContext().picturesDirPath + "/gif_" + FileNameUtils.generateName() + ".gif"
        // Ten frames a second, 320 px wide with the height kept in proportion: 1280x720 becomes
        // 320x180.
        val command = "-i " + videoPath + " -vf fps=10,scale=320:-1 " + outputGifPath
        FFmpegEditor.execCmd(command, VideoUtils.getDuration(videoPath), createCallback(outputGifPath))
    }

    companion object {
        // Opens this screen for the given video path
        fun start(context: Context?, path: String) {
            if (context != null) {
                // A null context is ignored.
                context.startActivity<ToGifActivity>("videoPath" to path)
            }
        }
    }
}
