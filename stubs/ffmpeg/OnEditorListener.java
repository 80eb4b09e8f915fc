// Stands in for the ffmpeg wrapper library's editor callback.
package ffmpeg;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
