package ro.dalvetec.exml;

/**
 * The features of the product's edition.
 */
public class ProductFeatures {

  /**
   * The only instance.
   */
  private static final ProductFeatures INSTANCE = new ProductFeatures();

  /**
   * @return The features.
   */
  public static ProductFeatures getInstance() {
    return INSTANCE;
  }

  /**
   * @return <code>true</code>: the plug-in is the full edition, which has the main files support.
   */
  public boolean isMasterFilesSupportAvailable() {
    return true;
  }
}
