package cn.raltetia.shot;

public final class R {
    public static final class style {
        public static final int AnimBottom = 0x7f0b0019;
        public static final int AppBaseTheme = 0x7f0b001d;
        public static final int AppTheme = 0x7f0b001e;
        public static final int BaseDialog = 0x7f0b0005;
        public static final int CustomCheckboxTheme = 0x7f0b0003;
        public static final int CustomTitle = 0x7f0b0020;
        public static final int CustomTitle1 = 0x7f0b0021;
        public static final int CustomWindowTitleBackground = 0x7f0b001f;
        public static final int Lightdialog = 0x7f0b001c;
        public static final int PopupAnimation = 0x7f0b001a;
        public static final int SpotsDialogDefault = 0x7f0b0000;
        public static final int Style_Dialog_Button = 0x7f0b0006;
        public static final int TextAppearance_MaterialCalendarWidget_Date = 0x7f0b0025;
        public static final int TextAppearance_MaterialCalendarWidget_Header = 0x7f0b0024;
        public static final int TextAppearance_MaterialCalendarWidget_WeekDay = 0x7f0b0026;
        public static final int TextAppearance_TabPageIndicator = 0x7f0b002d;
        public static final int Theme_Light_FullScreenDialogAct = 0x7f0b0004;
        public static final int Theme_PageIndicatorDefaults = 0x7f0b002a;
        public static final int Transparent = 0x7f0b001b;
        public static final int Widget = 0x7f0b002b;
        public static final int Widget_IconPageIndicator = 0x7f0b002e;
        public static final int Widget_TabPageIndicator = 0x7f0b002c;
        public static final int alert_dialog = 0x7f0b0001;
        public static final int btn_login = 0x7f0b0017;
        public static final int btn_long = 0x7f0b0016;
        public static final int button_middle = 0x7f0b0028;
        public static final int button_min = 0x7f0b0027;
        public static final int button_mini = 0x7f0b0029;
        public static final int circle_dialog = 0x7f0b0007;
        public static final int dialog_anim = 0x7f0b000a;
        public static final int dialog_blue_button = 0x7f0b0002;
        public static final int find_password_info_layout = 0x7f0b0013;
        public static final int icon_arrow_right_black = 0x7f0b000d;
        public static final int m_radio_button = 0x7f0b000f;
        public static final int main_tab = 0x7f0b0023;
        public static final int transparent_activity = 0x7f0b0009;
        public static final int uc_patient_editView_style = 0x7f0b0022;
        public static final int user_account_info_layout = 0x7f0b0012;
        public static final int user_account_info_layout2 = 0x7f0b0014;
        public static final int user_account_line_layout = 0x7f0b0015;
        public static final int user_register_et = 0x7f0b0018;
        public static final int user_setting_arrowright = 0x7f0b000c;
        public static final int user_setting_arrowright_red = 0x7f0b000e;
        public static final int user_setting_line = 0x7f0b0010;
        public static final int user_setting_line_layout = 0x7f0b0011;
        public static final int user_setting_tv = 0x7f0b000b;
        public static final int wheel_dialog = 0x7f0b0008;
    }

    public static final class styleable {
        public static final int AbsSpinner_entries = 0x00000000;
        public static final int BGABadgeView_badge_bgColor = 0x00000000;
        public static final int BGABadgeView_badge_gravity = 0x00000006;
        public static final int BGABadgeView_badge_horizontalMargin = 0x00000004;
        public static final int BGABadgeView_badge_padding = 0x00000005;
        public static final int BGABadgeView_badge_textColor = 0x00000001;
        public static final int BGABadgeView_badge_textSize = 0x00000002;
        public static final int BGABadgeView_badge_verticalMargin = 0x00000003;
        public static final int BarrageMode_barrage_mode = 0x00000000;
        public static final int BarrageMode_defaultItemCount = 0x00000001;
        public static final int ButtonView_iconHeight = 0x00000003;
        public static final int ButtonView_iconOftext = 0x00000007;
        public static final int ButtonView_iconPosition = 0x00000005;
        public static final int ButtonView_iconWidth = 0x00000004;
        public static final int ButtonView_padding = 0x00000008;
        public static final int ButtonView_paddingBottom = 0x0000000b;
        public static final int ButtonView_paddingLeft = 0x0000000c;
        public static final int ButtonView_paddingRight = 0x0000000a;
        public static final int ButtonView_paddingTop = 0x00000009;
        public static final int ButtonView_rightOfIcon = 0x0000000d;
        public static final int ButtonView_text = 0x00000000;
        public static final int ButtonView_textColor = 0x00000002;
        public static final int ButtonView_textPosition = 0x00000006;
        public static final int ButtonView_textSize = 0x00000001;
        public static final int CirclePageIndicator_android_background = 0x00000001;
        public static final int CirclePageIndicator_android_orientation = 0x00000000;
        public static final int CirclePageIndicator_centered = 0x00000002;
        public static final int CirclePageIndicator_cpi_fillColor = 0x00000004;
        public static final int CirclePageIndicator_cpi_radius = 0x00000006;
        public static final int CirclePageIndicator_pageColor = 0x00000005;
        public static final int CirclePageIndicator_snap = 0x00000007;
        public static final int CirclePageIndicator_strokeColor = 0x00000008;
        public static final int CirclePageIndicator_strokeWidth = 0x00000003;
        public static final int CircleView_backgroundColorValue = 0x0000000a;
        public static final int CircleView_fillColor = 0x00000008;
        public static final int CircleView_fillRadius = 0x00000005;
        public static final int CircleView_strokeColorValue = 0x00000009;
        public static final int CircleView_strokeWidthSize = 0x00000004;
        public static final int CircleView_subtitleColor = 0x00000007;
        public static final int CircleView_subtitleSize = 0x00000003;
        public static final int CircleView_subtitleText = 0x00000001;
        public static final int CircleView_titleColor = 0x00000006;
        public static final int CircleView_titleSize = 0x00000002;
        public static final int CircleView_titleText = 0x00000000;
        public static final int Control_Check_android_text = 0x00000000;
        public static final int Control_Check_control_check_position = 0x00000001;
        public static final int Dialog_DialogSpotColor = 0x00000002;
        public static final int Dialog_DialogSpotCount = 0x00000003;
        public static final int Dialog_DialogTitleAppearance = 0x00000000;
        public static final int Dialog_DialogTitleText = 0x00000001;
        public static final int DragSortListView_click_remove_id = 0x00000010;
        public static final int DragSortListView_collapsed_height = 0x00000000;
        public static final int DragSortListView_drag_enabled = 0x0000000a;
        public static final int DragSortListView_drag_handle_id = 0x0000000e;
        public static final int DragSortListView_drag_scroll_start = 0x00000001;
        public static final int DragSortListView_drag_start_mode = 0x0000000d;
        public static final int DragSortListView_drop_animation_duration = 0x00000009;
        public static final int DragSortListView_fling_handle_id = 0x0000000f;
        public static final int DragSortListView_float_alpha = 0x00000006;
        public static final int DragSortListView_float_background_color = 0x00000003;
        public static final int DragSortListView_max_drag_scroll_speed = 0x00000002;
        public static final int DragSortListView_remove_animation_duration = 0x00000008;
        public static final int DragSortListView_remove_enabled = 0x0000000c;
        public static final int DragSortListView_remove_mode = 0x00000004;
        public static final int DragSortListView_slide_shuffle_speed = 0x00000007;
        public static final int DragSortListView_sort_enabled = 0x0000000b;
        public static final int DragSortListView_track_drag_sort = 0x00000005;
        public static final int DragSortListView_use_default_controller = 0x00000011;
        public static final int ExpandableLayout_el_contentLayout = 0x00000001;
        public static final int ExpandableLayout_el_duration = 0x00000002;
        public static final int ExpandableLayout_el_headerLayout = 0x00000000;
        public static final int Gallery_animationDuration = 0x00000001;
        public static final int Gallery_gravity = 0x00000000;
        public static final int Gallery_spacing = 0x00000002;
        public static final int Gallery_unselectedAlpha = 0x00000003;
        public static final int GradientView_SlideColor = 0x00000003;
        public static final int GradientView_TextColor = 0x00000002;
        public static final int GradientView_TextContent = 0x00000000;
        public static final int GradientView_TextSize = 0x00000001;
        public static final int LinePageIndicator_android_background = 0x00000000;
        public static final int LinePageIndicator_centered = 0x00000001;
        public static final int LinePageIndicator_gapWidth = 0x00000006;
        public static final int LinePageIndicator_lineWidth = 0x00000005;
        public static final int LinePageIndicator_selectedColor = 0x00000002;
        public static final int LinePageIndicator_strokeWidth = 0x00000003;
        public static final int LinePageIndicator_unselectedColor = 0x00000004;
        public static final int MaterialCalendarView_mcv_arrowColor = 0x00000003;
        public static final int MaterialCalendarView_mcv_dateTextAppearance = 0x00000000;
        public static final int MaterialCalendarView_mcv_headerTextAppearance = 0x00000002;
        public static final int MaterialCalendarView_mcv_monthLabels = 0x00000007;
        public static final int MaterialCalendarView_mcv_selectionColor = 0x00000004;
        public static final int MaterialCalendarView_mcv_showOtherDates = 0x00000005;
        public static final int MaterialCalendarView_mcv_weekDayLabels = 0x00000006;
        public static final int MaterialCalendarView_mcv_weekDayTextAppearance = 0x00000001;
        public static final int PagerSlidingTabStrip_dividerColor = 0x00000002;
        public static final int PagerSlidingTabStrip_dividerPadding = 0x00000006;
        public static final int PagerSlidingTabStrip_indicatorColor = 0x00000000;
        public static final int PagerSlidingTabStrip_indicatorHeight = 0x00000004;
        public static final int PagerSlidingTabStrip_scrollOffset = 0x00000008;
        public static final int PagerSlidingTabStrip_selectedTabTextColor = 0x00000003;
        public static final int PagerSlidingTabStrip_shouldExpand = 0x0000000a;
        public static final int PagerSlidingTabStrip_tabBackground = 0x00000009;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 0x00000007;
        public static final int PagerSlidingTabStrip_textAllCaps = 0x0000000b;
        public static final int PagerSlidingTabStrip_underlineColor = 0x00000001;
        public static final int PagerSlidingTabStrip_underlineHeight = 0x00000005;
        public static final int ProgressWheel__text = 0x0000000a;
        public static final int ProgressWheel__textColor = 0x0000000b;
        public static final int ProgressWheel__textSize = 0x0000000c;
        public static final int ProgressWheel_barColor = 0x0000000d;
        public static final int ProgressWheel_barLength = 0x00000015;
        public static final int ProgressWheel_barWidth = 0x00000014;
        public static final int ProgressWheel_circleColor = 0x00000012;
        public static final int ProgressWheel_contourColor = 0x00000016;
        public static final int ProgressWheel_contourSize = 0x00000017;
        public static final int ProgressWheel_delayMillis = 0x00000011;
        public static final int ProgressWheel_matProg_barColor = 0x00000001;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 0x00000005;
        public static final int ProgressWheel_matProg_barWidth = 0x00000008;
        public static final int ProgressWheel_matProg_circleRadius = 0x00000006;
        public static final int ProgressWheel_matProg_fillRadius = 0x00000007;
        public static final int ProgressWheel_matProg_linearProgress = 0x00000009;
        public static final int ProgressWheel_matProg_progressIndeterminate = 0x00000000;
        public static final int ProgressWheel_matProg_rimColor = 0x00000002;
        public static final int ProgressWheel_matProg_rimWidth = 0x00000003;
        public static final int ProgressWheel_matProg_spinSpeed = 0x00000004;
        public static final int ProgressWheel_radius = 0x00000013;
        public static final int ProgressWheel_rimColor = 0x0000000e;
        public static final int ProgressWheel_rimWidth = 0x0000000f;
        public static final int ProgressWheel_spinSpeed = 0x00000010;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;
        public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;
        public static final int PullToRefresh_ptrDrawable = 0x00000006;
        public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;
        public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;
        public static final int PullToRefresh_ptrDrawableStart = 0x00000007;
        public static final int PullToRefresh_ptrDrawableTop = 0x00000011;
        public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;
        public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;
        public static final int PullToRefresh_ptrMode = 0x00000004;
        public static final int PullToRefresh_ptrOverScroll = 0x00000009;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;
        public static final int PullToRefresh_ptrShowIndicator = 0x00000005;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
        public static final int Rotate3dAnimation_fromDeg = 0x00000001;
        public static final int Rotate3dAnimation_pivotX = 0x00000003;
        public static final int Rotate3dAnimation_pivotY = 0x00000004;
        public static final int Rotate3dAnimation_rollType = 0x00000000;
        public static final int Rotate3dAnimation_toDeg = 0x00000002;
        public static final int SlideBar_LeftAnimationDuratioin = 0x00000002;
        public static final int SlideBar_MinDistanceToUnlock = 0x00000001;
        public static final int SlideBar_MinVelocityXToUnlock = 0x00000000;
        public static final int SlideBar_RightAnimationDuratioin = 0x00000003;
        public static final int SlidingMenu_behindOffset = 0x00000003;
        public static final int SlidingMenu_behindScrollScale = 0x00000005;
        public static final int SlidingMenu_behindWidth = 0x00000004;
        public static final int SlidingMenu_fadeDegree = 0x0000000b;
        public static final int SlidingMenu_fadeEnabled = 0x0000000a;
        public static final int SlidingMenu_mode = 0x00000000;
        public static final int SlidingMenu_selectorDrawable = 0x0000000d;
        public static final int SlidingMenu_selectorEnabled = 0x0000000c;
        public static final int SlidingMenu_shadowDrawable = 0x00000008;
        public static final int SlidingMenu_shadowWidth = 0x00000009;
        public static final int SlidingMenu_touchModeAbove = 0x00000006;
        public static final int SlidingMenu_touchModeBehind = 0x00000007;
        public static final int SlidingMenu_viewAbove = 0x00000001;
        public static final int SlidingMenu_viewBehind = 0x00000002;
        public static final int StickyListHeadersListView_android_cacheColorHint = 0x0000000e;
        public static final int StickyListHeadersListView_android_choiceMode = 0x00000011;
        public static final int StickyListHeadersListView_android_clipToPadding = 0x00000008;
        public static final int StickyListHeadersListView_android_divider = 0x0000000f;
        public static final int StickyListHeadersListView_android_dividerHeight = 0x00000010;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 0x0000000a;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 0x00000007;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 0x00000014;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 0x00000012;
        public static final int StickyListHeadersListView_android_listSelector = 0x00000009;
        public static final int StickyListHeadersListView_android_overScrollMode = 0x00000013;
        public static final int StickyListHeadersListView_android_padding = 0x00000001;
        public static final int StickyListHeadersListView_android_paddingBottom = 0x00000005;
        public static final int StickyListHeadersListView_android_paddingLeft = 0x00000002;
        public static final int StickyListHeadersListView_android_paddingRight = 0x00000004;
        public static final int StickyListHeadersListView_android_paddingTop = 0x00000003;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 0x00000015;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0x00000000;
        public static final int StickyListHeadersListView_android_scrollbars = 0x00000006;
        public static final int StickyListHeadersListView_android_scrollingCache = 0x0000000c;
        public static final int StickyListHeadersListView_android_stackFromBottom = 0x0000000b;
        public static final int StickyListHeadersListView_android_transcriptMode = 0x0000000d;
        public static final int StickyListHeadersListView_hasStickyHeaders = 0x00000017;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 0x00000018;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 0x00000016;
        public static final int TitlePageIndicator_android_background = 0x00000002;
        public static final int TitlePageIndicator_android_textColor = 0x00000001;
        public static final int TitlePageIndicator_android_textSize = 0x00000000;
        public static final int TitlePageIndicator_clipPadding = 0x00000004;
        public static final int TitlePageIndicator_footerColor = 0x00000005;
        public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000008;
        public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000007;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000009;
        public static final int TitlePageIndicator_footerLineHeight = 0x00000006;
        public static final int TitlePageIndicator_footerPadding = 0x0000000a;
        public static final int TitlePageIndicator_linePosition = 0x0000000b;
        public static final int TitlePageIndicator_selectedBold = 0x0000000c;
        public static final int TitlePageIndicator_selectedColor = 0x00000003;
        public static final int TitlePageIndicator_titlePadding = 0x0000000d;
        public static final int TitlePageIndicator_topPadding = 0x0000000e;
        public static final int UnderlinePageIndicator_android_background = 0x00000000;
        public static final int UnderlinePageIndicator_fadeDelay = 0x00000003;
        public static final int UnderlinePageIndicator_fadeLength = 0x00000004;
        public static final int UnderlinePageIndicator_fades = 0x00000002;
        public static final int UnderlinePageIndicator_selectedColor = 0x00000001;
        public static final int VerticalGridView_numColumns = 0x00000000;
        public static final int VerticalGridView_verticalSpacing = 0x00000001;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x00000001;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x00000002;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000004;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000003;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x00000005;
        public static final int roundedimageview_border_inside_color = 0x00000001;
        public static final int roundedimageview_border_outside_color = 0x00000002;
        public static final int roundedimageview_border_thickness = 0x00000000;

        public static final int[] AbsSpinner = {
                0x7f01009e
        };
        public static final int[] BGABadgeView = {
                0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
                0x7f010033
        };
        public static final int[] BarrageMode = {
                0x7f01008a, 0x7f01008b
        };
        public static final int[] ButtonView = {
                0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
                0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
                0x7f01006d, 0x7f01006e
        };
        public static final int[] CirclePageIndicator = {
                0x010100c4, 0x010100d4, 0x7f0100aa, 0x7f0100ac, 0x7f0100ae, 0x7f0100af,
                0x7f0100b0, 0x7f0100b1, 0x7f0100b2
        };
        public static final int[] CircleView = {
                0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
                0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b
        };
        public static final int[] Control_Check = {
                0x0101014f, 0x7f010029
        };
        public static final int[] Dialog = {
                0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058
        };
        public static final int[] DragSortListView = {
                0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091,
                0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
                0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b, 0x7f01009c, 0x7f01009d
        };
        public static final int[] ExpandableLayout = {
                0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int[] Gallery = {
                0x7f01009f, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3
        };
        public static final int[] GradientView = {
                0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c
        };
        public static final int[] LinePageIndicator = {
                0x010100d4, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100b3,
                0x7f0100b4
        };
        public static final int[] MaterialCalendarView = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007
        };
        public static final int[] PagerSlidingTabStrip = {
                0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
                0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
        };
        public static final int[] ProgressWheel = {
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f01007c, 0x7f01007d,
                0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
                0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089
        };
        public static final int[] PullToRefresh = {
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
                0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
                0x7f010046
        };
        public static final int[] Rotate3dAnimation = {
                0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };
        public static final int[] SlideBar = {
                0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int[] SlidingMenu = {
                0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
                0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
                0x7f010053, 0x7f010054
        };
        public static final int[] StickyListHeadersListView = {
                0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9,
                0x010100de, 0x010100e0, 0x010100eb, 0x010100fb, 0x010100fc, 0x010100fd,
                0x010100fe, 0x01010100, 0x01010101, 0x01010129, 0x0101012a, 0x0101012b,
                0x01010226, 0x010102c1, 0x01010335, 0x010103a5, 0x7f01002a, 0x7f01002b,
                0x7f01002c
        };
        public static final int[] TitlePageIndicator = {
                0x01010095, 0x01010098, 0x010100d4, 0x7f0100ab, 0x7f0100b5, 0x7f0100b6,
                0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc,
                0x7f0100bd, 0x7f0100be, 0x7f0100bf
        };
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f0100ab, 0x7f0100c0, 0x7f0100c1, 0x7f0100c2
        };
        public static final int[] VerticalGridView = {
                0x7f01006f, 0x7f010070
        };
        public static final int[] ViewPagerIndicator = {
                0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9
        };
        public static final int[] roundedimageview = {
                0x7f010026, 0x7f010027, 0x7f010028
        };
    }
}
