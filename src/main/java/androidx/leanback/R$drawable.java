/*
 * Holds Android drawable resource identifiers as public static final int constants, one per named
 * image, icon or background, for callers to pass to a lookup such as getDrawable. Every value
 * shares the upper half 0x7f08, and the lower half runs from 0x01a6 to 0x01d7 without gaps: fifty
 * ids.
 */
package androidx.leanback;

/**
 * Final and made only of constants, like the dimension table. Its values are copied into using
 * classes when those classes compile, so a caller built against other values keeps them until it
 * is rebuilt.
 */
public final class R$drawable
{

    /**
     * For example, getDrawable(lb_action_bg) resolves 0x7f0801a6 to a Drawable. The int itself
     * draws nothing, and handing it to a setter that expects a color or size would misuse the id
     * number.
     */
    public static final int lb_action_bg = 0x7f0801a6;
    public static final int lb_action_bg_focused = 0x7f0801a7;
    public static final int lb_background = 0x7f0801a8;
    public static final int lb_card_foreground = 0x7f0801a9;
    public static final int lb_card_shadow_focused = 0x7f0801aa;
    public static final int lb_card_shadow_normal = 0x7f0801ab;
    public static final int lb_control_button_primary = 0x7f0801ac;
    public static final int lb_control_button_secondary = 0x7f0801ad;
    public static final int lb_headers_right_fading = 0x7f0801ae;
    public static final int lb_ic_actions_right_arrow = 0x7f0801af;
    public static final int lb_ic_cc = 0x7f0801b0;
    public static final int lb_ic_fast_forward = 0x7f0801b1;
    public static final int lb_ic_fast_rewind = 0x7f0801b2;
    public static final int lb_ic_guidedactions_item_chevron = 0x7f0801b3;
    public static final int lb_ic_hq = 0x7f0801b4;
    public static final int lb_ic_in_app_search = 0x7f0801b5;
    public static final int lb_ic_loop = 0x7f0801b6;
    public static final int lb_ic_loop_one = 0x7f0801b7;
    public static final int lb_ic_more = 0x7f0801b8;
    public static final int lb_ic_nav_arrow = 0x7f0801b9;
    public static final int lb_ic_pause = 0x7f0801ba;
    public static final int lb_ic_pip = 0x7f0801bb;
    public static final int lb_ic_play = 0x7f0801bc;
    public static final int lb_ic_play_fit = 0x7f0801bd;
    public static final int lb_ic_playback_loop = 0x7f0801be;
    public static final int lb_ic_replay = 0x7f0801bf;
    public static final int lb_ic_sad_cloud = 0x7f0801c0;
    public static final int lb_ic_search_mic = 0x7f0801c1;
    public static final int lb_ic_search_mic_out = 0x7f0801c2;
    public static final int lb_ic_shuffle = 0x7f0801c3;
    public static final int lb_ic_skip_next = 0x7f0801c4;
    public static final int lb_ic_skip_previous = 0x7f0801c5;
    public static final int lb_ic_stop = 0x7f0801c6;
    public static final int lb_ic_thumb_down = 0x7f0801c7;
    public static final int lb_ic_thumb_down_outline = 0x7f0801c8;
    public static final int lb_ic_thumb_up = 0x7f0801c9;
    public static final int lb_ic_thumb_up_outline = 0x7f0801ca;
    public static final int lb_in_app_search_bg = 0x7f0801cb;
    public static final int lb_in_app_search_shadow_focused = 0x7f0801cc;
    public static final int lb_in_app_search_shadow_normal = 0x7f0801cd;
    public static final int lb_onboarding_start_button_background = 0x7f0801ce;
    public static final int lb_playback_now_playing_bar = 0x7f0801cf;
    public static final int lb_playback_progress_bar = 0x7f0801d0;
    public static final int lb_search_orb = 0x7f0801d1;
    public static final int lb_selectable_item_rounded_rect = 0x7f0801d2;
    public static final int lb_speech_orb = 0x7f0801d3;
    public static final int lb_text_dot_one = 0x7f0801d4;
    public static final int lb_text_dot_one_small = 0x7f0801d5;
    public static final int lb_text_dot_two = 0x7f0801d6;
    /**
     * lb_text_dot_two_small holds 0x7f0801d7, the last and highest drawable id here.
     */
    public static final int lb_text_dot_two_small = 0x7f0801d7;

    /**
     * Empty public constructor. No instance state exists, so the fields are read through the class
     * name.
     */
    public R$drawable()
    {
    }
}
