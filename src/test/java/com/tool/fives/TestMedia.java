package com.tool.fives;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: real clips made by ffmpeg, and the prepared call no shadowed VideoView makes. */
public final class TestMedia {

    /** A clip of w x h pixels in one colour (ffmpeg's colour name or 0xRRGGBB). */
    public static File clip(File dir, String name, String colour, int w, int h, double seconds) throws Exception {
        File out = new File(dir, name);
        dir.mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "color=c=" + colour + ":s=" + w + "x" + h + ":d=" + seconds + ":r=10",
                "-pix_fmt", "yuv420p", out.getPath()).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed");
        return out;
    }

    /** Calls the view's stored prepared listener with a player that reports the clip's size and length. */
    public static void prepare(VideoView view, int w, int h, int durationMs) {
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override public int getVideoWidth() { return w; }
            @Override public int getVideoHeight() { return h; }
            @Override public int getDuration() { return durationMs; }
        });
    }

    /** Runs the main looper until the condition holds (background ffmpeg work posts back to it). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The RGB of a frame of a video at the given second, read back with ffmpeg (pixel x, y). */
    public static int pixel(File video, double second, int x, int y) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", String.valueOf(second), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] b = p.getInputStream().readAllBytes();
        p.waitFor();
        return (b[0] & 0xff) << 16 | (b[1] & 0xff) << 8 | (b[2] & 0xff);
    }
}
