package org.pelbetix.android.swsWidget;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int radio_button_options = 2130903040;

    public static int radio_button_values = 2130903041;
  }

  public static final class attr {
    private attr() {}

    public static int appWidgetInnerRadius = 2130968639;

    public static int appWidgetPadding = 2130968640;

    public static int appWidgetRadius = 2130968641;
  }

  public static final class color {
    private color() {}

    public static int black = 2131099681;

    public static int colorOnPrimary = 2131099696;

    public static int colorOnSecondary = 2131099697;

    public static int colorPrimary = 2131099698;

    public static int colorPrimaryVariant = 2131099699;

    public static int colorSecondary = 2131099700;

    public static int colorSecondaryVariant = 2131099701;

    public static int item_shape_fill_color = 2131099761;

    public static int nav_bar = 2131100416;

    public static int nav_view_background = 2131100417;

    public static int navigation_item_background_color = 2131100418;

    public static int statusBarColor = 2131100436;

    public static int white = 2131100445;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 2131165265;

    public static int activity_vertical_margin = 2131165266;

    public static int nav_header_height = 2131165966;

    public static int nav_header_vertical_spacing = 2131165967;
  }

  public static final class drawable {
    private drawable() {}

    public static int alapfok_round = 2131230839;

    public static int alapfok_v1 = 2131230840;

    public static int app_widget_background = 2131230841;

    public static int app_widget_inner_view_background = 2131230842;

    public static int baseline_settings_white_24 = 2131230845;

    public static int bonuspack_bubble = 2131230846;

    public static int btn_moreinfo = 2131230851;

    public static int button_bg_rounded_corners = 2131230856;

    public static int elsofok_round = 2131230882;

    public static int elsofok_v1 = 2131230883;

    public static int ic_about_black_24dp = 2131230886;

    public static int ic_help_black_24dp = 2131230897;

    public static int ic_map_black_24dp = 2131230902;

    public static int ic_portable_wifi_off_black_24dp = 2131230911;

    public static int ic_settings_black_24dp = 2131230913;

    public static int level_alap_meteo_station = 2131230915;

    public static int level_alap_station = 2131230916;

    public static int level_elso_meteo_station = 2131230917;

    public static int level_elso_meteo_station_little = 2131230918;

    public static int level_elso_station = 2131230919;

    public static int level_elso_station_little = 2131230920;

    public static int level_masod_meteo_station = 2131230921;

    public static int level_masod_meteo_station_little = 2131230922;

    public static int level_masod_station = 2131230923;

    public static int level_masod_station_little = 2131230924;

    public static int level_out_meteo_station = 2131230925;

    public static int level_out_station = 2131230926;

    public static int masodfok_round = 2131230940;

    public static int masodfok_v1 = 2131230941;

    public static int my_widget_icon_2 = 2131230991;

    public static int my_widget_icon_3 = 2131230992;

    public static int my_widget_icon_4 = 2131230993;

    public static int okf_logo_256 = 2131231010;

    public static int outofwork = 2131231015;

    public static int outofwork_round = 2131231016;

    public static int preview_widget_small = 2131231019;

    public static int progress = 2131231021;

    public static int refresh = 2131231022;

    public static int rounded_background = 2131231024;

    public static int side_nav_bar = 2131231027;
  }

  public static final class id {
    private id() {}

    public static int action_settings = 2131296324;

    public static int app_bar_main = 2131296341;

    public static int appwidget_text_small = 2131296342;

    public static int bubble_description = 2131296363;

    public static int bubble_image = 2131296364;

    public static int bubble_insert_date = 2131296365;

    public static int bubble_latitude = 2131296366;

    public static int bubble_longitude = 2131296367;

    public static int bubble_meteo_date = 2131296368;

    public static int bubble_meteo_section = 2131296369;

    public static int bubble_moreinfo = 2131296370;

    public static int bubble_rain = 2131296371;

    public static int bubble_subdescription = 2131296372;

    public static int bubble_title = 2131296373;

    public static int bubble_wind_speed_avg = 2131296374;

    public static int bubble_wind_speed_dir = 2131296375;

    public static int bubble_wind_speed_max = 2131296376;

    public static int drawer_layout = 2131296445;

    public static int imageView = 2131296505;

    public static int imageView_bc = 2131296506;

    public static int imageView_be = 2131296507;

    public static int imageView_bw = 2131296508;

    public static int imageView_fa = 2131296509;

    public static int imageView_last = 2131296510;

    public static int imageView_ta = 2131296511;

    public static int imageView_va = 2131296512;

    public static int imagebutton_map_refresh = 2131296513;

    public static int lake_balaton_bc = 2131296525;

    public static int lake_balaton_be = 2131296526;

    public static int lake_balaton_bw = 2131296527;

    public static int lake_ferto_fa = 2131296528;

    public static int lake_tisza_ta = 2131296529;

    public static int lake_velence_va = 2131296530;

    public static int lastRefresh = 2131296531;

    public static int mapPosToBa = 2131296545;

    public static int mapPosToFa = 2131296546;

    public static int mapPosToTa = 2131296547;

    public static int mapPosToVa = 2131296548;

    public static int map_season_info = 2131296549;

    public static int mapview = 2131296550;

    public static int mobile_navigation = 2131296579;

    public static int nav_about = 2131296611;

    public static int nav_all_notification = 2131296612;

    public static int nav_bc = 2131296613;

    public static int nav_be = 2131296614;

    public static int nav_bw = 2131296615;

    public static int nav_fa = 2131296617;

    public static int nav_help = 2131296618;

    public static int nav_host_fragment_content_main = 2131296620;

    public static int nav_map = 2131296621;

    public static int nav_settings = 2131296622;

    public static int nav_ta = 2131296623;

    public static int nav_va = 2131296624;

    public static int nav_view = 2131296625;

    public static int okf_logo = 2131296645;

    public static int refreshImageView = 2131296689;

    public static int refreshProgressBar = 2131296690;

    public static int settings = 2131296725;

    public static int textView = 2131296789;

    public static int text_home = 2131296790;

    public static int toolbar = 2131296805;

    public static int webView1 = 2131296835;

    public static int widget_setting = 2131296838;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131492892;

    public static int app_bar_main = 2131492893;

    public static int content_main = 2131492895;

    public static int custom_settings_style = 2131492897;

    public static int fragment_about = 2131492914;

    public static int fragment_help = 2131492915;

    public static int fragment_main_map = 2131492916;

    public static int info_window = 2131492920;

    public static int menu_switch = 2131492940;

    public static int nav_header_main = 2131492973;

    public static int settings_activity = 2131492999;

    public static int sws_widget_small = 2131493001;

    public static int sws_widget_small_preview = 2131493002;
  }

  public static final class menu {
    private menu() {}

    public static int activity_main_drawer = 2131623936;

    public static int main = 2131623937;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int sws = 2131689472;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 2131755008;
  }

  public static final class raw {
    private raw() {}

    public static int about = 2131886080;

    public static int help = 2131886082;
  }

  public static final class string {
    private string() {}

    public static int action_BA = 2131951645;

    public static int action_FA = 2131951646;

    public static int action_TA = 2131951647;

    public static int action_VA = 2131951648;

    public static int action_settings = 2131951649;

    public static int add_widget = 2131951650;

    public static int app_name = 2131951652;

    public static int app_widget_description = 2131951653;

    public static int appwidget_text = 2131951655;

    public static int appwidget_text_small = 2131951656;

    public static int bcs = 2131951659;

    public static int bes = 2131951660;

    public static int bws = 2131951668;

    public static int configure = 2131951709;

    public static int default_notification_channel_id = 2131951712;

    public static int default_web_client_id = 2131951713;

    public static int firebase_database_url = 2131951723;

    public static int fts = 2131951736;

    public static int gcm_defaultSenderId = 2131951737;

    public static int google_api_key = 2131951738;

    public static int google_app_id = 2131951739;

    public static int google_crash_reporting_api_key = 2131951740;

    public static int google_storage_bucket = 2131951741;

    public static int info_window_alert_date = 2131951745;

    public static int info_window_alert_date_label = 2131951746;

    public static int info_window_description = 2131951747;

    public static int info_window_image_content_description = 2131951748;

    public static int info_window_latitude = 2131951749;

    public static int info_window_latitude_label = 2131951750;

    public static int info_window_longitude = 2131951751;

    public static int info_window_longitude_label = 2131951752;

    public static int info_window_measure_date = 2131951753;

    public static int info_window_measure_date_label = 2131951754;

    public static int info_window_meteorology = 2131951755;

    public static int info_window_name = 2131951756;

    public static int info_window_rain = 2131951757;

    public static int info_window_rain_label = 2131951758;

    public static int info_window_subdescription = 2131951759;

    public static int info_window_wind_direction = 2131951760;

    public static int info_window_wind_direction_label = 2131951761;

    public static int info_window_wind_max = 2131951762;

    public static int info_window_wind_max_label = 2131951763;

    public static int info_window_wind_speed = 2131951764;

    public static int info_window_wind_speed_label = 2131951765;

    public static int key_lake_ba = 2131951767;

    public static int key_lake_bc_summ = 2131951768;

    public static int key_lake_be_summ = 2131951769;

    public static int key_lake_bw_summ = 2131951770;

    public static int key_lake_fa = 2131951771;

    public static int key_lake_ta = 2131951772;

    public static int key_lake_va = 2131951773;

    public static int key_lakes = 2131951774;

    public static int key_screen_negative = 2131951775;

    public static int key_screen_option_title = 2131951776;

    public static int key_screen_positive = 2131951777;

    public static int key_screen_setting = 2131951778;

    public static int key_screen_setting_dark = 2131951779;

    public static int key_screen_setting_light = 2131951780;

    public static int key_screen_setting_system = 2131951781;

    public static int key_screen_setting_title = 2131951782;

    public static int key_screen_summary = 2131951783;

    public static int map_button_ba = 2131951800;

    public static int map_button_fa = 2131951801;

    public static int map_button_refresh = 2131951802;

    public static int map_button_ta = 2131951803;

    public static int map_button_va = 2131951804;

    public static int map_last_refresh = 2131951805;

    public static int map_season_info = 2131951807;

    public static int menu_about = 2131951834;

    public static int menu_help = 2131951835;

    public static int menu_map = 2131951836;

    public static int menu_settings = 2131951837;

    public static int my_widget_description = 2131951901;

    public static int my_widget_item_fake_1 = 2131951902;

    public static int nav_header_desc = 2131951905;

    public static int nav_header_subtitle = 2131951906;

    public static int nav_header_title = 2131951907;

    public static int nav_lake = 2131951908;

    public static int nav_lake_bc = 2131951909;

    public static int nav_lake_be = 2131951910;

    public static int nav_lake_bw = 2131951911;

    public static int nav_lake_fa = 2131951912;

    public static int nav_lake_ta = 2131951913;

    public static int nav_lake_va = 2131951914;

    public static int nav_notification = 2131951915;

    public static int nav_switch_on_off = 2131951916;

    public static int navigation_drawer_close = 2131951917;

    public static int navigation_drawer_open = 2131951918;

    public static int notification_no_internet = 2131951920;

    public static int okf_logo = 2131951922;

    public static int project_id = 2131951929;

    public static int ref_time = 2131951931;

    public static int refresh = 2131951932;

    public static int refreshed = 2131951933;

    public static int save_not_success = 2131951936;

    public static int setting = 2131951945;

    public static int tts = 2131951953;

    public static int vts = 2131951957;
  }

  public static final class style {
    private style() {}

    public static int AppTheme_Dialog = 2132017163;

    public static int Theme_TaVihar2023 = 2132017813;

    public static int Theme_TaVihar2023_AppBarOverlay = 2132017814;

    public static int Theme_TaVihar2023_AppWidgetContainer = 2132017815;

    public static int Theme_TaVihar2023_AppWidgetContainerParent = 2132017816;

    public static int Theme_TaVihar2023_NoActionBar = 2132017817;

    public static int Theme_TaVihar2023_PopupOverlay = 2132017818;

    public static int TransparentProgressDialog = 2132017933;

    public static int Widget_TaVihar2023_AppWidget_Container = 2132018318;

    public static int Widget_TaVihar2023_AppWidget_InnerView = 2132018319;
  }

  public static final class styleable {
    private styleable() {}

    public static int AppWidgetAttrs_appWidgetInnerRadius = 0;

    public static int[] AppWidgetAttrs = new int[] {
      2130968639, 2130968640, 2130968641
    };

    public static int AppWidgetAttrs_appWidgetPadding = 1;

    public static int AppWidgetAttrs_appWidgetRadius = 2;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    public static int fragment_settings = 2132148226;

    public static int sws_widget_small = 2132148228;
  }
}
