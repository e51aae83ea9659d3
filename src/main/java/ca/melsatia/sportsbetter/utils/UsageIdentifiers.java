package ca.melsatia.sportsbetter.utils;

/**
 * Holds the base address, identifier and key read when building MLB data requests; the address
 * comes from the system property sportsbetter.mlb-url when it is set.
 */
public class UsageIdentifiers {

    private static String mlbIdentifier = "t5";
    private static String mlbKey = "YOUR_API_KEY";

    public static String getMlbUrl() {
        return System.getProperty("sportsbetter.mlb-url", "https://api.sportradar.us");
    }

    public static String getMlbIdentifier() {
        return mlbIdentifier;
    }

    public static String getMlbKey() {
        return mlbKey;
    }
}
