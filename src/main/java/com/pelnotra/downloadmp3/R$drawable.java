/*
 * Maps drawable resource names to the int ids that the Android build packs into the app. Java code
 * passes these compile-time constants to platform calls such as Resources.getDrawable,
 * Context.getDrawable or ImageView.setImageResource, which look the id up in the packaged resource
 * table. The class has no behaviour and no mutable state, so no call order matters. Its 421 fields
 * form one unbroken ascending run from 2131230727 to 2131231147, and each value is exactly one
 * above the field before it.
 */
package com.pelnotra.downloadmp3;

/**
 * Declared final, so no subclass can shadow or add ids. Every member is a static constant, so
 * callers write R$drawable.name without an instance. Under the Java rules, reading a constant
 * variable does not even trigger initialisation of this class, so it has no load-order link to any
 * other class.
 */
public final class R$drawable {
    /**
     * Each field is a static final int with a literal initializer, which makes it a constant
     * variable: javac copies the number into every class that reads it. A changed value here
     * reaches only the callers that are recompiled. The resource table, this class and all readers
     * must come from one build, or getDrawable with an inlined id returns a different asset or
     * throws Resources.NotFoundException.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    /**
     * Every value has 0x7F08 in its upper 16 bits and an entry index in its lower 16 bits. This
     * matches Android's packed id layout, where the top byte is the package and the next byte is
     * the resource type. Worked example: 2131230727 is 0x7F080007, so the field above is entry 7
     * and this one, 2131230728, is entry 8.
     */
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Numeric suffixes such as _000 and _015 are part of the name only. The id follows listing
     * order, so this field gets entry 0x0C (2131230732 − 2131230720) and the _015 variant below
     * gets the next one, 0x0D, whatever the digits say.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The five-digit suffixes do not feed into the value either. Subtracting the shared base
     * 2131230720 from 2131230740 gives entry 20, and the _00012 field below gets entry 21, not an
     * index related to 12.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    /**
     * Because these are constant variables, any of them can serve as a case label in a switch over
     * drawable ids. No two fields in the class share a value, since the run rises by one each
     * step, so such a switch can never have duplicate labels.
     */
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    /**
     * Long names in this stretch still map to ordinary ints, and name length has no bearing on the
     * id. None of the values is 0, which Android treats as "no resource". Code that stores one of
     * these ids can therefore keep 0 as a "none" marker without colliding with a real drawable.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    /**
     * Holding or passing one of these ints never touches the resource itself. Only the platform
     * call that receives the id decodes or inflates the asset, so the constants can be read and
     * compared before any Context or Resources object is available.
     */
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * abc_vector_test closes the abc_ group at entry 92 (2131230812 − 2131230720). The next field
     * continues at entry 93 with no gap, so the groups that names suggest are not separated by
     * reserved ranges in the numbering.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int ad_animation_list = 2131230813;
    public static final int ad_close = 2131230814;
    public static final int ad_mopub_btn_bg2 = 2131230815;
    public static final int ad_pre1_01 = 2131230816;
    public static final int ad_present02_01 = 2131230817;
    public static final int ad_present04_01 = 2131230818;
    public static final int ad_prnt03_01 = 2131230819;
    public static final int ad_recom_choices = 2131230820;
    /**
     * The ani_ ids follow the whole name, not the trailing number. ani_lie08 is entry 101, while
     * ani_lise01 lands at entry 112. Stepping from one id to the next by adding 1 therefore visits
     * lie08, lie10, lighthouse05 and so on in name order, not in the order of the digits.
     */
    public static final int ani_lie08 = 2131230821;
    public static final int ani_lie10 = 2131230822;
    public static final int ani_lighthouse05 = 2131230823;
    public static final int ani_lighthouse09 = 2131230824;
    public static final int ani_lighthouse12 = 2131230825;
    public static final int ani_lighthouse13 = 2131230826;
    public static final int ani_lighthouse14 = 2131230827;
    public static final int ani_lighthouse15 = 2131230828;
    public static final int ani_lightse07 = 2131230829;
    public static final int ani_ligse02 = 2131230830;
    public static final int ani_ligse03 = 2131230831;
    public static final int ani_lise01 = 2131230832;
    public static final int ani_liuse04 = 2131230833;
    public static final int ani_liuse06 = 2131230834;
    public static final int ani_luse11 = 2131230835;
    public static final int avd_hide_password = 2131230836;
    public static final int avd_show_password = 2131230837;
    /**
     * Checked, unchecked and transition entries are interleaved by name. btn_checkbox_checked_mtrl
     * is entry 118, btn_checkbox_unchecked_mtrl is entry 120, and the checked-to-unchecked field
     * between them takes entry 119. Each state therefore needs its own constant, because no fixed
     * offset pairs them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230838;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230839;
    public static final int btn_checkbox_unchecked_mtrl = 2131230840;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230841;
    public static final int btn_radio_off_mtrl = 2131230842;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230843;
    public static final int btn_radio_on_mtrl = 2131230844;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230845;
    /**
     * The com_facebook_ block covers entries 126 to 153 inclusive, which is 28 consecutive ids. A
     * range test such as "first of prefix ≤ id ≤ last of prefix" would match exactly this group
     * only in the build that produced these numbers. The bounds come solely from name order.
     */
    public static final int com_facebook_auth_dialog_background = 2131230846;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230847;
    public static final int com_facebook_auth_dialog_header_background = 2131230848;
    public static final int com_facebook_button_background = 2131230849;
    public static final int com_facebook_button_icon = 2131230850;
    public static final int com_facebook_button_icon_blue = 2131230851;
    public static final int com_facebook_button_icon_white = 2131230852;
    public static final int com_facebook_button_like_background = 2131230853;
    public static final int com_facebook_button_like_icon_selected = 2131230854;
    public static final int com_facebook_button_login_background = 2131230855;
    public static final int com_facebook_button_login_logo = 2131230856;
    public static final int com_facebook_button_login_silver_background = 2131230857;
    public static final int com_facebook_button_send_background = 2131230858;
    public static final int com_facebook_button_send_icon_blue = 2131230859;
    public static final int com_facebook_button_send_icon_white = 2131230860;
    public static final int com_facebook_close = 2131230861;
    public static final int com_facebook_favicon_blue = 2131230862;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230863;
    public static final int com_facebook_profile_picture_blank_square = 2131230864;
    public static final int com_facebook_send_button_icon = 2131230865;
    public static final int com_facebook_tooltip_black_background = 2131230866;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230867;
    public static final int com_facebook_tooltip_black_topnub = 2131230868;
    public static final int com_facebook_tooltip_black_xout = 2131230869;
    public static final int com_facebook_tooltip_blue_background = 2131230870;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230871;
    public static final int com_facebook_tooltip_blue_topnub = 2131230872;
    public static final int com_facebook_tooltip_blue_xout = 2131230873;
    /**
     * A name lookup through Resources.getIdentifier with type "drawable" resolves against the
     * packaged table at run time. It agrees with these inlined constants only when both come from
     * the same build. Here common_full_open_on_phone is entry 0x9A, that is 2131230874.
     */
    public static final int common_full_open_on_phone = 2131230874;
    public static final int common_google_signin_btn_icon_dark = 2131230875;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230876;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230877;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230878;
    public static final int common_google_signin_btn_icon_disabled = 2131230879;
    public static final int common_google_signin_btn_icon_light = 2131230880;
    public static final int common_google_signin_btn_icon_light_focused = 2131230881;
    public static final int common_google_signin_btn_icon_light_normal = 2131230882;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230883;
    public static final int common_google_signin_btn_text_dark = 2131230884;
    public static final int common_google_signin_btn_text_dark_focused = 2131230885;
    public static final int common_google_signin_btn_text_dark_normal = 2131230886;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230887;
    public static final int common_google_signin_btn_text_disabled = 2131230888;
    public static final int common_google_signin_btn_text_light = 2131230889;
    public static final int common_google_signin_btn_text_light_focused = 2131230890;
    public static final int common_google_signin_btn_text_light_normal = 2131230891;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230892;
    public static final int custom_cursor = 2131230893;
    public static final int default_album_art = 2131230894;
    public static final int default_art = 2131230895;
    public static final int default_cover_songs = 2131230896;
    public static final int default_music = 2131230897;
    public static final int default_song_bg = 2131230898;
    public static final int default_song_bg2 = 2131230899;
    public static final int default_theme = 2131230900;
    public static final int default_theme_bottom = 2131230901;
    public static final int design_bottom_navigation_item_background = 2131230902;
    public static final int design_fab_background = 2131230903;
    public static final int design_ic_visibility = 2131230904;
    public static final int design_ic_visibility_off = 2131230905;
    public static final int design_password_eye = 2131230906;
    public static final int design_snackbar_background = 2131230907;
    public static final int divider_black = 2131230908;
    public static final int divider_white = 2131230909;
    public static final int eq_seekbar_progress = 2131230910;
    public static final int eq_thumb = 2131230911;
    public static final int exo_media_action_repeat_all = 2131230912;
    public static final int exo_media_action_repeat_off = 2131230913;
    public static final int exo_media_action_repeat_one = 2131230914;
    public static final int fb_re_dialog_bg = 2131230915;
    public static final int fb_rom_star_nor = 2131230916;
    public static final int fragmentation_help = 2131230917;
    public static final int fragmentation_ic_expandable = 2131230918;
    public static final int fragmentation_ic_right = 2131230919;
    public static final int fragmentation_ic_stack = 2131230920;
    /**
     * The drawableRef fields carry ids in the same unbroken sequence as their neighbours; this one
     * is entry 0xC9, or 2131230921. Their names break the alphabetical order that every other
     * field follows, so a reader scanning by name will not find them where their spelling would
     * place them; search by identifier instead.
     */
    public static final int drawableRef01 = 2131230921;
    public static final int drawableRef02 = 2131230922;
    public static final int drawableRef03 = 2131230923;
    public static final int drawableRef04 = 2131230924;
    public static final int drawableRef05 = 2131230925;
    public static final int drawableRef06 = 2131230926;
    public static final int drawableRef07 = 2131230927;
    public static final int drawableRef08 = 2131230928;
    public static final int drawableRef09 = 2131230929;
    public static final int drawableRef10 = 2131230930;
    public static final int drawableRef11 = 2131230931;
    public static final int drawableRef12 = 2131230932;
    public static final int drawableRef13 = 2131230933;
    public static final int drawableRef14 = 2131230934;
    /**
     * googleg_disabled_color_18 resumes the name order at entry 0xD7, directly after
     * drawableRef14. So the last drawableRef of that run and this field differ by exactly 1, just
     * like any other adjacent pair.
     */
    public static final int googleg_disabled_color_18 = 2131230935;
    public static final int googleg_standard_color_18 = 2131230936;
    public static final int gray_circle = 2131230937;
    public static final int ic_access_time_white_24dp = 2131230938;
    public static final int ic_ad_fb_close = 2131230939;
    public static final int ic_ad_fb_icon = 2131230940;
    public static final int ic_ad_fb_img = 2131230941;
    public static final int ic_add_white_24dp = 2131230942;
    public static final int ic_arrow_back_black_24dp = 2131230943;
    public static final int ic_arrow_back_white_24dp = 2131230944;
    public static final int ic_calendar_black_24dp = 2131230945;
    public static final int ic_cc_license = 2131230946;
    public static final int ic_clear_black_24dp = 2131230947;
    public static final int ic_close_white_24dp = 2131230948;
    public static final int ic_color_lens_white_24dp = 2131230949;
    public static final int ic_delete_white_24dp = 2131230950;
    public static final int ic_edit_black_24dp = 2131230951;
    public static final int ic_equalizer_white_24dp = 2131230952;
    public static final int ic_favorite_border_white_24dp = 2131230953;
    public static final int ic_favorite_white_24dp = 2131230954;
    public static final int ic_fbrecom_close = 2131230955;
    public static final int ic_file_download_white_24dp = 2131230956;
    public static final int ic_flash_on_white_24dp = 2131230957;
    public static final int ic_folder_black_24dp = 2131230958;
    public static final int ic_gener_rock = 2131230959;
    public static final int ic_hand_icon = 2131230960;
    public static final int ic_headset_white_24dp = 2131230961;
    public static final int ic_keyboard_arrow_down_white_24dp = 2131230962;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131230963;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131230964;
    /**
     * Every value is positive and below Integer.MAX_VALUE, since the top byte 0x7F leaves the sign
     * bit clear. Sorting these ids as signed ints therefore gives the same order as the fields
     * appear. For example, ic_launcher_background (entry 0xF5) sorts just before
     * ic_launcher_foreground (entry 0xF6).
     */
    public static final int ic_launcher_background = 2131230965;
    public static final int ic_launcher_foreground = 2131230966;
    public static final int ic_library_add_white_24dp = 2131230967;
    public static final int ic_library_music_white_24dp = 2131230968;
    public static final int ic_menu_arrow_down_black_24dp = 2131230969;
    public static final int ic_menu_arrow_up_black_24dp = 2131230970;
    public static final int ic_menu_white_24dp = 2131230971;
    /**
     * ic_mini_pause and ic_mini_play differ by 1 (entries 0xFC and 0xFD) only because no name
     * sorts between them. Toggling between the two icons by adding or subtracting 1 depends on
     * that accident of naming, while choosing the constant by name does not.
     */
    public static final int ic_mini_pause = 2131230972;
    public static final int ic_mini_play = 2131230973;
    public static final int ic_more_vert_white_24dp = 2131230974;
    public static final int ic_mtrl_checked_circle = 2131230975;
    public static final int ic_mtrl_chip_checked_black = 2131230976;
    public static final int ic_mtrl_chip_checked_circle = 2131230977;
    public static final int ic_mtrl_chip_close_circle = 2131230978;
    public static final int ic_music_copyright = 2131230979;
    public static final int ic_music_note_white_24dp = 2131230980;
    /**
     * Integer-taking APIs such as Notification.Builder.setSmallIcon and
     * RemoteViews.setImageViewResource expect ids of exactly this kind. The platform resolves them
     * against this app's resource table, so a value from this class must belong to the same build
     * as the app that posts it.
     */
    public static final int ic_notification = 2131230981;
    public static final int ic_pause_7733_36dp = 2131230982;
    public static final int ic_pause_white_24dp = 2131230983;
    public static final int ic_pause_white_36dp = 2131230984;
    public static final int ic_play_arrow_7337_36dp = 2131230985;
    public static final int ic_play_arrow_white_24dp = 2131230986;
    public static final int ic_play_arrow_white_36dp = 2131230987;
    public static final int ic_play_list_fill = 2131230988;
    public static final int ic_player_notification = 2131230989;
    public static final int ic_playlist = 2131230990;
    public static final int ic_playlist_add_white_24dp = 2131230991;
    public static final int ic_queue_music_white_24dp = 2131230992;
    public static final int ic_rateus_angry = 2131230993;
    public static final int ic_rating_laugh = 2131230994;
    public static final int ic_rating_star_null = 2131230995;
    public static final int ic_ratus_close = 2131230996;
    public static final int ic_ratus_star = 2131230997;
    public static final int ic_recommend_close = 2131230998;
    public static final int ic_recommend_close2 = 2131230999;
    /**
     * The repeat icons run ic_repeat_all_24dp at entry 280, ic_repeat_no at 281 and
     * ic_repeat_one_24dp at 282. A mode index of 0, 1 or 2 added to the first would yield all, no,
     * one: that is name order, not any playback order. The mapping holds only while no new name
     * sorts inside the block.
     */
    public static final int ic_repeat_all_24dp = 2131231000;
    public static final int ic_repeat_no = 2131231001;
    public static final int ic_repeat_one_24dp = 2131231002;
    public static final int ic_repeat_one_white_24dp = 2131231003;
    public static final int ic_search_white_24dp = 2131231004;
    public static final int ic_seekbar_progress = 2131231005;
    public static final int ic_settings_white_24dp = 2131231006;
    public static final int ic_share_white_24dp = 2131231007;
    public static final int ic_shuffle_off_24dp = 2131231008;
    public static final int ic_shuffle_white_24dp = 2131231009;
    public static final int ic_skin = 2131231010;
    public static final int ic_skip_next_77777_36 = 2131231011;
    public static final int ic_skip_next_white_24dp = 2131231012;
    public static final int ic_skip_next_white_36dp = 2131231013;
    public static final int ic_skip_next_white_48dp = 2131231014;
    public static final int ic_skip_previous_7777_36dp = 2131231015;
    public static final int ic_skip_previous_white_24dp = 2131231016;
    public static final int ic_skip_previous_white_36dp = 2131231017;
    public static final int ic_star_white_24dp = 2131231018;
    public static final int ic_theme_check = 2131231019;
    public static final int ic_timer_white_24dp = 2131231020;
    public static final int ic_vung_ad_closed = 2131231021;
    public static final int loading_music = 2131231022;
    public static final int lrc_play = 2131231023;
    public static final int lyrics_drag_bg = 2131231024;
    /**
     * Each _dark variant sits right after its base name. md_btn_selected is entry 305 and
     * md_btn_selected_dark is 306, while md_btn_selector and md_btn_selector_dark take 307 and
     * 308. The pairing is an effect of sorting, not a rule the ids enforce.
     */
    public static final int md_btn_selected = 2131231025;
    public static final int md_btn_selected_dark = 2131231026;
    public static final int md_btn_selector = 2131231027;
    public static final int md_btn_selector_dark = 2131231028;
    public static final int md_btn_selector_ripple = 2131231029;
    public static final int md_btn_selector_ripple_dark = 2131231030;
    public static final int md_btn_shape = 2131231031;
    public static final int md_item_selected = 2131231032;
    public static final int md_item_selected_dark = 2131231033;
    public static final int md_nav_back = 2131231034;
    public static final int md_selector = 2131231035;
    public static final int md_selector_dark = 2131231036;
    public static final int md_transparent = 2131231037;
    public static final int messenger_bubble_large_blue = 2131231038;
    public static final int messenger_bubble_large_white = 2131231039;
    public static final int messenger_bubble_small_blue = 2131231040;
    public static final int messenger_bubble_small_white = 2131231041;
    public static final int messenger_button_blue_bg_round = 2131231042;
    public static final int messenger_button_blue_bg_selector = 2131231043;
    public static final int messenger_button_send_round_shadow = 2131231044;
    public static final int messenger_button_white_bg_round = 2131231045;
    public static final int messenger_button_white_bg_selector = 2131231046;
    public static final int mini_progress = 2131231047;
    public static final int mopub_cat_btn_bg = 2131231048;
    public static final int more_item_bg_shape = 2131231049;
    public static final int mtrl_dialog_background = 2131231050;
    public static final int mtrl_dropdown_arrow = 2131231051;
    public static final int mtrl_ic_arrow_drop_down = 2131231052;
    public static final int mtrl_ic_arrow_drop_up = 2131231053;
    public static final int mtrl_ic_cancel = 2131231054;
    public static final int mtrl_ic_error = 2131231055;
    public static final int mtrl_popupmenu_background = 2131231056;
    public static final int mtrl_popupmenu_background_dark = 2131231057;
    public static final int mtrl_tabs_default_indicator = 2131231058;
    public static final int music_alarm_bg = 2131231059;
    public static final int music_start_seletor = 2131231060;
    public static final int music_tab_mask = 2131231061;
    public static final int navigation_empty_icon = 2131231062;
    public static final int nnf_ic_create_new_folder_white_24dp = 2131231063;
    public static final int nnf_ic_folder_black_48dp = 2131231064;
    public static final int nnf_ic_save_black_24dp = 2131231065;
    public static final int notification_action_background = 2131231066;
    public static final int notification_bg = 2131231067;
    public static final int notification_bg_low = 2131231068;
    public static final int notification_bg_low_normal = 2131231069;
    public static final int notification_bg_low_pressed = 2131231070;
    public static final int notification_bg_normal = 2131231071;
    public static final int notification_bg_normal_pressed = 2131231072;
    public static final int notification_icon_background = 2131231073;
    public static final int notification_template_icon_bg = 2131231074;
    public static final int notification_template_icon_low_bg = 2131231075;
    public static final int notification_tile_bg = 2131231076;
    /**
     * The dark notify_btn_ entries take entries 357 to 360, and the light ones take 361 to 364. In
     * this table each light id equals its dark counterpart plus 4, but that offset holds only
     * while both lists keep the same four names in the same order.
     */
    public static final int notify_btn_dark_next_selector = 2131231077;
    public static final int notify_btn_dark_pause_selector = 2131231078;
    public static final int notify_btn_dark_play_selector = 2131231079;
    public static final int notify_btn_dark_prev_selector = 2131231080;
    public static final int notify_btn_light_next_selector = 2131231081;
    public static final int notify_btn_light_pause_selector = 2131231082;
    public static final int notify_btn_light_play_selector = 2131231083;
    public static final int notify_btn_light_prev_selector = 2131231084;
    public static final int notify_panel_notification_icon_bg = 2131231085;
    public static final int point_shape = 2131231086;
    public static final int popup_background_material = 2131231087;
    /**
     * drawableRef15 continues the run at entry 0x170 (2131231088), between
     * popup_background_material and rateus_bg_btn_white_round_corner. Like the earlier drawableRef
     * block, it sits outside name order but not outside the numeric sequence.
     */
    public static final int drawableRef15 = 2131231088;
    public static final int drawableRef16 = 2131231089;
    public static final int drawableRef17 = 2131231090;
    public static final int drawableRef18 = 2131231091;
    public static final int drawableRef19 = 2131231092;
    public static final int drawableRef20 = 2131231093;
    public static final int drawableRef21 = 2131231094;
    public static final int drawableRef22 = 2131231095;
    public static final int drawableRef23 = 2131231096;
    public static final int drawableRef24 = 2131231097;
    public static final int drawableRef25 = 2131231098;
    public static final int rateus_bg_btn_white_round_corner = 2131231099;
    public static final int rateus_round_corner_negative_btn_bg = 2131231100;
    public static final int recom_app_white_bg = 2131231101;
    public static final int recom_round_white_bg = 2131231102;
    public static final int recom_selector_download_btn = 2131231103;
    public static final int recom_shape_close_bg = 2131231104;
    public static final int recom_shape_white_bg = 2131231105;
    public static final int recom_star_nor2 = 2131231106;
    public static final int recom_star_sel = 2131231107;
    public static final int recom_star_sel2 = 2131231108;
    public static final int round_selected = 2131231109;
    public static final int round_selector = 2131231110;
    public static final int round_selector_mask = 2131231111;
    public static final int round_stro_selector = 2131231112;
    public static final int sample_theme = 2131231113;
    public static final int search_bg_shape = 2131231114;
    public static final int search_history_shape = 2131231115;
    public static final int search_tag_shape = 2131231116;
    public static final int seekbar_shape = 2131231117;
    public static final int selector_download_btn = 2131231118;
    public static final int drawableRef26 = 2131231119;
    public static final int shadow_shape = 2131231120;
    public static final int slider_base = 2131231121;
    public static final int slider_button_horizontal = 2131231122;
    public static final int splah_bg = 2131231123;
    public static final int drawableRef27 = 2131231124;
    public static final int drawableRef28 = 2131231125;
    public static final int test_custom_background = 2131231126;
    /**
     * theme1 is entry 0x197, with theme2, theme33, theme44 and theme55 following one apart. If one
     * of these ints is saved outside the app, for example in preferences, and a later build
     * assigns different numbers, the saved value would point at another drawable or none. A saved
     * name resolved through getIdentifier does not have that tie.
     */
    public static final int theme1 = 2131231127;
    public static final int theme2 = 2131231128;
    public static final int theme33 = 2131231129;
    public static final int theme44 = 2131231130;
    public static final int theme55 = 2131231131;
    public static final int theme_top_bg = 2131231132;
    public static final int thumb = 2131231133;
    public static final int tooltip_frame_dark = 2131231134;
    public static final int tooltip_frame_light = 2131231135;
    public static final int topbar_bg = 2131231136;
    public static final int torch_with_light = 2131231137;
    public static final int torch_without_light = 2131231138;
    public static final int upgrade_selector_download_btn = 2131231139;
    /**
     * drawableRef29 to drawableRef36 occupy entries 0x1A4 to 0x1AB, the last eight ids in the
     * class. They come after upgrade_selector_download_btn even though their names would sort
     * earlier.
     */
    public static final int drawableRef29 = 2131231140;
    public static final int drawableRef30 = 2131231141;
    public static final int drawableRef31 = 2131231142;
    public static final int drawableRef32 = 2131231143;
    public static final int drawableRef33 = 2131231144;
    public static final int drawableRef34 = 2131231145;
    public static final int drawableRef35 = 2131231146;
    /**
     * This is the highest id here, 2131231147 or entry 0x1AB (427). The run from entry 7 to 427
     * holds all 421 fields, and no field in this class uses entries 0 to 6 of this type.
     */
    public static final int drawableRef36 = 2131231147;
}
