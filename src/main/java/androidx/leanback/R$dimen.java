/*
 * Holds Android dimension resource identifiers as public static final int constants, one per named
 * size, so code can pass a name such as lb_browse_title_height to a Resources lookup instead of a
 * bare number. No method here reads or combines these fields. A caller takes one field, hands it
 * to a lookup such as getDimensionPixelSize or getDimension, and gets back the resolved size in
 * pixels. The class keeps no mutable state, so reads need no ordering or locking. Every value
 * shares the upper half 0x7f07, and the lower half rises by one per field except for one jump
 * before the picker_ entries.
 */
package androidx.leanback;

/**
 * Final and made only of constant fields, so it cannot be subclassed and works only as a
 * namespace. Each field is a compile-time constant, so javac copies its value into every class
 * that uses it. A changed value therefore reaches a caller only when that caller is compiled
 * again. Being constants, the fields can also serve as case labels in a switch over resource ids.
 */
public final class R$dimen
{

    /**
     * The int is an identifier, not a size. For example,
     * getDimensionPixelSize(lb_action_1_line_height) asks Resources for the size registered under
     * 0x7f070106. Passing the int straight to a layout setter would instead size a view by the id
     * number itself. The next field holds 0x7f070107, exactly one higher.
     */
    public static final int lb_action_1_line_height = 0x7f070106;
    public static final int lb_action_2_lines_height = 0x7f070107;
    public static final int lb_action_button_corner_radius = 0x7f070108;
    public static final int lb_action_icon_margin = 0x7f070109;
    public static final int lb_action_padding_horizontal = 0x7f07010a;
    /**
     * Text sizes are fetched the same way as margins. getDimension returns a float in pixels,
     * while getDimensionPixelSize rounds to an int, so a caller that needs the fractional part of
     * a text size uses the float form.
     */
    public static final int lb_action_text_size = 0x7f07010b;
    public static final int lb_action_with_icon_padding_end = 0x7f07010c;
    public static final int lb_action_with_icon_padding_start = 0x7f07010d;
    /**
     * The lb_basic_card_ entries span 0x7f07010e through 0x7f070119, twelve consecutive ids. They
     * sit between the lb_action_ and lb_browse_ entries in both name and value.
     */
    public static final int lb_basic_card_content_text_size = 0x7f07010e;
    public static final int lb_basic_card_info_badge_margin = 0x7f07010f;
    public static final int lb_basic_card_info_badge_size = 0x7f070110;
    public static final int lb_basic_card_info_height = 0x7f070111;
    public static final int lb_basic_card_info_height_no_content = 0x7f070112;
    public static final int lb_basic_card_info_padding_bottom = 0x7f070113;
    public static final int lb_basic_card_info_padding_horizontal = 0x7f070114;
    public static final int lb_basic_card_info_padding_top = 0x7f070115;
    public static final int lb_basic_card_info_text_margin = 0x7f070116;
    public static final int lb_basic_card_main_height = 0x7f070117;
    public static final int lb_basic_card_main_width = 0x7f070118;
    public static final int lb_basic_card_title_text_size = 0x7f070119;
    /**
     * The lb_browse_ entries start here at 0x7f07011a and end with lb_browse_title_text_size at
     * 0x7f070137. That is 0x137 minus 0x11a, or 29, plus one, giving thirty consecutive ids.
     */
    public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 0x7f07011a;
    public static final int lb_browse_expanded_selected_row_top_padding = 0x7f07011b;
    public static final int lb_browse_header_description_text_size = 0x7f07011c;
    public static final int lb_browse_header_fading_length = 0x7f07011d;
    public static final int lb_browse_header_height = 0x7f07011e;
    public static final int lb_browse_header_padding_end = 0x7f07011f;
    /**
     * A name containing duration or scale is still an entry in this dimension table. It is read
     * with the same Resources lookup as the sizes around it, and its int says nothing about what
     * unit the looked-up value carries.
     */
    public static final int lb_browse_header_select_duration = 0x7f070120;
    public static final int lb_browse_header_select_scale = 0x7f070121;
    public static final int lb_browse_header_text_size = 0x7f070122;
    public static final int lb_browse_headers_vertical_spacing = 0x7f070123;
    public static final int lb_browse_headers_width = 0x7f070124;
    public static final int lb_browse_headers_z = 0x7f070125;
    public static final int lb_browse_item_horizontal_spacing = 0x7f070126;
    public static final int lb_browse_item_vertical_spacing = 0x7f070127;
    public static final int lb_browse_padding_bottom = 0x7f070128;
    public static final int lb_browse_padding_end = 0x7f070129;
    public static final int lb_browse_padding_start = 0x7f07012a;
    public static final int lb_browse_padding_top = 0x7f07012b;
    public static final int lb_browse_row_hovercard_description_font_size = 0x7f07012c;
    public static final int lb_browse_row_hovercard_max_width = 0x7f07012d;
    public static final int lb_browse_row_hovercard_title_font_size = 0x7f07012e;
    public static final int lb_browse_rows_fading_edge = 0x7f07012f;
    public static final int lb_browse_rows_margin_start = 0x7f070130;
    public static final int lb_browse_rows_margin_top = 0x7f070131;
    public static final int lb_browse_section_header_text_size = 0x7f070132;
    public static final int lb_browse_selected_row_top_padding = 0x7f070133;
    public static final int lb_browse_title_height = 0x7f070134;
    public static final int lb_browse_title_icon_height = 0x7f070135;
    public static final int lb_browse_title_icon_max_width = 0x7f070136;
    public static final int lb_browse_title_text_size = 0x7f070137;
    /**
     * The lb_control_ entries run from 0x7f070138 to 0x7f07013e, seven consecutive ids that
     * directly follow the last lb_browse_ value.
     */
    public static final int lb_control_button_diameter = 0x7f070138;
    public static final int lb_control_button_height = 0x7f070139;
    public static final int lb_control_button_secondary_diameter = 0x7f07013a;
    public static final int lb_control_button_secondary_height = 0x7f07013b;
    public static final int lb_control_button_text_size = 0x7f07013c;
    public static final int lb_control_icon_height = 0x7f07013d;
    public static final int lb_control_icon_width = 0x7f07013e;
    /**
     * The lb_details_ entries without the v2 part start here at 0x7f07013f and run to
     * lb_details_rows_align_top at 0x7f07015d. That is 0x15d minus 0x13f, or 30, plus one, giving
     * thirty-one ids.
     */
    public static final int lb_details_cover_drawable_parallax_movement = 0x7f07013f;
    public static final int lb_details_description_body_line_spacing = 0x7f070140;
    public static final int lb_details_description_body_text_size = 0x7f070141;
    public static final int lb_details_description_subtitle_text_size = 0x7f070142;
    public static final int lb_details_description_title_baseline = 0x7f070143;
    public static final int lb_details_description_title_line_spacing = 0x7f070144;
    public static final int lb_details_description_title_padding_adjust_bottom = 0x7f070145;
    public static final int lb_details_description_title_padding_adjust_top = 0x7f070146;
    public static final int lb_details_description_title_resized_text_size = 0x7f070147;
    public static final int lb_details_description_title_text_size = 0x7f070148;
    public static final int lb_details_description_under_subtitle_baseline_margin = 0x7f070149;
    public static final int lb_details_description_under_title_baseline_margin = 0x7f07014a;
    public static final int lb_details_overview_action_items_spacing = 0x7f07014b;
    public static final int lb_details_overview_action_select_duration = 0x7f07014c;
    public static final int lb_details_overview_actions_fade_size = 0x7f07014d;
    public static final int lb_details_overview_actions_height = 0x7f07014e;
    public static final int lb_details_overview_actions_padding_end = 0x7f07014f;
    public static final int lb_details_overview_actions_padding_start = 0x7f070150;
    public static final int lb_details_overview_description_margin_bottom = 0x7f070151;
    public static final int lb_details_overview_description_margin_end = 0x7f070152;
    public static final int lb_details_overview_description_margin_start = 0x7f070153;
    public static final int lb_details_overview_description_margin_top = 0x7f070154;
    public static final int lb_details_overview_height_large = 0x7f070155;
    public static final int lb_details_overview_height_small = 0x7f070156;
    public static final int lb_details_overview_image_margin_horizontal = 0x7f070157;
    public static final int lb_details_overview_image_margin_vertical = 0x7f070158;
    public static final int lb_details_overview_margin_bottom = 0x7f070159;
    public static final int lb_details_overview_margin_end = 0x7f07015a;
    public static final int lb_details_overview_margin_start = 0x7f07015b;
    public static final int lb_details_overview_z = 0x7f07015c;
    public static final int lb_details_rows_align_top = 0x7f07015d;
    /**
     * The lb_details_v2_ entries come after lb_details_rows_align_top because 'v' sorts after 'r'.
     * They cover 0x7f07015e to 0x7f070169, twelve ids.
     */
    public static final int lb_details_v2_actions_height = 0x7f07015e;
    public static final int lb_details_v2_align_pos_for_actions = 0x7f07015f;
    public static final int lb_details_v2_align_pos_for_description = 0x7f070160;
    public static final int lb_details_v2_blank_height = 0x7f070161;
    public static final int lb_details_v2_card_height = 0x7f070162;
    public static final int lb_details_v2_description_margin_end = 0x7f070163;
    public static final int lb_details_v2_description_margin_start = 0x7f070164;
    public static final int lb_details_v2_description_margin_top = 0x7f070165;
    public static final int lb_details_v2_left = 0x7f070166;
    public static final int lb_details_v2_logo_margin_start = 0x7f070167;
    public static final int lb_details_v2_logo_max_height = 0x7f070168;
    public static final int lb_details_v2_logo_max_width = 0x7f070169;
    /**
     * The lb_error_ entries use five ids, 0x7f07016a to 0x7f07016e.
     */
    public static final int lb_error_image_max_height = 0x7f07016a;
    public static final int lb_error_message_max_width = 0x7f07016b;
    public static final int lb_error_message_text_size = 0x7f07016c;
    public static final int lb_error_under_image_baseline_margin = 0x7f07016d;
    public static final int lb_error_under_message_baseline_margin = 0x7f07016e;
    /**
     * The lb_guidedactions_ entries run from 0x7f07016f to 0x7f07018c, thirty ids. They are
     * followed by the single lb_guidedbuttonactions_ entry and four lb_guidedstep_ entries, ending
     * at 0x7f070191.
     */
    public static final int lb_guidedactions_elevation = 0x7f07016f;
    public static final int lb_guidedactions_item_bottom_padding = 0x7f070170;
    public static final int lb_guidedactions_item_checkmark_diameter = 0x7f070171;
    public static final int lb_guidedactions_item_delimiter_padding = 0x7f070172;
    public static final int lb_guidedactions_item_description_font_size = 0x7f070173;
    /**
     * Alpha and weight names, here and further down, are dimension entries like the rest. The
     * constant fixes no range; whatever bounds a reader expects come from the value the Resources
     * lookup returns, not from this field.
     */
    public static final int lb_guidedactions_item_disabled_chevron_alpha = 0x7f070174;
    public static final int lb_guidedactions_item_disabled_description_text_alpha = 0x7f070175;
    public static final int lb_guidedactions_item_disabled_text_alpha = 0x7f070176;
    public static final int lb_guidedactions_item_enabled_chevron_alpha = 0x7f070177;
    public static final int lb_guidedactions_item_end_padding = 0x7f070178;
    public static final int lb_guidedactions_item_icon_height = 0x7f070179;
    public static final int lb_guidedactions_item_icon_width = 0x7f07017a;
    public static final int lb_guidedactions_item_space_between_title_and_description = 0x7f07017b;
    public static final int lb_guidedactions_item_start_padding = 0x7f07017c;
    public static final int lb_guidedactions_item_text_width = 0x7f07017d;
    public static final int lb_guidedactions_item_text_width_no_icon = 0x7f07017e;
    public static final int lb_guidedactions_item_title_font_size = 0x7f07017f;
    public static final int lb_guidedactions_item_top_padding = 0x7f070180;
    public static final int lb_guidedactions_item_unselected_description_text_alpha = 0x7f070181;
    public static final int lb_guidedactions_item_unselected_text_alpha = 0x7f070182;
    public static final int lb_guidedactions_list_padding_end = 0x7f070183;
    public static final int lb_guidedactions_list_padding_start = 0x7f070184;
    public static final int lb_guidedactions_list_vertical_spacing = 0x7f070185;
    public static final int lb_guidedactions_section_shadow_width = 0x7f070186;
    public static final int lb_guidedactions_sublist_bottom_margin = 0x7f070187;
    public static final int lb_guidedactions_sublist_padding_bottom = 0x7f070188;
    public static final int lb_guidedactions_sublist_padding_top = 0x7f070189;
    public static final int lb_guidedactions_vertical_padding = 0x7f07018a;
    public static final int lb_guidedactions_width_weight = 0x7f07018b;
    public static final int lb_guidedactions_width_weight_two_panels = 0x7f07018c;
    public static final int lb_guidedbuttonactions_width_weight = 0x7f07018d;
    public static final int lb_guidedstep_height_weight = 0x7f07018e;
    public static final int lb_guidedstep_height_weight_translucent = 0x7f07018f;
    public static final int lb_guidedstep_keyline = 0x7f070190;
    public static final int lb_guidedstep_slide_ime_distance = 0x7f070191;
    /**
     * lb_list_row_height, at 0x7f070192, is the only entry with the lb_list_ prefix.
     */
    public static final int lb_list_row_height = 0x7f070192;
    /**
     * The three lb_material_shadow_ z entries take 0x7f070193 to 0x7f070195.
     */
    public static final int lb_material_shadow_details_z = 0x7f070193;
    public static final int lb_material_shadow_focused_z = 0x7f070194;
    public static final int lb_material_shadow_normal_z = 0x7f070195;
    /**
     * The lb_onboarding_ entries use nine ids, 0x7f070196 through 0x7f07019e.
     */
    public static final int lb_onboarding_content_margin_bottom = 0x7f070196;
    public static final int lb_onboarding_content_margin_top = 0x7f070197;
    public static final int lb_onboarding_content_width = 0x7f070198;
    public static final int lb_onboarding_header_height = 0x7f070199;
    public static final int lb_onboarding_header_margin_top = 0x7f07019a;
    public static final int lb_onboarding_navigation_height = 0x7f07019b;
    public static final int lb_onboarding_start_button_height = 0x7f07019c;
    public static final int lb_onboarding_start_button_margin_bottom = 0x7f07019d;
    public static final int lb_onboarding_start_button_translation_offset = 0x7f07019e;
    /**
     * The lb_page_indicator_ entries use six ids, 0x7f07019f through 0x7f0701a4.
     */
    public static final int lb_page_indicator_arrow_gap = 0x7f07019f;
    public static final int lb_page_indicator_arrow_radius = 0x7f0701a0;
    public static final int lb_page_indicator_arrow_shadow_offset = 0x7f0701a1;
    public static final int lb_page_indicator_arrow_shadow_radius = 0x7f0701a2;
    public static final int lb_page_indicator_dot_gap = 0x7f0701a3;
    public static final int lb_page_indicator_dot_radius = 0x7f0701a4;
    /**
     * The lb_playback_ entries form the largest run in this class. They span 0x7f0701a5 through
     * 0x7f0701d6, that is 0x1d6 minus 0x1a5, or 49, plus one, giving fifty ids.
     */
    public static final int lb_playback_controls_card_height = 0x7f0701a5;
    public static final int lb_playback_controls_child_margin_bigger = 0x7f0701a6;
    public static final int lb_playback_controls_child_margin_biggest = 0x7f0701a7;
    public static final int lb_playback_controls_child_margin_default = 0x7f0701a8;
    public static final int lb_playback_controls_margin_bottom = 0x7f0701a9;
    public static final int lb_playback_controls_margin_end = 0x7f0701aa;
    public static final int lb_playback_controls_margin_start = 0x7f0701ab;
    public static final int lb_playback_controls_padding_bottom = 0x7f0701ac;
    public static final int lb_playback_controls_time_text_size = 0x7f0701ad;
    public static final int lb_playback_controls_z = 0x7f0701ae;
    public static final int lb_playback_current_time_margin_start = 0x7f0701af;
    public static final int lb_playback_description_margin_end = 0x7f0701b0;
    public static final int lb_playback_description_margin_start = 0x7f0701b1;
    public static final int lb_playback_description_margin_top = 0x7f0701b2;
    public static final int lb_playback_major_fade_translate_y = 0x7f0701b3;
    public static final int lb_playback_media_item_radio_icon_size = 0x7f0701b4;
    public static final int lb_playback_media_radio_width_with_padding = 0x7f0701b5;
    public static final int lb_playback_media_row_details_selector_width = 0x7f0701b6;
    public static final int lb_playback_media_row_horizontal_padding = 0x7f0701b7;
    public static final int lb_playback_media_row_radio_selector_width = 0x7f0701b8;
    public static final int lb_playback_media_row_selector_round_rect_radius = 0x7f0701b9;
    public static final int lb_playback_media_row_separator_height = 0x7f0701ba;
    public static final int lb_playback_minor_fade_translate_y = 0x7f0701bb;
    public static final int lb_playback_now_playing_bar_height = 0x7f0701bc;
    public static final int lb_playback_now_playing_bar_left_margin = 0x7f0701bd;
    public static final int lb_playback_now_playing_bar_margin = 0x7f0701be;
    public static final int lb_playback_now_playing_bar_top_margin = 0x7f0701bf;
    public static final int lb_playback_now_playing_bar_width = 0x7f0701c0;
    public static final int lb_playback_now_playing_view_size = 0x7f0701c1;
    public static final int lb_playback_other_rows_center_to_bottom = 0x7f0701c2;
    public static final int lb_playback_play_icon_size = 0x7f0701c3;
    public static final int lb_playback_time_padding_top = 0x7f0701c4;
    public static final int lb_playback_total_time_margin_end = 0x7f0701c5;
    public static final int lb_playback_transport_control_info_margin_bottom = 0x7f0701c6;
    public static final int lb_playback_transport_control_row_padding_bottom = 0x7f0701c7;
    public static final int lb_playback_transport_controlbar_margin_start = 0x7f0701c8;
    public static final int lb_playback_transport_hero_thumbs_height = 0x7f0701c9;
    public static final int lb_playback_transport_hero_thumbs_width = 0x7f0701ca;
    public static final int lb_playback_transport_image_height = 0x7f0701cb;
    public static final int lb_playback_transport_image_margin_end = 0x7f0701cc;
    public static final int lb_playback_transport_progressbar_active_bar_height = 0x7f0701cd;
    public static final int lb_playback_transport_progressbar_active_radius = 0x7f0701ce;
    public static final int lb_playback_transport_progressbar_bar_height = 0x7f0701cf;
    public static final int lb_playback_transport_progressbar_height = 0x7f0701d0;
    public static final int lb_playback_transport_thumbs_bottom_margin = 0x7f0701d1;
    public static final int lb_playback_transport_thumbs_height = 0x7f0701d2;
    public static final int lb_playback_transport_thumbs_margin = 0x7f0701d3;
    public static final int lb_playback_transport_thumbs_width = 0x7f0701d4;
    public static final int lb_playback_transport_time_margin = 0x7f0701d5;
    public static final int lb_playback_transport_time_margin_top = 0x7f0701d6;
    /**
     * lb_rounded_rect_corner_radius takes 0x7f0701d7 alone, between the lb_playback_ and
     * lb_search_ entries.
     */
    public static final int lb_rounded_rect_corner_radius = 0x7f0701d7;
    /**
     * The lb_search_bar_ entries run from 0x7f0701d8 to 0x7f0701e9, eighteen ids.
     */
    public static final int lb_search_bar_edit_text_margin_start = 0x7f0701d8;
    public static final int lb_search_bar_height = 0x7f0701d9;
    public static final int lb_search_bar_hint_margin_start = 0x7f0701da;
    public static final int lb_search_bar_icon_height = 0x7f0701db;
    public static final int lb_search_bar_icon_margin_start = 0x7f0701dc;
    public static final int lb_search_bar_icon_width = 0x7f0701dd;
    public static final int lb_search_bar_inner_margin_bottom = 0x7f0701de;
    public static final int lb_search_bar_inner_margin_top = 0x7f0701df;
    public static final int lb_search_bar_items_height = 0x7f0701e0;
    public static final int lb_search_bar_items_layout_margin_top = 0x7f0701e1;
    public static final int lb_search_bar_items_margin_start = 0x7f0701e2;
    public static final int lb_search_bar_items_width = 0x7f0701e3;
    public static final int lb_search_bar_padding_start = 0x7f0701e4;
    public static final int lb_search_bar_padding_top = 0x7f0701e5;
    public static final int lb_search_bar_speech_orb_margin_start = 0x7f0701e6;
    public static final int lb_search_bar_speech_orb_size = 0x7f0701e7;
    public static final int lb_search_bar_text_size = 0x7f0701e8;
    public static final int lb_search_bar_unfocused_text_size = 0x7f0701e9;
    /**
     * The two lb_search_browse_ entries, 0x7f0701ea and 0x7f0701eb, separate the lb_search_bar_
     * and lb_search_orb_ entries because "browse" sorts between "bar" and "orb".
     */
    public static final int lb_search_browse_row_padding_start = 0x7f0701ea;
    public static final int lb_search_browse_rows_align_top = 0x7f0701eb;
    /**
     * The lb_search_orb_ entries use seven ids, 0x7f0701ec through 0x7f0701f2.
     */
    public static final int lb_search_orb_focused_z = 0x7f0701ec;
    public static final int lb_search_orb_margin_bottom = 0x7f0701ed;
    public static final int lb_search_orb_margin_end = 0x7f0701ee;
    public static final int lb_search_orb_margin_start = 0x7f0701ef;
    public static final int lb_search_orb_margin_top = 0x7f0701f0;
    public static final int lb_search_orb_size = 0x7f0701f1;
    public static final int lb_search_orb_unfocused_z = 0x7f0701f2;
    /**
     * This is the last value of the continuous run that began at 0x7f070106: 238 fields with no
     * gaps between them.
     */
    public static final int lb_vertical_grid_padding_bottom = 0x7f0701f3;
    /**
     * Here the lower half jumps from 0x01f3 to 0x0464, so no field in this class holds any of the
     * 624 values in between. Because values only ever rise from one field to the next, no two
     * fields share an id, and a switch over them has no duplicate labels.
     */
    public static final int picker_column_horizontal_padding = 0x7f070464;
    public static final int picker_item_height = 0x7f070465;
    public static final int picker_item_spacing = 0x7f070466;
    public static final int picker_separator_horizontal_padding = 0x7f070467;
    /**
     * pinpicker_text_size holds 0x7f070468, the highest value in the class. It closes the five
     * picker entries, which run from 0x7f070464 to this value.
     */
    public static final int pinpicker_text_size = 0x7f070468;

    /**
     * Public no-argument constructor with an empty body. The class has no instance state, so an
     * instance carries no data, and every field is read through the class name.
     */
    public R$dimen()
    {
    }
}
