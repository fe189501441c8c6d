package com.brararix.AdIntegration;

public class AdConfig {
    public static String packageName = "";
    public static String imei1 = "";
    public static String imei2 = "";
    public static String bannerAdUnitId = "banner-ad-unit";
    public static String interstitialAdUnitId = "interstitial-ad-unit";
    public static String adStatus = "";
    public static String adCode = "";
    public static String adKey = "";
    public static int adCount = 0;
    public static long adTimestamp = 0L;
}
