/*
 * Holds named int values under color names, one public static field per name, in a class that
 * cannot be instantiated. The fields are not final, so each read happens at run time and any code
 * can reassign a value.
 */
package app.res;

public final class ColorRes {
  public static int gray = 2131034163;

  /**
   * Values rise in declaration order but not by one: gray is 2131034163 and ic_launcher_background
   * is 2131034166, so code cannot step from one field's value to the next.
   */
  public static int ic_launcher_background = 2131034166;

  public static int line = 2131034167;

  public static int quick_blue = 2131034190;

  public static int quick_orange = 2131034191;

  public static int quick_purple = 2131034192;

  public static int quick_red = 2131034193;

  public static int quick_teal = 2131034194;

  public static int tab_idle = 2131034207;

  public static int upuk_bg = 2131034210;

  public static int upuk_focus = 2131034211;

  public static int upuk_panel = 2131034212;

  public static int upuk_primary = 2131034213;

  public static int upuk_yellow2 = 2131034214;

  public static int white = 2131034215;

  private ColorRes() {}
}
