/*
 * Prints the version, release date and web addresses a ProductInfo reports, one labelled line
 * each.
 */
package examples;

import com.valtevik.product.info.ProductInfo;

/**
 * Prints the versions, the release date and the addresses of a ProductInfo.
 */
public class ProductInfoExample {
  public static void main(String[] args) {
    // The empty anonymous subclass overrides nothing, so every value printed is what ProductInfo
    // itself returns.
    ProductInfo info = new ProductInfo() {};
    System.out.println("Version: " + info.getMajorVersion() + " (" + info.getFullVersion() + ")");
    System.out.println("Released: " + info.getReleaseDate());
    System.out.println("Home: " + info.getHomeUrl());
    System.out.println("Buy: " + info.getBuyUrl());
    System.out.println("Download: " + info.getDownloadUrl());
    System.out.println("Support: " + info.getSupportUrl() + " <" + info.getSupportEmail() + ">");
    System.out.println("Help: " + info.getHelpUrl());
  }
}
