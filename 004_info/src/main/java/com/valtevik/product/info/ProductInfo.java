/*
 * Supplies fixed product details through the ProductInfoProvider methods: a release date, version
 * strings, web addresses and a support email. Each getter returns a constant, so the values never
 * change while the program runs; the class is abstract and is used through a subclass.
 */
package com.valtevik.product.info;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class ProductInfo implements ProductInfoProvider {
  /**
   * Release date of the product.
   */
  private final Calendar releaseDate = new GregorianCalendar(2023, Calendar.OCTOBER, 2);
  
  /**
   * These fields are public and static, so they can be read without an instance; the getters below
   * return the same strings.
   */
  public static final String majorVersion = "26";
  public static final String fullVersion = "26.1";
  
  // URLs
  public static final String homeUrl = "https://www.vendor.example";
  public static final String buyUrl = "https://www.vendor.example/buy.html";
  public static final String downloadUrl = "https://www.vendor.example/download.html";
  public static final String registerUrl = "https://www.vendor.example/register.html";
  public static final String registerCodeUrl = "https://www.vendor.example/registerCode.html";
  public static final String allVersionsUrl = "https://www.vendor.example/allVersions.xml";

  public static final String techSupportUrl = "https://www.vendor.example/techSupport.html";
  public static final String supportUrl = "https://www.vendor.example/support.html";
  public static final String helpUrl = "https://www.vendor.example/doc/help.php";  

  /**
   * Synchronized because Calendar is mutable and not thread-safe; getTime builds a new Date on
   * each call, so callers cannot alter the stored date.
   */
  @Override
	public synchronized Date getReleaseDate() {
		return releaseDate.getTime();
	}
	
	@Override
	public String getMajorVersion() {
		return majorVersion;
	}
	
	@Override
	public String getFullVersion() {
		return fullVersion;
	}
	
	@Override
	public String getHomeUrl() {
		return homeUrl;
	}

	@Override
	public String getBuyUrl() {
		return buyUrl;
	}
	
	@Override
	public String getDownloadUrl() {
		return downloadUrl;
	}

	@Override
	public String getRegisterUrl() {
		return registerUrl;
	}

  @Override
	public String getRegisterCodeUrl() {
		return registerCodeUrl;
	}

	@Override
	public String getAllVersionsUrl() {
		return allVersionsUrl;
	}
	
  @Override
	public String getTechSupportUrl() {
		return techSupportUrl;
	}

	@Override
	public String getSupportUrl() {
		return supportUrl;
	}
	
	@Override
	public String getFeedbackUrl() {
		// Unlike most addresses here, this one has no public constant and is reachable only
		// through this getter.
		return "https://www.vendor.example/site-commons/php/feedback.php";
	}
	
	@Override
	public boolean isEnabled() {
		// Always true here; a subclass may override it.
		return true;
	}

	@Override
	public String getSupportEmail() {
		return "support@vendor.example";
	}

	@Override
	public String getHelpUrl() {
		return helpUrl;
	}
}
