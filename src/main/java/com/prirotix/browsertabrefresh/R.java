package com.prirotix.browsertabrefresh;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int time_units = 2130903040;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099681;

    public static final int purple_200 = 2131100287;

    public static final int purple_500 = 2131100288;

    public static final int purple_700 = 2131100289;

    public static final int settings_icon = 2131100296;

    public static final int tab_active = 2131100303;

    public static final int tab_active_indicator = 2131100304;

    public static final int tab_inactive = 2131100305;

    public static final int tab_inactive_indicator = 2131100306;

    public static final int teal_200 = 2131100307;

    public static final int teal_700 = 2131100308;

    public static final int white = 2131100311;
  }

  public static final class drawable {
    private drawable() {}

    public static final int double_arrow_down = 2131230876;

    public static final int double_arrow_up = 2131230877;

    public static final int ic_baseline_delete_forever_24 = 2131230881;

    public static final int ic_baseline_play_arrow_24 = 2131230882;

    public static final int ic_baseline_settings_24 = 2131230883;

    public static final int ic_baseline_visibility_24 = 2131230884;

    public static final int ic_baseline_visibility_off_24 = 2131230885;

    public static final int ic_launcher_background = 2131230889;

    public static final int ic_launcher_foreground = 2131230890;

    public static final int star_filled = 2131230970;

    public static final int star_stroke = 2131230971;
  }

  public static final class id {
    private id() {}

    public static final int activeRefreshingView = 2131296325;

    public static final int adBanner = 2131296327;

    public static final int adBanner1 = 2131296328;

    public static final int adBanner2 = 2131296329;

    public static final int adBanner3 = 2131296330;

    public static final int adBanner4 = 2131296331;

    public static final int adBanner5 = 2131296332;

    public static final int adsLayout = 2131296336;

    public static final int bookmarkSettings = 2131296359;

    public static final int bookmarkStar = 2131296360;

    public static final int bookmarksRecyclerView = 2131296361;

    public static final int cardView = 2131296376;

    public static final int closeTabButton = 2131296394;

    public static final int cookiesCheckbox = 2131296405;

    public static final int counterTextView = 2131296408;

    public static final int deleteButton = 2131296421;

    public static final int hideSettingsButton = 2131296486;

    public static final int intervalEditText = 2131296503;

    public static final int invisible_layout = 2131296505;

    public static final int invisible_layout_urlTextView = 2131296506;

    public static final int javascriptCheckbox = 2131296510;

    public static final int loadButton = 2131296524;

    public static final int newTabButton = 2131296595;

    public static final int pauseWebViewCheckbox = 2131296619;

    public static final int saveBookmarkButton = 2131296638;

    public static final int settingsButton = 2131296676;

    public static final int settingsView = 2131296677;

    public static final int showBookmarks = 2131296681;

    public static final int startButton = 2131296707;

    public static final int statusIV = 2131296713;

    public static final int stopButton = 2131296715;

    public static final int tabNameTV = 2131296721;

    public static final int tabsRecyclerView = 2131296722;

    public static final int timeUnitSpinner = 2131296753;

    public static final int titleBookmarkEditText = 2131296755;

    public static final int titleTV = 2131296757;

    public static final int urlBookmarkEditText = 2131296775;

    public static final int urlEditText = 2131296776;

    public static final int urlTextView = 2131296777;

    public static final int visible_layout = 2131296787;

    public static final int webViewLayout = 2131296789;

    public static final int zoomCheckbox = 2131296800;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 2131492892;

    public static final int view_bookmark = 2131492973;

    public static final int view_settings = 2131492974;

    public static final int view_tab = 2131492975;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623936;

    public static final int ic_launcher_foreground = 2131623937;

    public static final int ic_launcher_round = 2131623938;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131755036;

    public static final int bookmark = 2131755038;

    public static final int count = 2131755068;

    public static final int enter_url = 2131755069;

    public static final int interval_edit_text_hint = 2131755080;

    public static final int invalid_interval_error = 2131755081;

    public static final int invalid_url_error = 2131755082;

    public static final int refresh_button_label = 2131755194;
  }

  public static final class style {
    private style() {}

    public static final int Theme_BrowserTabRefresh = 2131821074;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2131951616;

    public static final int data_extraction_rules = 2131951617;

    public static final int network_security_config = 2131951619;
  }
}
