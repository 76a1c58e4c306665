/*
 * Holds named int values under drawable names as public static, non-final fields in a class with a
 * private constructor. Several names come in base and _sel pairs, such as brand_pill and
 * brand_pill_sel.
 */
package app.res;

public final class DrawableRes {
  public static int badge_bg = 2131165263;

  public static int badge_free = 2131165264;

  public static int brand_pill = 2131165265;

  public static int brand_pill_sel = 2131165266;

  public static int btn_ghost = 2131165271;

  public static int card_bg = 2131165276;

  public static int card_focus = 2131165277;

  public static int chip_bg = 2131165278;

  public static int chip_on = 2131165279;

  public static int edit_bg = 2131165280;

  public static int edit_bg_sel = 2131165281;

  public static int fav_btn_bg = 2131165282;

  public static int ic_launcher = 2131165289;

  public static int key_bg = 2131165290;

  public static int key_bg_sel = 2131165291;

  public static int pager_focus = 2131165305;

  public static int qr_card = 2131165306;

  /**
   * This quick_blue is 2131165307, while ColorRes.quick_blue is 2131034190. The names match but
   * the numbers differ, so only the class qualifier decides which value a caller gets.
   */
  public static int quick_blue = 2131165307;

  public static int quick_orange = 2131165308;

  public static int quick_purple = 2131165309;

  public static int quick_red = 2131165310;

  public static int quick_teal = 2131165311;

  public static int tab_focus = 2131165312;

  public static int tab_underline = 2131165313;

  /**
   * tool_btn_sel is one above tool_btn here, as with key_bg and edit_bg, but that holds only by
   * this listing, so callers should name the field.
   */
  public static int tool_btn = 2131165315;

  public static int tool_btn_sel = 2131165316;

  private DrawableRes() {}
}
