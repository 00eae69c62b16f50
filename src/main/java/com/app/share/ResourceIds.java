/*
 * Maps resource names to fixed int ids, with one nested holder class for each kind: animations,
 * colors, drawables, dimensions, ids, layouts, styles and strings. No methods exist. Each field is
 * a public static final int set from a hex literal, which makes it a compile-time constant, so
 * javac copies its value into every class that reads it. Every field has the same type, int, so
 * the nested class a field is reached through is the only record of which kind of resource its
 * number names. The classes share no state and need no call order.
 */
package com.app.share;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but nothing here needs an
 * instance. Every nested class and every field is static, so a name such as
 * ResourceIds.Color.umeng_socialize_divider is reached without creating an object.
 */
public final class ResourceIds {
    /**
     * Six animation ids, declared in name order, with values that rise by one from 0x7f040006 to
     * 0x7f04000b. Each nested class uses its own leading four hex digits (7f04 here), so no value
     * in one class equals a value in another.
     */
    public static final class Anim {
        /**
         * A class compiled against this field keeps 0x7f040006 in its own class file. Editing the
         * literal here changes nothing for that class until it is compiled again.
         */
        public static final int umeng_socialize_fade_in = 0x7f040006;
        public static final int umeng_socialize_fade_out = 0x7f040007;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040008;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040009;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04000a;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f04000b;
    }

    /**
     * Thirteen color ids in name order, rising by one from 0x7f080083 to 0x7f08008f with no gap.
     * For example, comments_bg is 0x7f080084 and divider is 0x7f080085.
     */
    public static final class Color {
        public static final int umeng_socialize_color_group = 0x7f080083;
        public static final int umeng_socialize_comments_bg = 0x7f080084;
        public static final int umeng_socialize_divider = 0x7f080085;
        public static final int umeng_socialize_edit_bg = 0x7f080086;
        public static final int umeng_socialize_grid_divider_line = 0x7f080087;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f080088;
        public static final int umeng_socialize_list_item_textcolor = 0x7f080089;
        public static final int umeng_socialize_text_friends_list = 0x7f08008a;
        public static final int umeng_socialize_text_share_content = 0x7f08008b;
        public static final int umeng_socialize_text_time = 0x7f08008c;
        public static final int umeng_socialize_text_title = 0x7f08008d;
        /**
         * If the members of both Color and StringRes are statically imported on demand, the simple
         * name umeng_socialize_text_ucenter is ambiguous and will not compile. Write it qualified
         * as Color.umeng_socialize_text_ucenter.
         */
        public static final int umeng_socialize_text_ucenter = 0x7f08008e;
        public static final int umeng_socialize_ucenter_bg = 0x7f08008f;
    }

    /**
     * Seventy-nine drawable ids. ic_launcher stands alone at 0x7f020063, and the other
     * seventy-eight, which share one name prefix, rise by one from 0x7f020130 to 0x7f02017d in
     * name order.
     */
    public static final class Drawable {
        /**
         * This is the only drawable field without the shared prefix, and the only one outside the
         * 0x7f020130 run. The letter i sorts before u, so it comes first by name.
         */
        public static final int ic_launcher = 0x7f020063;
        /**
         * Name order puts a bare name before its suffixed forms: action_back is 0x7f020130,
         * action_back_normal is 0x7f020131 and action_back_selected is 0x7f020132. Each is a
         * separate int, and choosing one does not reach the others.
         */
        public static final int umeng_socialize_action_back = 0x7f020130;
        public static final int umeng_socialize_action_back_normal = 0x7f020131;
        public static final int umeng_socialize_action_back_selected = 0x7f020132;
        public static final int umeng_socialize_at_button = 0x7f020133;
        public static final int umeng_socialize_at_normal = 0x7f020134;
        public static final int umeng_socialize_at_selected = 0x7f020135;
        public static final int umeng_socialize_bind_bg = 0x7f020136;
        public static final int umeng_socialize_button_blue = 0x7f020137;
        public static final int umeng_socialize_button_grey = 0x7f020138;
        public static final int umeng_socialize_button_grey_blue = 0x7f020139;
        public static final int umeng_socialize_button_login = 0x7f02013a;
        public static final int umeng_socialize_button_login_normal = 0x7f02013b;
        public static final int umeng_socialize_button_login_pressed = 0x7f02013c;
        public static final int umeng_socialize_button_red = 0x7f02013d;
        public static final int umeng_socialize_button_red_blue = 0x7f02013e;
        public static final int umeng_socialize_button_white = 0x7f02013f;
        public static final int umeng_socialize_button_white_blue = 0x7f020140;
        public static final int umeng_socialize_default_avatar = 0x7f020141;
        public static final int umeng_socialize_douban_off = 0x7f020142;
        public static final int umeng_socialize_douban_on = 0x7f020143;
        public static final int umeng_socialize_facebook = 0x7f020144;
        public static final int umeng_socialize_fetch_image = 0x7f020145;
        /**
         * Id also declares umeng_socialize_follow_check, at 0x7f0902ba. The two share only the
         * name. Both are int, so the compiler does not catch passing one where the other kind of
         * id is expected.
         */
        public static final int umeng_socialize_follow_check = 0x7f020146;
        public static final int umeng_socialize_follow_off = 0x7f020147;
        public static final int umeng_socialize_follow_on = 0x7f020148;
        public static final int umeng_socialize_google = 0x7f020149;
        public static final int umeng_socialize_light_bar_bg = 0x7f02014a;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f02014b;
        /**
         * Id also has umeng_socialize_location_ic, at 0x7f0902c2. It is one of several names that
         * recur across nested classes with different values.
         */
        public static final int umeng_socialize_location_ic = 0x7f02014c;
        public static final int umeng_socialize_location_off = 0x7f02014d;
        public static final int umeng_socialize_location_on = 0x7f02014e;
        public static final int umeng_socialize_nav_bar_bg = 0x7f02014f;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020150;
        public static final int umeng_socialize_oauth_check = 0x7f020151;
        public static final int umeng_socialize_oauth_check_off = 0x7f020152;
        public static final int umeng_socialize_oauth_check_on = 0x7f020153;
        public static final int umeng_socialize_qq_off = 0x7f020154;
        public static final int umeng_socialize_qq_on = 0x7f020155;
        public static final int umeng_socialize_qzone_off = 0x7f020156;
        public static final int umeng_socialize_qzone_on = 0x7f020157;
        public static final int umeng_socialize_refersh = 0x7f020158;
        public static final int umeng_socialize_renren_off = 0x7f020159;
        public static final int umeng_socialize_renren_on = 0x7f02015a;
        public static final int umeng_socialize_search_icon = 0x7f02015b;
        public static final int umeng_socialize_shape_solid_black = 0x7f02015c;
        public static final int umeng_socialize_shape_solid_grey = 0x7f02015d;
        public static final int umeng_socialize_share_music = 0x7f02015e;
        public static final int umeng_socialize_share_pic = 0x7f02015f;
        public static final int umeng_socialize_share_to_button = 0x7f020160;
        public static final int umeng_socialize_share_transparent_corner = 0x7f020161;
        public static final int umeng_socialize_share_video = 0x7f020162;
        public static final int umeng_socialize_shareboard_item_background = 0x7f020163;
        public static final int umeng_socialize_sidebar_normal = 0x7f020164;
        public static final int umeng_socialize_sidebar_selected = 0x7f020165;
        public static final int umeng_socialize_sidebar_selector = 0x7f020166;
        public static final int umeng_socialize_sina_off = 0x7f020167;
        public static final int umeng_socialize_sina_on = 0x7f020168;
        public static final int umeng_socialize_title_back_bt = 0x7f020169;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f02016a;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f02016b;
        public static final int umeng_socialize_title_right_bt = 0x7f02016c;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f02016d;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f02016e;
        public static final int umeng_socialize_title_tab_button_left = 0x7f02016f;
        public static final int umeng_socialize_title_tab_button_right = 0x7f020170;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f020171;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f020172;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f020173;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f020174;
        public static final int umeng_socialize_twitter = 0x7f020175;
        public static final int umeng_socialize_tx_off = 0x7f020176;
        public static final int umeng_socialize_tx_on = 0x7f020177;
        public static final int umeng_socialize_wechat = 0x7f020178;
        public static final int umeng_socialize_wechat_gray = 0x7f020179;
        public static final int umeng_socialize_window_shadow_pad = 0x7f02017a;
        public static final int umeng_socialize_wxcircle = 0x7f02017b;
        public static final int umeng_socialize_wxcircle_gray = 0x7f02017c;
        /**
         * Highest drawable id, 0x7f02017d. It closes the run that starts at 0x7f020130: that is
         * 0x4d steps, so seventy-eight fields.
         */
        public static final int umeng_socialize_x_button = 0x7f02017d;
    }

    /**
     * Three dimension ids. alphabet_size sits apart at 0x7f050003, while the two window entries
     * are adjacent at 0x7f05003d and 0x7f05003e.
     */
    public static final class Dimen {
        public static final int alphabet_size = 0x7f050003;
        public static final int umeng_socialize_pad_window_height = 0x7f05003d;
        public static final int umeng_socialize_pad_window_width = 0x7f05003e;
    }

    /**
     * Id entries are listed in character order of their names, not by value, so the numbers jump
     * about. The alert entries read body 0x7f0902a7, button 0x7f0902a9 and footer 0x7f0902a8.
     * title_bar_middleTv comes before title_bar_middle_tab because uppercase T sorts before the
     * underscore.
     */
    public static final class Id {
        /**
         * Three entries sit outside the 0x7f0902xx block: btn at 0x7f090147, listView at
         * 0x7f090157 and title at 0x7f090043.
         */
        public static final int btn = 0x7f090147;
        public static final int header = 0x7f0902b1;
        public static final int listView = 0x7f090157;
        /**
         * Its value, 0x7f0902bc, lies between webView at 0x7f0902bb and umeng_socialize_share_root
         * at 0x7f0902bd, although its name places it near the top of the list.
         */
        public static final int progress_bar_parent = 0x7f0902bc;
        public static final int search_text = 0x7f0902a3;
        public static final int section = 0x7f0902a1;
        public static final int slideBar = 0x7f0902a4;
        /**
         * This is a different id from umeng_socialize_title (0x7f090295) below. The shared word in
         * the names does not make the values related.
         */
        public static final int title = 0x7f090043;
        public static final int umeng_socialize_alert_body = 0x7f0902a7;
        public static final int umeng_socialize_alert_button = 0x7f0902a9;
        public static final int umeng_socialize_alert_footer = 0x7f0902a8;
        public static final int umeng_socialize_avatar_imv = 0x7f090290;
        public static final int umeng_socialize_bind_cancel = 0x7f0902b0;
        public static final int umeng_socialize_bind_douban = 0x7f0902ae;
        public static final int umeng_socialize_bind_no_tip = 0x7f0902af;
        public static final int umeng_socialize_bind_qzone = 0x7f0902aa;
        public static final int umeng_socialize_bind_renren = 0x7f0902ad;
        public static final int umeng_socialize_bind_sina = 0x7f0902ac;
        public static final int umeng_socialize_bind_tel = 0x7f0902ab;
        public static final int umeng_socialize_first_area = 0x7f0902b4;
        public static final int umeng_socialize_first_area_title = 0x7f0902b3;
        public static final int umeng_socialize_follow = 0x7f0902b9;
        public static final int umeng_socialize_follow_check = 0x7f0902ba;
        public static final int umeng_socialize_follow_layout = 0x7f0902c0;
        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0902b7;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f090292;
        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f090294;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f090293;
        public static final int umeng_socialize_line_serach = 0x7f0902a2;
        public static final int umeng_socialize_list_fds = 0x7f09028d;
        public static final int umeng_socialize_list_fds_root = 0x7f09028f;
        public static final int umeng_socialize_list_progress = 0x7f09028e;
        public static final int umeng_socialize_list_recently_fds_root = 0x7f09028c;
        public static final int umeng_socialize_location_ic = 0x7f0902c2;
        public static final int umeng_socialize_location_progressbar = 0x7f0902c3;
        public static final int umeng_socialize_platforms_lv = 0x7f090297;
        public static final int umeng_socialize_platforms_lv_second = 0x7f090298;
        public static final int umeng_socialize_post_fetch_image = 0x7f0902ca;
        public static final int umeng_socialize_progress = 0x7f0902a5;
        public static final int umeng_socialize_second_area = 0x7f0902b6;
        public static final int umeng_socialize_second_area_title = 0x7f0902b5;
        public static final int umeng_socialize_share_at = 0x7f0902c4;
        public static final int umeng_socialize_share_bottom_area = 0x7f0902bf;
        public static final int umeng_socialize_share_edittext = 0x7f0902c8;
        public static final int umeng_socialize_share_info = 0x7f090296;
        public static final int umeng_socialize_share_location = 0x7f0902c1;
        public static final int umeng_socialize_share_previewImg = 0x7f0902c5;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0902c7;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0902c6;
        public static final int umeng_socialize_share_root = 0x7f0902bd;
        public static final int umeng_socialize_share_titlebar = 0x7f0902be;
        public static final int umeng_socialize_share_word_num = 0x7f0902c9;
        public static final int umeng_socialize_shareboard_image = 0x7f0902cb;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0902cc;
        public static final int umeng_socialize_spinner_img = 0x7f0902cd;
        public static final int umeng_socialize_spinner_txt = 0x7f0902ce;
        /**
         * This is the lowest value in the 0x7f0902xx block, 0x7f09028b, even though its name lists
         * it near the end.
         */
        public static final int umeng_socialize_switcher = 0x7f09028b;
        public static final int umeng_socialize_text_view = 0x7f090291;
        public static final int umeng_socialize_tipinfo = 0x7f0902a6;
        public static final int umeng_socialize_title = 0x7f090295;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0902cf;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0902d0;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0902d1;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0902d4;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0902d5;
        public static final int umeng_socialize_title_middle_left = 0x7f0902d2;
        public static final int umeng_socialize_title_middle_right = 0x7f0902d3;
        public static final int umeng_socialize_titlebar = 0x7f0902b8;
        public static final int umeng_xp_ScrollView = 0x7f0902b2;
        /**
         * webView is last by name. The 0x7f0902xx values run from 0x7f09028b to 0x7f0902d5, and no
         * two Id fields share a value, so any of them can appear together as distinct case labels
         * in one switch.
         */
        public static final int webView = 0x7f0902bb;
    }

    /**
     * Layout ids in name order. app_test_main is alone at 0x7f03002f, the four _bak_ entries rise
     * from 0x7f0300a0 to 0x7f0300a3, and sixteen more rise by one from 0x7f0300a5 to 0x7f0300b4.
     */
    public static final class Layout {
        public static final int app_test_main = 0x7f03002f;
        public static final int umeng_bak_at_list = 0x7f0300a0;
        public static final int umeng_bak_at_list_item = 0x7f0300a1;
        public static final int umeng_bak_platform_item_simple = 0x7f0300a2;
        public static final int umeng_bak_platform_selector_dialog = 0x7f0300a3;
        public static final int umeng_socialize_at_item = 0x7f0300a5;
        public static final int umeng_socialize_at_overlay = 0x7f0300a6;
        public static final int umeng_socialize_at_view = 0x7f0300a7;
        public static final int umeng_socialize_base_alert_dialog = 0x7f0300a8;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300a9;
        public static final int umeng_socialize_bind_select_dialog = 0x7f0300aa;
        public static final int umeng_socialize_composer_header = 0x7f0300ab;
        public static final int umeng_socialize_failed_load_page = 0x7f0300ac;
        public static final int umeng_socialize_full_alert_dialog = 0x7f0300ad;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300ae;
        public static final int umeng_socialize_full_curtain = 0x7f0300af;
        public static final int umeng_socialize_oauth_dialog = 0x7f0300b0;
        public static final int umeng_socialize_post_share = 0x7f0300b1;
        public static final int umeng_socialize_shareboard_item = 0x7f0300b2;
        public static final int umeng_socialize_simple_spinner_item = 0x7f0300b3;
        public static final int umeng_socialize_titile_bar = 0x7f0300b4;
    }

    /**
     * Style ids. Theme_UMDefault and Theme_UMDialog come first, at 0x7f0b0016 and 0x7f0b0017,
     * because uppercase T sorts before lowercase u. Eleven entries then rise by one from
     * 0x7f0b0029 to 0x7f0b0033.
     */
    public static final class Style {
        public static final int Theme_UMDefault = 0x7f0b0016;
        public static final int Theme_UMDialog = 0x7f0b0017;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0b0029;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0b002a;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b002b;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f0b002c;
        public static final int umeng_socialize_dialog_animations = 0x7f0b002d;
        /**
         * Color.umeng_socialize_divider has the same name with value 0x7f080085. Code that means
         * this style must reach it through Style, because the compiler accepts either int in the
         * same place.
         */
        public static final int umeng_socialize_divider = 0x7f0b002e;
        public static final int umeng_socialize_edit_padding = 0x7f0b002f;
        public static final int umeng_socialize_list_item = 0x7f0b0030;
        public static final int umeng_socialize_popup_dialog = 0x7f0b0031;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f0b0032;
        /**
         * This is not the same as the Anim entries umeng_socialize_shareboard_animation_in and
         * _out (0x7f040008 and 0x7f040009). This is a style id and those are animation ids,
         * although all three are plain int.
         */
        public static final int umeng_socialize_shareboard_animation = 0x7f0b0033;
    }

    /**
     * String ids. The class is called StringRes because a member class named String would shadow
     * java.lang.String throughout the body of ResourceIds.
     */
    public static final class StringRes {
        /**
         * String values fall into groups. app_name is 0x7f060028 and the next entry is 0x7f06002b.
         * The four pull_to_refresh entries rise from 0x7f060060 to 0x7f060063, and one entry sits
         * at 0x7f0600a0. Then fifty-four entries rise by one from 0x7f0600aa to 0x7f0600df.
         */
        public static final int app_name = 0x7f060028;
        public static final int com_facebook_loading = 0x7f06002b;
        public static final int pull_to_refresh_pull_label = 0x7f060060;
        public static final int pull_to_refresh_refreshing_label = 0x7f060061;
        public static final int pull_to_refresh_release_label = 0x7f060062;
        public static final int pull_to_refresh_tap_label = 0x7f060063;
        public static final int umeng_example_home_btn_plus = 0x7f0600a0;
        /**
         * This starts the fifty-four-entry run at 0x7f0600aa. Each following field adds one, so
         * umeng_socialize_send_btn_str at 0x7f0600b9 is the sixteenth, since 0xb9 minus 0xaa is
         * 15.
         */
        public static final int umeng_socialize_back = 0x7f0600aa;
        public static final int umeng_socialize_cancel_btn_str = 0x7f0600ab;
        public static final int umeng_socialize_comment = 0x7f0600ac;
        public static final int umeng_socialize_comment_detail = 0x7f0600ad;
        public static final int umeng_socialize_content_hint = 0x7f0600ae;
        public static final int umeng_socialize_friends = 0x7f0600af;
        public static final int umeng_socialize_img_des = 0x7f0600b0;
        public static final int umeng_socialize_login = 0x7f0600b1;
        public static final int umeng_socialize_login_qq = 0x7f0600b2;
        public static final int umeng_socialize_msg_hor = 0x7f0600b3;
        public static final int umeng_socialize_msg_min = 0x7f0600b4;
        public static final int umeng_socialize_msg_sec = 0x7f0600b5;
        public static final int umeng_socialize_near_At = 0x7f0600b6;
        public static final int umeng_socialize_network_break_alert = 0x7f0600b7;
        public static final int umeng_socialize_send = 0x7f0600b8;
        public static final int umeng_socialize_send_btn_str = 0x7f0600b9;
        public static final int umeng_socialize_share = 0x7f0600ba;
        public static final int umeng_socialize_share_content = 0x7f0600bb;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f0600bc;
        public static final int umeng_socialize_text_authorize = 0x7f0600bd;
        public static final int umeng_socialize_text_choose_account = 0x7f0600be;
        public static final int umeng_socialize_text_comment_hint = 0x7f0600bf;
        public static final int umeng_socialize_text_douban_key = 0x7f0600c0;
        public static final int umeng_socialize_text_friend_list = 0x7f0600c1;
        public static final int umeng_socialize_text_loading_message = 0x7f0600c2;
        public static final int umeng_socialize_text_login_fail = 0x7f0600c3;
        public static final int umeng_socialize_text_qq_key = 0x7f0600c4;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f0600c5;
        public static final int umeng_socialize_text_renren_key = 0x7f0600c6;
        public static final int umeng_socialize_text_sina_key = 0x7f0600c7;
        public static final int umeng_socialize_text_tencent_key = 0x7f0600c8;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f0600c9;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f0600ca;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0600cb;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0600cc;
        /**
         * Color has a field with the same name (0x7f08008e). The two are different resource types
         * and cannot be swapped.
         */
        public static final int umeng_socialize_text_ucenter = 0x7f0600cd;
        /**
         * This picks up the run right after the 0x7f0600cd entry above. The commented field sits
         * inside the run, so the sequence stays unbroken from 0x7f0600cc to 0x7f0600ce.
         */
        public static final int umeng_socialize_text_unauthorize = 0x7f0600ce;
        public static final int umeng_socialize_text_visitor = 0x7f0600cf;
        public static final int umeng_socialize_text_waitting = 0x7f0600d0;
        public static final int umeng_socialize_text_waitting_message = 0x7f0600d1;
        public static final int umeng_socialize_text_waitting_qq = 0x7f0600d2;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f0600d3;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f0600d4;
        public static final int umeng_socialize_text_waitting_share = 0x7f0600d5;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f0600d6;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0600d7;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f0600d8;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0600d9;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0600da;
        public static final int umeng_socialize_text_weixin_key = 0x7f0600db;
        public static final int umeng_socialize_tip_blacklist = 0x7f0600dc;
        public static final int umeng_socialize_tip_loginfailed = 0x7f0600dd;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0600de;
        /**
         * Last string id, 0x7f0600df. Every StringRes value is distinct, so all of them can serve
         * together as case labels in a switch on an int.
         */
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0600df;
    }
}
