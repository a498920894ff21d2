/*
 * Maps each style name to a fixed int identifier that Android APIs accepting a style or theme
 * resource, such as setTheme or a Dialog constructor taking a theme, resolve to the matching
 * style. All 131 fields are public static final ints, so code reads them as R$style.Name without
 * creating an instance, and the class holds no other state. The values are unique and share the
 * high half 0x7f0b, while the low half covers 0x0000 through 0x0082 with no gaps. Fields are
 * sorted by name in character-code order, yet the three lowest values belong to AppBaseTheme,
 * NotificationText and NotificationTitle, so source order and numeric order differ.
 */
package com.cmcm.assistant;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * changing a number here without recompiling those readers leaves them using the old value.
 */
public final class R$style
{

    /**
     * As a worked number, 0x7f0b0003 equals 2131427331 in decimal, the form a log or debugger
     * shows. Adding the low half to 0x7f0b0000, which is 2131427328, converts between the two
     * forms.
     */
    public static final int ActivityAnimationVideoRelatedList = 0x7f0b0003;
    public static final int AnimationNONE = 0x7f0b0004;
    /**
     * AppBaseTheme holds the lowest value, 0x7f0b0000, even though it is not first by name. Any
     * lookup depends only on the value, never on where a field sits in this list.
     */
    public static final int AppBaseTheme = 0x7f0b0000;
    public static final int BookmarkInPCPopupWindowAnimation = 0x7f0b0005;
    public static final int BottomDialogAnimation = 0x7f0b0006;
    public static final int BottomDialogStyle = 0x7f0b0007;
    public static final int CardView = 0x7f0b0008;
    public static final int CardView_Dark = 0x7f0b0009;
    public static final int CardView_Light = 0x7f0b000a;
    public static final int CheckboxStyle = 0x7f0b000b;
    public static final int CheckboxStyleInstall = 0x7f0b000c;
    public static final int ContextMenuStyle1 = 0x7f0b000d;
    public static final int ContextMenuStyle2 = 0x7f0b000e;
    public static final int ContextMenuStyle3 = 0x7f0b000f;
    public static final int ContextMenuStyle4 = 0x7f0b0010;
    public static final int Dialog = 0x7f0b0011;
    public static final int Dialog_Fullscreen = 0x7f0b0012;
    public static final int Enter_Activity_Style = 0x7f0b0013;
    public static final int FirewallSettingsStyle = 0x7f0b0014;
    public static final int FirewallSettingsStyle_Holo = 0x7f0b0015;
    public static final int GestureOverlayView = 0x7f0b0016;
    public static final int GestureOverlayView_White = 0x7f0b0017;
    public static final int InfoBarButton = 0x7f0b0018;
    public static final int InfoBarButton_Video = 0x7f0b0019;
    public static final int InfoBarText = 0x7f0b001a;
    public static final int InterestDisplayBtn = 0x7f0b001b;
    public static final int KActivityFade = 0x7f0b001c;
    public static final int KActivitySlide = 0x7f0b001d;
    public static final int KBrowserMainTheme = 0x7f0b001e;
    public static final int KBrowserMainThemeSplash = 0x7f0b001f;
    public static final int KItemContent = 0x7f0b0020;
    public static final int KItemTitle = 0x7f0b0021;
    public static final int KSettingCategoryTitle = 0x7f0b0022;
    public static final int KTurboItemTitle = 0x7f0b0023;
    public static final int KVideoPlayerActivityTheme = 0x7f0b0024;
    public static final int K_ActionBar = 0x7f0b0025;
    public static final int K_ActionBarStyle = 0x7f0b0026;
    public static final int K_ActionBarStyle_Story_Tell = 0x7f0b0027;
    public static final int K_ActionBar_titleStyle = 0x7f0b0028;
    public static final int K_ActionMode = 0x7f0b0029;
    public static final int K_ActionModeCloseButtonStyle = 0x7f0b002a;
    public static final int K_ActionMode_Center = 0x7f0b002b;
    public static final int Media_buffering_view = 0x7f0b002c;
    public static final int Media_loading = 0x7f0b002d;
    public static final int Media_smallvideo_loading = 0x7f0b002e;
    public static final int Media_sniff_plugin_downloading = 0x7f0b002f;
    public static final int MyDialogStyle = 0x7f0b0030;
    public static final int NewPlayBtnLoadingStyle = 0x7f0b0031;
    public static final int NewsInfoTagStyle = 0x7f0b0032;
    public static final int NewsInfoTextStyle = 0x7f0b0033;
    public static final int NewsShortcutAlertDialog = 0x7f0b0034;
    /**
     * NotificationText and NotificationTitle take 0x7f0b0001 and 0x7f0b0002, filling the range
     * between AppBaseTheme and ActivityAnimationVideoRelatedList at 0x7f0b0003.
     */
    public static final int NotificationText = 0x7f0b0001;
    public static final int NotificationTitle = 0x7f0b0002;
    /**
     * From here the values again rise by one per field, continuing from NewsShortcutAlertDialog at
     * 0x7f0b0034 without a gap.
     */
    public static final int PopupBtnDivider = 0x7f0b0035;
    public static final int PopupButton = 0x7f0b0036;
    public static final int PopupButton_Cancel = 0x7f0b0037;
    public static final int PopupButton_Cancel_Common = 0x7f0b0038;
    public static final int PopupButton_OK = 0x7f0b0039;
    public static final int PopupButton_OK_Common = 0x7f0b003a;
    public static final int PopupEmptyAnimation = 0x7f0b003b;
    public static final int PopupSelectList = 0x7f0b003c;
    public static final int PopupWinListText = 0x7f0b003d;
    public static final int PopupWinTitleText = 0x7f0b003e;
    public static final int PushToastAnimation = 0x7f0b003f;
    public static final int SearchVoiceDialogStyle = 0x7f0b0040;
    public static final int Search_History_Item = 0x7f0b0041;
    public static final int Search_History_Item_AD = 0x7f0b0042;
    public static final int ShareDialog = 0x7f0b0043;
    public static final int SlideActivity = 0x7f0b0044;
    public static final int SmartDialogStyle = 0x7f0b0045;
    public static final int SmartTabWidget = 0x7f0b0046;
    public static final int SoundPlayLoadingStyle = 0x7f0b0047;
    public static final int SplashTheme = 0x7f0b0048;
    public static final int SplashTheme_bak = 0x7f0b0049;
    public static final int SplashTheme_bak2 = 0x7f0b004a;
    public static final int Storage_style = 0x7f0b004b;
    public static final int TTGAlarmClockDialogStyle = 0x7f0b004c;
    public static final int TTGAlarmNotiDialogStyle = 0x7f0b004d;
    public static final int TagStyleRevision = 0x7f0b004e;
    public static final int TextAppearanceDialogWindowTitle = 0x7f0b004f;
    public static final int Theme = 0x7f0b0050;
    public static final int Theme_NoBackground = 0x7f0b0051;
    public static final int Theme_Translucent = 0x7f0b0052;
    public static final int TimeStyleRevision = 0x7f0b0053;
    public static final int ToastAnimation = 0x7f0b0054;
    public static final int UpgradeDialogStyle = 0x7f0b0055;
    public static final int VideoRelatedListActivityTheme = 0x7f0b0056;
    public static final int WeatherText = 0x7f0b0057;
    public static final int WebPageLongPressMenuAnimation = 0x7f0b0058;
    public static final int Widget_GifMoviewView = 0x7f0b0059;
    public static final int ZiXunPlayLoadingStyle = 0x7f0b005a;
    /**
     * Names starting in lowercase come after all uppercase ones because the ordering follows
     * character codes, not case-insensitive order. The numbering carries on at 0x7f0b005b without
     * restarting.
     */
    public static final int android_ListSeparator = 0x7f0b005b;
    public static final int city_select_item = 0x7f0b005c;
    public static final int city_select_section_item = 0x7f0b005d;
    public static final int cm_interstital = 0x7f0b005e;
    public static final int ctxMenuDialogWindowAnim = 0x7f0b005f;
    public static final int full_screen_dialog = 0x7f0b0060;
    public static final int hotWordsCardNewImg = 0x7f0b0061;
    public static final int hotWordsCardText = 0x7f0b0062;
    public static final int hotWordsRelative = 0x7f0b0063;
    public static final int hot_news = 0x7f0b0064;
    public static final int lk_Theme_Cover_WallPaper2 = 0x7f0b0065;
    public static final int loadDexTheme = 0x7f0b0066;
    public static final int menubar_item_left_column_style = 0x7f0b0067;
    public static final int menubar_item_right_column_style = 0x7f0b0068;
    public static final int menubar_item_style = 0x7f0b0069;
    public static final int menubar_linearlayout_style = 0x7f0b006a;
    public static final int my_checkbox_style = 0x7f0b006b;
    public static final int newsContentStyle = 0x7f0b006c;
    public static final int newsImage = 0x7f0b006d;
    public static final int newsNovalImage = 0x7f0b006e;
    public static final int newsNovalTitle = 0x7f0b006f;
    public static final int newsRankStyle = 0x7f0b0070;
    public static final int newsTagStyle = 0x7f0b0071;
    public static final int newsTimeStyle = 0x7f0b0072;
    public static final int news_interested_checkbox = 0x7f0b0073;
    public static final int novel_freelimit_textview = 0x7f0b0074;
    public static final int open_download_apk_dialog = 0x7f0b0075;
    public static final int progressbar_news_list = 0x7f0b0076;
    public static final int progressbar_news_list_pulldown = 0x7f0b0077;
    public static final int progressbar_view = 0x7f0b0078;
    public static final int pullRefreshTitle = 0x7f0b0079;
    public static final int sdcard_space_progress = 0x7f0b007a;
    public static final int shadowed_text = 0x7f0b007b;
    public static final int singleNewsTagStyle = 0x7f0b007c;
    public static final int textLarge = 0x7f0b007d;
    public static final int textSmall = 0x7f0b007e;
    public static final int textfield_holo_style = 0x7f0b007f;
    public static final int transparentDialog = 0x7f0b0080;
    public static final int video_load_more_btn_style = 0x7f0b0081;
    /**
     * viewLoadingStyle carries the highest value, 0x7f0b0082, which is 130 in the low half.
     * Counting from zero, that gives exactly 131 values for the 131 fields, one each.
     */
    public static final int viewLoadingStyle = 0x7f0b0082;

    /**
     * The constructor does nothing, and no field belongs to an instance, so creating an object of
     * this class gives no access beyond the static fields.
     */
    public R$style()
    {
    }
}
