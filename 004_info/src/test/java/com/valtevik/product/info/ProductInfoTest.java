/*
 * Checks the values that a plain anonymous subclass of ProductInfo provides.
 */
package com.valtevik.product.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ProductInfoTest {

  @Test
  void providesVersionsReleaseDateAndAddresses() {
    ProductInfoProvider info = new ProductInfo() {};
    assertEquals("26.1", info.getFullVersion());
    Date date = info.getReleaseDate();
    assertEquals("2023-10-02", new SimpleDateFormat("yyyy-MM-dd").format(date));
    // Changing the returned Date must not change what the next call returns.
    date.setTime(0);
    assertEquals("2023-10-02", new SimpleDateFormat("yyyy-MM-dd").format(info.getReleaseDate()));
    assertEquals("support@vendor.example", info.getSupportEmail());
    assertEquals("https://www.vendor.example/buy.html", info.getBuyUrl());
  }
}
