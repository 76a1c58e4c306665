package app.res;

/**
 * Font resource ids. There is a single entry.
 */
public final class FontRes {
  public static int ukij_tuz_tom = 2131230720;

  /**
   * The private constructor keeps this id holder from being instantiated.
   */
  private FontRes() {}
}
