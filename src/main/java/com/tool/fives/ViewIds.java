/*
 * Re-exports view ids from R.id as public static int fields under the same names, so screens can
 * look views up through this one class. Each value is read straight from R.id, so a renamed or
 * removed layout id breaks the build here.
 */
package com.tool.fives;

/** The view ids TextActivity and VideoAddsyActivity look up. */
public final class ViewIds {
    /**
     * Field names match the R.id names exactly; a new id is added as another one-line copy.
     */
    public static final int top_bar = R.id.top_bar;
    public static final int video_view = R.id.video_view;
    public static final int rl_sticker = R.id.rl_sticker;
    public static final int tv_hint_delete = R.id.tv_hint_delete;
    public static final int banner_container = R.id.banner_container;
    public static final int btn_add_text = R.id.btn_add_text;
    public static final int cl_edit_text = R.id.cl_edit_text;
    public static final int et_content = R.id.et_content;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_tag = R.id.tv_tag;
    public static final int recycler_text_color = R.id.recycler_text_color;
    public static final int ad_container = R.id.ad_container;
    public static final int btn_play = R.id.btn_play;
    public static final int recycler_sticker = R.id.recycler_sticker;
    public static final int tab_album = R.id.tab_album;
    public static final int tab_sticker = R.id.tab_sticker;
    public static final int tv_time = R.id.tv_time;
}
