/*
 * Holds one shared AnalyticsDefaults instance, created when the class initializes.
 */
package ads.render;

public final class DefaultHolder {

  public static final AnalyticsDefaults defaultAnalytics = new AnalyticsDefaults();

}
