package ca.melsatia.sportsbetter.utils;

/**
 * Holds the identifier and key read when building MLB data requests.
 */
public class UsageIdentifiers {

    private static String mlbIdentifier = "t5";
    private static String mlbKey = "YOUR_API_KEY";

    public static String getMlbIdentifier() {
        return mlbIdentifier;
    }

    public static String getMlbKey() {
        return mlbKey;
    }
}
