package com.valtevik.product.info;

import java.util.Date;

/**
 * Information about the product: versions, release date, vendor addresses and support e-mail.
 */
public interface ProductInfoProvider {
  Date getReleaseDate();

  String getMajorVersion();

  String getFullVersion();

  String getHomeUrl();

  String getBuyUrl();

  String getDownloadUrl();

  String getRegisterUrl();

  String getRegisterCodeUrl();

  String getAllVersionsUrl();

  String getTechSupportUrl();

  String getSupportUrl();

  String getFeedbackUrl();

  boolean isEnabled();

  String getSupportEmail();

  String getHelpUrl();
}
