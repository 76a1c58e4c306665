/*
 * Holds named int values under layout names as public static, non-final fields in a class that
 * cannot be instantiated. They span 2131492892 to 2131492912.
 */
package app.res;

public final class LayoutRes {
  public static int activity_fav = 2131492892;

  public static int activity_main = 2131492893;

  public static int activity_member = 2131492894;

  public static int activity_pay = 2131492895;

  public static int activity_player = 2131492896;

  public static int activity_search = 2131492897;

  public static int activity_splash = 2131492898;

  public static int activity_weather = 2131492899;

  public static int activity_web = 2131492900;

  /**
   * activity_web is 2131492900 and dialog_bind is 2131492902, and item_card at 2131492909 follows
   * dialog_settings at 2131492906. The numbering has holes, so values cannot be derived from
   * positions.
   */
  public static int dialog_bind = 2131492902;

  public static int dialog_city = 2131492903;

  public static int dialog_contact = 2131492904;

  public static int dialog_grid = 2131492905;

  public static int dialog_settings = 2131492906;

  public static int item_card = 2131492909;

  public static int item_card_h = 2131492910;

  public static int item_channel = 2131492911;

  public static int item_city = 2131492912;

  private LayoutRes() {}
}
