/*
 * Gson fills the private fields by reflection, and with no setters, parsing is the only way values
 * get in.
 */
package com.dranonor.muslim.qibla.affiliate;

/**
 * One partner product of the products file (product_json/products*.json): a JSON object with
 * "title" and "url".
 */
public class ProductModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
