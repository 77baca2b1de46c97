/*
 * Gathers fixed integer identifiers into three nested holder classes, one for text entries, one
 * for view elements and one for layouts, so other code can refer to each number by name instead of
 * by literal. Every field is a public static final int set from a literal, which makes it a
 * compile-time constant: the Java compiler copies the value into each class that reads it, so
 * reading one involves no class loading and no shared state at run time. Nothing here computes or
 * checks a value, and no call order is required.
 */
package com.velrator.ui.resources;

/**
 * The suppression keeps the compiler and IDE from flagging constants that nothing in this class
 * reads; it has no effect at run time.
 */
@SuppressWarnings("unused")
public final class ResourceIds {

    /**
     * Identifiers for text entries. Within this group the values rise strictly from top to bottom,
     * with gaps between some neighbours, so sorting the fields by name and sorting them by value
     * give the same order.
     */
    public static final class StringIds {

        /**
         * Because each field is a constant expression, it can serve as a case label in a switch
         * statement or as an annotation argument, which a non-final or computed field could not.
         */
        public final static int abc_action_bar_home_description = 2131755008;
        public final static int abc_action_bar_up_description = 2131755009;
        public final static int abc_action_menu_overflow_description = 2131755010;
        public final static int abc_action_mode_done = 2131755011;
        public final static int abc_activity_chooser_view_see_all = 2131755012;
        public final static int abc_activitychooserview_choose_application = 2131755013;
        public final static int abc_capital_off = 2131755014;
        public final static int abc_capital_on = 2131755015;
        public final static int abc_search_hint = 2131755028;
        public final static int abc_searchview_description_clear = 2131755029;
        public final static int abc_searchview_description_query = 2131755030;
        public final static int abc_searchview_description_search = 2131755031;
        public final static int abc_searchview_description_submit = 2131755032;
        public final static int abc_searchview_description_voice = 2131755033;
        public final static int abc_shareactionprovider_share_with = 2131755034;
        public final static int abc_shareactionprovider_share_with_application = 2131755035;
        public final static int abc_toolbar_collapse_description = 2131755036;
        /**
         * The type is plain int, so the compiler does not stop a ViewIds or LayoutIds constant
         * from being passed where a text identifier is expected; only the name written at the call
         * site keeps the groups apart.
         */
        public final static int nc_utils_feedback = 2131755397;
        public final static int nc_utils_feedback_anonymously = 2131755398;
        public final static int nc_utils_feedback_by_email = 2131755399;
        public final static int nc_utils_feedback_cancel = 2131755400;
        public final static int nc_utils_feedback_confirm = 2131755401;
        public final static int nc_utils_feedback_confirm_send = 2131755402;
        public final static int nc_utils_feedback_email_message = 2131755403;
        public final static int nc_utils_feedback_email_subject = 2131755404;
        public final static int nc_utils_feedback_hint_email_address = 2131755406;
        public final static int nc_utils_feedback_input_email_address_message = 2131755407;
        public final static int nc_utils_feedback_input_email_address_title = 2131755408;
        public final static int nc_utils_feedback_invalid_feedback = 2131755409;
        public final static int nc_utils_feedback_loading = 2131755410;
        public final static int nc_utils_feedback_message = 2131755411;
        public final static int nc_utils_feedback_ok = 2131755412;
        public final static int nc_utils_feedback_please_wait = 2131755413;
        public final static int nc_utils_feedback_send = 2131755414;
        public final static int nc_utils_feedback_send_success = 2131755415;
        public final static int nc_utils_insert_feedback = 2131755416;
        /**
         * The rate-dialog entries follow the feedback entries in both name and value. The three
         * message fields are separate constants with consecutive values, 2131755418, 2131755419
         * and 2131755420. Code that picks one of them by a number must map that number to a field
         * itself, because no array or lookup method here does it.
         */
        public final static int nc_utils_rate_dialog_cancel = 2131755417;
        public final static int nc_utils_rate_dialog_message = 2131755418;
        public final static int nc_utils_rate_dialog_message_2 = 2131755419;
        public final static int nc_utils_rate_dialog_message_3 = 2131755420;
        public final static int nc_utils_rate_dialog_no = 2131755421;
        public final static int nc_utils_rate_dialog_ok = 2131755422;
        public final static int nc_utils_rate_dialog_please_select_a_rating = 2131755423;
        public final static int nc_utils_rate_dialog_title = 2131755424;
        /**
         * This is the largest value in the group, and it is listed last because the group is
         * ordered by value.
         */
        public final static int status_bar_notification_info_overflow = 2131755654;

    }

    /**
     * View identifiers. No value in this group appears in the text or layout groups, so comparing
     * an int against one of these constants cannot accidentally match an entry from another group.
     */
    public static final class ViewIds {

        /**
         * Lowercase, camelCase and underscore names are mixed here as they stand. The fields are
         * ordered by value, and the names happen to follow the same order; for example, alertTitle
         * (2131296287) comes before always (2131296289).
         */
        public final static int action0 = 2131296262;
        public final static int action_bar = 2131296263;
        public final static int action_bar_activity_content = 2131296264;
        public final static int action_bar_container = 2131296265;
        public final static int action_bar_root = 2131296266;
        public final static int action_bar_spinner = 2131296267;
        public final static int action_bar_subtitle = 2131296268;
        public final static int action_bar_title = 2131296269;
        public final static int action_context_bar = 2131296271;
        public final static int action_divider = 2131296272;
        public final static int action_menu_divider = 2131296274;
        public final static int action_menu_presenter = 2131296275;
        public final static int action_mode_bar = 2131296276;
        public final static int action_mode_bar_stub = 2131296277;
        public final static int action_mode_close_button = 2131296278;
        public final static int activity_chooser_view_content = 2131296282;
        public final static int alertTitle = 2131296287;
        public final static int always = 2131296289;
        public final static int beginning = 2131296294;
        public final static int buttonPanel = 2131296297;
        public final static int cancel_action = 2131296310;
        public final static int checkbox = 2131296321;
        public final static int chronometer = 2131296324;
        public final static int collapseActionView = 2131296329;
        public final static int contentPanel = 2131296332;
        public final static int custom = 2131296337;
        public final static int customPanel = 2131296338;
        public final static int decor_content_parent = 2131296341;
        public final static int default_activity_button = 2131296342;
        public final static int disableHome = 2131296348;
        public final static int edit_query = 2131296351;
        public final static int end = 2131296353;
        public final static int end_padder = 2131296354;
        public final static int expand_activities_button = 2131296358;
        public final static int expanded_menu = 2131296359;
        public final static int home = 2131296374;
        public final static int homeAsUp = 2131296375;
        public final static int icon = 2131296376;
        public final static int ifRoom = 2131296399;
        public final static int image = 2131296400;
        public final static int info = 2131296411;
        public final static int line1 = 2131296421;
        public final static int line3 = 2131296422;
        public final static int listMode = 2131296432;
        public final static int list_item = 2131296433;
        public final static int media_actions = 2131296515;
        public final static int middle = 2131296531;
        public final static int multiply = 2131296536;
        public final static int never = 2131296540;
        public final static int none = 2131296542;
        public final static int normal = 2131296543;
        public final static int parentPanel = 2131296554;
        public final static int progress_circular = 2131296560;
        public final static int progress_horizontal = 2131296561;
        public final static int radio = 2131296562;
        /**
         * ratingBar sits between radio (2131296562) and screen (2131296608). Reading
         * ResourceIds.ViewIds.ratingBar yields the literal 2131296563, which the compiler inlines
         * into the reading class. A caller compiled against this value keeps 2131296563 even if
         * this line changes, until that caller is rebuilt.
         */
        public final static int ratingBar = 2131296563;
        public final static int screen = 2131296608;
        public final static int scrollIndicatorDown = 2131296610;
        public final static int scrollIndicatorUp = 2131296611;
        public final static int scrollView = 2131296612;
        public final static int search_badge = 2131296614;
        public final static int search_bar = 2131296615;
        public final static int search_button = 2131296616;
        public final static int search_close_btn = 2131296617;
        public final static int search_edit_frame = 2131296618;
        public final static int search_go_btn = 2131296619;
        public final static int search_mag_icon = 2131296620;
        public final static int search_plate = 2131296621;
        public final static int search_src_text = 2131296622;
        public final static int search_voice_btn = 2131296623;
        public final static int select_dialog_listview = 2131296624;
        public final static int shortcut = 2131296626;
        public final static int showCustom = 2131296627;
        public final static int showHome = 2131296628;
        public final static int showTitle = 2131296629;
        public final static int spacer = 2131296635;
        public final static int split_action_bar = 2131296638;
        public final static int src_atop = 2131296639;
        public final static int src_in = 2131296640;
        public final static int src_over = 2131296641;
        public final static int status_bar_latest_event_content = 2131296644;
        public final static int submit_area = 2131296646;
        public final static int tabMode = 2131296648;
        public final static int text = 2131296651;
        public final static int text2 = 2131296652;
        public final static int textSpacerNoButtons = 2131296653;
        public final static int text_content = 2131296655;
        public final static int time = 2131296730;
        public final static int title = 2131296731;
        public final static int title_template = 2131296733;
        public final static int topPanel = 2131296737;
        public final static int up = 2131296745;
        public final static int useLogo = 2131296747;
        public final static int withText = 2131296768;
        public final static int wrap_content = 2131296769;

    }

    /**
     * Layout identifiers, in ascending order like the other two groups. All three nested classes
     * are public and static, so callers reach their fields through the outer class name without
     * creating any object.
     */
    public static final class LayoutIds {

        public final static int abc_action_bar_title_item = 2131427328;
        public final static int abc_action_bar_up_container = 2131427329;
        public final static int abc_action_menu_item_layout = 2131427330;
        public final static int abc_action_menu_layout = 2131427331;
        public final static int abc_action_mode_bar = 2131427332;
        public final static int abc_action_mode_close_item_material = 2131427333;
        public final static int abc_activity_chooser_view = 2131427334;
        public final static int abc_activity_chooser_view_list_item = 2131427335;
        public final static int abc_alert_dialog_button_bar_material = 2131427336;
        public final static int abc_alert_dialog_material = 2131427337;
        public final static int abc_dialog_title_material = 2131427339;
        public final static int abc_expanded_menu_layout = 2131427340;
        public final static int abc_list_menu_item_checkbox = 2131427341;
        public final static int abc_list_menu_item_icon = 2131427342;
        public final static int abc_list_menu_item_layout = 2131427343;
        public final static int abc_list_menu_item_radio = 2131427344;
        public final static int abc_popup_menu_item_layout = 2131427346;
        public final static int abc_screen_content_include = 2131427347;
        public final static int abc_screen_simple = 2131427348;
        public final static int abc_screen_simple_overlay_action_mode = 2131427349;
        public final static int abc_screen_toolbar = 2131427350;
        public final static int abc_search_dropdown_item_icons_2line = 2131427351;
        public final static int abc_search_view = 2131427352;
        public final static int abc_select_dialog_material = 2131427353;
        public final static int notification_media_action = 2131427462;
        public final static int notification_media_cancel_action = 2131427463;
        public final static int notification_template_big_media = 2131427464;
        public final static int notification_template_big_media_narrow = 2131427466;
        public final static int notification_template_media = 2131427471;
        public final static int notification_template_part_chronometer = 2131427473;
        public final static int notification_template_part_time = 2131427474;
        public final static int select_dialog_item_material = 2131427476;
        public final static int select_dialog_multichoice_material = 2131427477;
        public final static int select_dialog_singlechoice_material = 2131427478;
        /**
         * stars holds 2131427480 and is followed by support_simple_spinner_dropdown_item at
         * 2131427481, continuing the strictly ascending run. Because every value in the group is
         * distinct, a search of this group by value finds at most one field.
         */
        public final static int stars = 2131427480;
        public final static int support_simple_spinner_dropdown_item = 2131427481;

    }

}
