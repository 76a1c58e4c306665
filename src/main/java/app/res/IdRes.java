/*
 * Holds one named int value per view name, such as ad overlay parts, buttons, rows and text
 * fields. Each is a public static field in a class that is never instantiated. Every value lies
 * between 2131296314 and 2131296586. That range is above every DrawableRes value and below every
 * LayoutRes value, so the number alone shows which of these classes it came from. Because the
 * fields are not final, they are not compile-time constants.
 */
package app.res;

/**
 * The fields are not constant expressions, so they cannot be used as case labels in a switch.
 * Compare them with == in if chains instead.
 */
public final class IdRes {
  /**
   * Within this class the values rise strictly in declaration order and none repeats, so each name
   * maps to its own number.
   */
  public static int adContainer = 2131296314;

  public static int adCountdown = 2131296315;

  public static int adImage = 2131296316;

  public static int adOverlay = 2131296317;

  public static int adOverlayCount = 2131296318;

  public static int adOverlayImg = 2131296319;

  public static int adOverlaySkip = 2131296320;

  public static int adOverlayVideo = 2131296321;

  public static int adSkip = 2131296322;

  /**
   * adVideoView is 2131296323 and the next field, areaRow, is 2131296327, a gap of four. Offsets
   * from a neighbour therefore do not give another field's value.
   */
  public static int adVideoView = 2131296323;

  public static int areaRow = 2131296327;

  public static int areaScroll = 2131296328;

  public static int bannerBox = 2131296330;

  public static int bannerDots = 2131296331;

  public static int bannerImg1 = 2131296332;

  public static int bannerImg2 = 2131296333;

  public static int bindCancel = 2131296335;

  public static int bindQr = 2131296336;

  public static int bindRefresh = 2131296337;

  public static int bindStatus = 2131296338;

  /**
   * The btn fields run unbroken from 2131296341 (btnAuto) to 2131296375 (btnWechat). The gaps
   * elsewhere show that this is only how the listing falls, not a rule to compute with.
   */
  public static int btnAuto = 2131296341;

  public static int btnBack = 2131296342;

  public static int btnBrand = 2131296343;

  public static int btnCheckUpdate = 2131296344;

  public static int btnCheckin = 2131296345;

  public static int btnCity = 2131296346;

  public static int btnClearCache = 2131296347;

  public static int btnContact = 2131296348;

  public static int btnDownload = 2131296349;

  public static int btnExit = 2131296350;

  public static int btnFav = 2131296351;

  public static int btnFf = 2131296352;

  public static int btnFull = 2131296353;

  public static int btnGo = 2131296354;

  public static int btnHistory = 2131296355;

  public static int btnHot = 2131296356;

  public static int btnLogout = 2131296357;

  public static int btnMe = 2131296358;

  public static int btnMy = 2131296359;

  public static int btnNew = 2131296360;

  public static int btnNext = 2131296361;

  public static int btnOpenWx = 2131296362;

  public static int btnPay = 2131296363;

  public static int btnPlayPause = 2131296364;

  public static int btnPrev = 2131296365;

  public static int btnRank = 2131296366;

  public static int btnRedeem = 2131296367;

  public static int btnRew = 2131296368;

  public static int btnSearch = 2131296369;

  public static int btnSettings = 2131296370;

  public static int btnTop = 2131296371;

  public static int btnVolDown = 2131296372;

  public static int btnVolUp = 2131296373;

  public static int btnWeather = 2131296374;

  public static int btnWechat = 2131296375;

  public static int cardCoin = 2131296377;

  public static int cardMember = 2131296378;

  public static int cardNow = 2131296379;

  public static int controlBar = 2131296387;

  public static int cpList = 2131296388;

  public static int cpSearch = 2131296389;

  public static int ctNote = 2131296390;

  public static int ctQr = 2131296391;

  public static int ctTip = 2131296392;

  public static int ctTitle = 2131296393;

  public static int ctWecom = 2131296394;

  public static int ctWx = 2131296395;

  public static int dlgEmpty = 2131296402;

  public static int dlgRecycler = 2131296403;

  public static int epGrid = 2131296407;

  public static int etKw = 2131296408;

  public static int ivLogo = 2131296425;

  public static int ivPoster = 2131296426;

  /**
   * StringRes also has a field named loading, with value 2131623993 against 2131296431 here.
   * Taking it from the wrong class passes a number from another range.
   */
  public static int loading = 2131296431;

  public static int mainRow = 2131296432;

  public static int newestBox = 2131296437;

  public static int newestRecycler = 2131296438;

  public static int noticeBar = 2131296441;

  public static int pageScroll = 2131296447;

  public static int pagerBar = 2131296448;

  public static int payWeb = 2131296450;

  public static int playerRoot = 2131296451;

  public static int posterBox = 2131296453;

  public static int progress = 2131296454;

  public static int qrImg = 2131296457;

  public static int qrOverlay = 2131296458;

  public static int quickBox = 2131296459;

  public static int quickCat = 2131296460;

  public static int quickChannel = 2131296461;

  public static int quickFav = 2131296462;

  public static int quickHistory = 2131296463;

  public static int quickSrc = 2131296464;

  public static int rankTabs = 2131296466;

  public static int recycler = 2131296467;

  public static int rowDays = 2131296470;

  public static int rowHours = 2131296471;

  public static int rowNow = 2131296472;

  public static int rowPlans = 2131296473;

  public static int rowWeek = 2131296474;

  /**
   * seekBar is 2131296489 and sidePanel is 2131296495, another gap inside the sorted run.
   */
  public static int seekBar = 2131296489;

  public static int sidePanel = 2131296495;

  public static int srcRow = 2131296499;

  public static int stAppName = 2131296503;

  public static int stDevice = 2131296504;

  public static int stMember = 2131296505;

  public static int stMemberTime = 2131296506;

  public static int stMemberType = 2131296507;

  public static int stVersion = 2131296508;

  public static int statusClock = 2131296509;

  public static int statusWx = 2131296510;

  public static int surface = 2131296513;

  public static int tabRow = 2131296515;

  public static int tabScroll = 2131296516;

  public static int toolRow = 2131296538;

  public static int toolScroll = 2131296539;

  public static int topBar = 2131296541;

  public static int tvBadge = 2131296543;

  public static int tvBindCode = 2131296544;

  public static int tvCity = 2131296545;

  public static int tvCityText = 2131296546;

  public static int tvClock = 2131296547;

  public static int tvCoinBalance = 2131296548;

  public static int tvCoinInfo = 2131296549;

  public static int tvCoinStreak = 2131296550;

  public static int tvCoinTotal = 2131296551;

  public static int tvCur = 2131296552;

  public static int tvDesc = 2131296553;

  public static int tvDur = 2131296554;

  public static int tvEmpty = 2131296555;

  public static int tvEps = 2131296556;

  public static int tvFav = 2131296557;

  public static int tvFeels = 2131296558;

  public static int tvHum = 2131296559;

  public static int tvIcon = 2131296560;

  public static int tvMemberInfo = 2131296561;

  public static int tvMemberName = 2131296562;

  public static int tvMeta = 2131296563;

  public static int tvName = 2131296564;

  public static int tvPageInfo = 2131296565;

  public static int tvPlan = 2131296566;

  public static int tvQrHint = 2131296567;

  public static int tvStatus = 2131296568;

  public static int tvTemp = 2131296569;

  public static int tvTitle = 2131296570;

  public static int tvTrial = 2131296571;

  public static int tvVipState = 2131296572;

  public static int tvWind = 2131296573;

  /**
   * uyghurKeyboard is 2131296578, five above tvWind, so the values are sparse near the end of the
   * list too.
   */
  public static int uyghurKeyboard = 2131296578;

  public static int videoBox = 2131296579;

  public static int watermark = 2131296585;

  public static int web = 2131296586;

  /**
   * The private constructor is the only constructor, so no instance exists and the class serves
   * only as a namespace for the statics.
   */
  private IdRes() {}
}
