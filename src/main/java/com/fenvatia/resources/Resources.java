/*
 * Holds integer constants that BackupFragment passes wherever the Android API takes a resource id.
 * String ids go to getString, Toast.makeText and AlertDialog.Builder.setMessage, and the XML id
 * goes to addPreferencesFromResource. The class shares its simple name with
 * android.content.res.Resources, so a file that needs both must qualify one of them.
 */
package com.fenvatia.resources;

public final class Resources {

    /**
     * Each field is a static final int with a constant initializer, so javac copies its value into
     * every class that reads it. Changing a value here has no effect on those callers until they
     * are recompiled too.
     */
    public static final class Strings {
        public static final int abc_action_bar_home_description = 2131230720;
        public static final int abc_action_bar_home_description_format = 2131230721;
        public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
        public static final int abc_action_bar_up_description = 2131230723;
        public static final int abc_action_menu_overflow_description = 2131230724;
        public static final int abc_action_mode_done = 2131230725;
        public static final int abc_activity_chooser_view_see_all = 2131230726;
        public static final int abc_activitychooserview_choose_application = 2131230727;
        public static final int abc_capital_off = 2131230728;
        public static final int abc_capital_on = 2131230729;
        public static final int abc_font_family_body_1_material = 2131231015;
        public static final int abc_font_family_body_2_material = 2131231016;
        public static final int abc_font_family_button_material = 2131231017;
        public static final int abc_font_family_caption_material = 2131231018;
        public static final int abc_font_family_display_1_material = 2131231019;
        public static final int abc_font_family_display_2_material = 2131231020;
        public static final int abc_font_family_display_3_material = 2131231021;
        public static final int abc_font_family_display_4_material = 2131231022;
        public static final int abc_font_family_headline_material = 2131231023;
        public static final int abc_font_family_menu_material = 2131231024;
        public static final int abc_font_family_subhead_material = 2131231025;
        public static final int abc_font_family_title_material = 2131231026;
        public static final int abc_search_hint = 2131230730;
        public static final int abc_searchview_description_clear = 2131230731;
        public static final int abc_searchview_description_query = 2131230732;
        public static final int abc_searchview_description_search = 2131230733;
        public static final int abc_searchview_description_submit = 2131230734;
        public static final int abc_searchview_description_voice = 2131230735;
        public static final int abc_shareactionprovider_share_with = 2131230736;
        public static final int abc_shareactionprovider_share_with_application = 2131230737;
        public static final int abc_toolbar_collapse_description = 2131230738;

        /**
         * getString and the other lookups resolve these ids against the app's packaged resources
         * at run time. An id with no matching entry makes the call throw
         * Resources.NotFoundException rather than failing at compile time.
         */
        public static final int backup_backup = 2131230774;
        /**
         * The four entries ending in _key resolve to the preference keys that loadPreferenceKeys
         * reads and onPreferenceClick compares with each clicked preference's key. Each must equal
         * the key of the matching preference in the inflated XML, or findPreference returns no
         * preference for it.
         */
        public static final int backup_backup_key = 2131231035;
        public static final int backup_delete = 2131230775;
        public static final int backup_delete_key = 2131231036;
        public static final int backup_export = 2131230776;
        public static final int backup_export_key = 2131231037;
        public static final int backup_mail_message = 2131230777;
        public static final int backup_mail_title = 2131230778;
        public static final int backup_message_backup = 2131230779;
        public static final int backup_message_backup_failure = 2131230780;
        public static final int backup_message_backup_success = 2131230781;
        public static final int backup_message_delete = 2131230782;
        public static final int backup_message_delete_failure = 2131230783;
        public static final int backup_message_delete_success = 2131230784;
        /**
         * Shown as the backup summary both when setupPreferences finds no backup file and after a
         * successful delete.
         */
        public static final int backup_message_no_backup_file = 2131230785;
        public static final int backup_message_restore = 2131230786;
        public static final int backup_message_restore_failure = 2131230787;
        public static final int backup_message_restore_success = 2131230788;
        public static final int backup_permission_description_dialog_content_text = 2131230789;
        public static final int backup_permission_description_dialog_title_text = 2131230790;
        public static final int backup_permission_not_description_dialog_content_text = 2131230791;
        public static final int backup_permission_not_description_dialog_title_text = 2131230792;
        public static final int backup_restore = 2131230793;
        public static final int backup_restore_key = 2131231038;
        public static final int backup_restore_title = 2131230794;
        public static final int search_menu_title = 2131230762;

        public static final int settings_backup_restore_key = 2131231086;
        public static final int status_bar_notification_info_overflow = 2131230763;
        public static final int v7_preference_off = 2131231152;
        public static final int v7_preference_on = 2131231153;
    }

    public static final class Xml {
        /**
         * Passed to addPreferencesFromResource in onCreatePreferences. The screen it inflates must
         * contain the four preferences named by the _key strings.
         */
        public static final int pref_backup_restore = 2131165187;
    }


}
