package com.slidingmenu.lib;

/**
 * The SlidingMenu library's resource ids, with the ActionBarSherlock ones it carries.
 */
public final class R {
    /**
     * Compile-time int constants, so code that reads them has the values copied in when compiled.
     * Changing a value here does not reach classes that are not recompiled. Values are neither in
     * declaration order nor contiguous, so the order of the fields carries no meaning. Each field
     * is used as an identifier by name. Names may repeat across holder classes: slidingmenumain is
     * also in layout, with a different value. A number must never be used with the other class's
     * name.
     */
    public static final class id {
        public static final int wrap_content = 2130968576;
        public static final int abs__action_bar = 2130968618;
        public static final int abs__action_bar_container = 2130968617;
        public static final int abs__action_bar_subtitle = 2130968603;
        public static final int abs__action_bar_title = 2130968602;
        public static final int abs__action_context_bar = 2130968619;
        public static final int abs__action_menu_divider = 2130968588;
        public static final int abs__action_menu_presenter = 2130968589;
        public static final int abs__action_mode_bar = 2130968623;
        public static final int abs__action_mode_bar_stub = 2130968622;
        public static final int abs__action_mode_close_button = 2130968606;
        public static final int abs__activity_chooser_view_content = 2130968607;
        public static final int abs__checkbox = 2130968614;
        public static final int abs__content = 2130968620;
        public static final int abs__default_activity_button = 2130968610;
        public static final int abs__expand_activities_button = 2130968608;
        public static final int abs__home = 2130968586;
        public static final int abs__icon = 2130968612;
        public static final int abs__image = 2130968609;
        public static final int abs__imageButton = 2130968604;
        public static final int abs__list_item = 2130968611;
        public static final int abs__progress_circular = 2130968590;
        public static final int abs__progress_horizontal = 2130968591;
        public static final int abs__radio = 2130968616;
        public static final int abs__search_badge = 2130968626;
        public static final int abs__search_bar = 2130968625;
        public static final int abs__search_button = 2130968627;
        public static final int abs__search_close_btn = 2130968632;
        public static final int abs__search_edit_frame = 2130968628;
        public static final int abs__search_go_btn = 2130968634;
        public static final int abs__search_mag_icon = 2130968629;
        public static final int abs__search_plate = 2130968630;
        public static final int abs__search_src_text = 2130968631;
        public static final int abs__search_voice_btn = 2130968635;
        public static final int abs__shortcut = 2130968615;
        public static final int abs__split_action_bar = 2130968621;
        public static final int abs__submit_area = 2130968633;
        public static final int abs__textButton = 2130968605;
        public static final int abs__title = 2130968613;
        public static final int abs__up = 2130968587;
        public static final int disableHome = 2130968585;
        public static final int edit_query = 2130968624;
        public static final int fullscreen = 2130968595;
        public static final int homeAsUp = 2130968582;
        public static final int left = 2130968592;
        public static final int listMode = 2130968578;
        public static final int margin = 2130968594;
        public static final int normal = 2130968577;
        public static final int right = 2130968593;
        public static final int selected_view = 2130968596;
        public static final int showCustom = 2130968584;
        public static final int showHome = 2130968581;
        public static final int showTitle = 2130968583;
        /**
         * Same name as layout.slidingmenumain but a different value; the two are not interchangeable.
         */
        public static final int slidingmenumain = 2130968724;
        public static final int tabMode = 2130968579;
        public static final int useLogo = 2130968580;
    }

    /**
     * Compile-time constants inlined into callers, so edits need callers recompiled. Values here
     * are contiguous in declaration order up to abs__simple_dropdown_hint, then jump.
     */
    public static final class layout {
        public static final int abs__action_bar_home = 2130903040;
        public static final int abs__action_bar_tab = 2130903041;
        public static final int abs__action_bar_tab_bar_view = 2130903042;
        public static final int abs__action_bar_title_item = 2130903043;
        public static final int abs__action_menu_item_layout = 2130903044;
        public static final int abs__action_menu_layout = 2130903045;
        public static final int abs__action_mode_bar = 2130903046;
        public static final int abs__action_mode_close_item = 2130903047;
        public static final int abs__activity_chooser_view = 2130903048;
        public static final int abs__activity_chooser_view_list_item = 2130903049;
        public static final int abs__list_menu_item_checkbox = 2130903050;
        public static final int abs__list_menu_item_icon = 2130903051;
        public static final int abs__list_menu_item_layout = 2130903052;
        public static final int abs__list_menu_item_radio = 2130903053;
        public static final int abs__popup_menu_item_layout = 2130903054;
        public static final int abs__screen_action_bar = 2130903055;
        public static final int abs__screen_action_bar_overlay = 2130903056;
        public static final int abs__screen_simple = 2130903057;
        public static final int abs__screen_simple_overlay_action_mode = 2130903058;
        public static final int abs__search_dropdown_item_icons_2line = 2130903059;
        public static final int abs__search_view = 2130903060;
        public static final int abs__simple_dropdown_hint = 2130903061;
        public static final int sherlock_spinner_dropdown_item = 2130903086;
        public static final int sherlock_spinner_item = 2130903087;
        /**
         * Shares its name with id.slidingmenumain but holds a different value.
         */
        public static final int slidingmenumain = 2130903088;
    }
}
