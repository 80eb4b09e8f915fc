/*
 * Turns the picture paths from the intent into a slideshow MP4 in the app's movies folder,
 * previewing them in a horizontal list. onSave builds one ffmpeg command in which every picture is
 * a looped still input, letterboxed into the same frame, and the clips are concatenated in list
 * order.
 */
package com.tool.fives.activty.function

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.FileNameUtils
import com.quexin.pickmedialib.MediaModel
import com.tool.fives.App
import com.tool.fives.R
import com.tool.fives.adapter.ImageSelectAdapter
import ffmpeg.FFmpegEditor
import org.jetbrains.anko.startActivity

class ToVideoActivity : BaseActivity() {

    private var imagePaths: List<String> = emptyList()

    override fun getLayoutId(): Int {
        return R.layout.activity_to_video
    }

    override fun initViews() {
        setTopBarTitle(findViewById<QMUITopBarLayout>(R.id.top_bar), "图片转视频")
        // A missing extra yields an empty list, so nothing is previewed.
        imagePaths = intent.getStringArrayListExtra("imagePaths") ?: emptyList()
        val adapter = ImageSelectAdapter(R.layout.item_to_video)
        val recycler = findViewById<RecyclerView>(R.id.recycler_image)!!
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
        adapter.setList(imagePaths.map { MediaModel(it) })
    }

    override fun onSave() {
        showLoadingTip("正在保存...")
        val outputVideoPath = App.getContext().moviesDirPath + "/video_" + FileNameUtils.generateName() + ".mp4"
        // Each picture is shown for the same time, fitted into one 720x1280 frame, then all are joined in order
        val inputs = StringBuilder()
        val filter = StringBuilder()
        val labels = StringBuilder()
        imagePaths.forEachIndexed { i, path ->
            inputs.append("-loop 1 -t ").append(SECONDS).append(" -i ").append(path).append(' ')
            // A 1000x1000 picture scales down to 720x720, and pad then centres it with
            // (1280-720)/2 = 280 rows above and below. setsar=1 gives every clip the same pixel
            // aspect before concat.
            filter.append("[").append(i).append(":v]scale=720:1280:force_original_aspect_ratio=decrease,")
                .append("pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1[v").append(i).append("];")
            labels.append("[v").append(i).append("]")
        }
        // With three pictures the graph ends in [v0][v1][v2]concat=n=3, joining the scaled clips
        // in input order.
        val command = inputs.toString() + "-filter_complex " + filter + labels + "concat=n=" + imagePaths.size +
                " -pix_fmt yuv420p " + outputVideoPath
        // Expected length in milliseconds: four pictures give 4 × 2 × 1000 = 8000.
        FFmpegEditor.execCmd(command, imagePaths.size * SECONDS * 1000L, createCallback(outputVideoPath))
    }

    companion object {
        /**
         * Seconds each picture stays on screen.
         */
        private const val SECONDS = 2

        // Opens this screen for the pictures, in the order given
        fun start(context: Context?, paths: ArrayList<String>) {
            if (context != null) {
                context.startActivity<ToVideoActivity>("imagePaths" to paths)
            }
        }
    }
}
