package app.res;

/**
 * Raw resource ids. There is a single entry.
 */
public final class RawRes {
  public static int ukij_tuz_tom = 2131230720;

  private RawRes() {}
}
