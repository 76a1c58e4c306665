/*
 * Holds named int values under string names, such as bind, update, rank and settings messages.
 * Each is a public static, non-final field in a class with a private constructor. All values lie
 * from 2131623963 to 2131624022, above every value in the other holder classes.
 */
package app.res;

public final class StringRes {
  public static int ad_count = 2131623963;

  public static int app_name = 2131623965;

  public static int back = 2131623966;

  public static int bind_cancel = 2131623967;

  public static int bind_failed = 2131623968;

  public static int bind_hint = 2131623969;

  public static int bind_refresh = 2131623970;

  public static int bind_success = 2131623971;

  public static int bind_title = 2131623972;

  public static int bind_waiting = 2131623973;

  public static int bind_wechat = 2131623974;

  /**
   * bind_wechat is 2131623974 and history_clear is 2131623991, a gap of seventeen between
   * neighbouring fields.
   */
  public static int history_clear = 2131623991;

  public static int history_empty = 2131623992;

  /**
   * IdRes has a field with the same name, loading, whose value is 2131296431. Code that wants this
   * value must qualify it with StringRes.
   */
  public static int loading = 2131623993;

  public static int next = 2131623994;

  public static int no_new_version = 2131623995;

  public static int no_url = 2131623996;

  public static int player_back = 2131623997;

  public static int player_my = 2131623998;

  public static int player_search = 2131623999;

  public static int rank_hot = 2131624000;

  public static int rank_new = 2131624001;

  public static int rank_top = 2131624002;

  public static int retry = 2131624003;

  public static int search_empty = 2131624004;

  public static int settings_check = 2131624006;

  public static int settings_exit = 2131624007;

  public static int settings_title = 2131624008;

  public static int skip = 2131624009;

  public static int source_dead = 2131624010;

  public static int source_pick = 2131624011;

  public static int tab_live = 2131624013;

  public static int tab_vod = 2131624014;

  public static int update_downloading = 2131624015;

  public static int update_install_fail = 2131624016;

  public static int update_installing = 2131624017;

  public static int update_later = 2131624018;

  public static int update_msg = 2131624019;

  public static int update_now = 2131624020;

  public static int update_title = 2131624021;

  public static int watch_on_web = 2131624022;

  private StringRes() {}
}
