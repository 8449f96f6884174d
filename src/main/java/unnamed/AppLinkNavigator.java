/*
 * Fetches product lists stored as JSON in cloud storage into a local products directory, reads
 * back the cached copy, and opens the product screens. It keeps one shared instance, created
 * lazily and never released. The locale-specific file is tried before the default file, both when
 * downloading with a callback and when reading the cache. Downloads report back only through an
 * optional Runnable that runs once a file has been saved.
 */
package unnamed;

import android.content.Context;

import com.dranonor.muslim.qibla.affiliate.ProductDetailsActivity;
import com.dranonor.muslim.qibla.affiliate.ProductListActivity;
import com.dranonor.muslim.qibla.affiliate.ProductModel;

import java.io.File;

public class AppLinkNavigator {

  private static AppLinkNavigator instance;

  /**
   * Computed once when the single instance is built, so a later change of country is not seen. For
   * example, a country code of "US" gives "us" and the file name "products_us.json".
   */
  private String localeCode = AppInfoUtils.getCountryCode().toLowerCase();

  private String localeProductsFile = "products_" + localeCode + ".json";

  private String defaultProductsFile = "products.json";

  /**
   * The null check is not synchronized, so two threads calling this at once could each build an
   * instance.
   */
  public static AppLinkNavigator getInstance() {
    if (instance == null) {
      instance = new AppLinkNavigator();
    }
    return instance;
  }

  private AppLinkNavigator() {
  }

  /**
   * Both downloads start at once and neither has a callback, so the locale download's failure does
   * not chain to the default download.
   */
  public void refreshProducts(Context context) {

    fetchLocaleProducts(context, null);
    fetchDefaultProducts(context, null);
  }

  public static void openProduct(Context context, ProductModel productModel) {

    ProductDetailsActivity.start(context, productModel.getTitle(), productModel.getUrl());
  }

  public static void openDefaultPartner(Context context) {

    // Uses an empty title and a fixed partner search URL instead of a product's own title and URL.
    ProductDetailsActivity.start(context, "", "https://www.agoda.com/partners/partnersearch.aspx?pcs=1&cid=YOUR_AGODA_CID");
  }

  public static void openProductList(Context context) {

    ProductListActivity.start(context);
  }

  /**
   * Saves the remote "product_json/products.json" to the products directory. The callback runs
   * only on success; failure, cancel and progress are ignored.
   */
  private void fetchDefaultProducts(Context context, Runnable onRefreshFinished) {

    CloudStorageManager.getInstance().downloadFile(defaultProductsFile, "product_json/" + defaultProductsFile,
        productFile(context, defaultProductsFile), new DownloadCallback<String>() {
          @Override
          public void onDownloadSuccess(TransferProgress progress, String fileName) {

            if (onRefreshFinished != null) {
              onRefreshFinished.run();
            }
          }

          @Override
          public void onDownloadFailure(Exception ex, String fileName) {

          }

          @Override
          public void onDownloadCanceled(String fileName) {

          }

          @Override
          public void onDownloadProgress(TransferProgress progress, String fileName) {

          }
        });
  }

  /**
   * On failure the default list is fetched with the same callback, so the callback runs once for
   * whichever file arrives. Without a callback, failure does nothing.
   */
  public void fetchLocaleProducts(Context context, Runnable onRefreshFinished) {

    CloudStorageManager.getInstance().downloadFile(localeProductsFile, "product_json/" + localeProductsFile,
        productFile(context, localeProductsFile), new DownloadCallback<String>() {
          @Override
          public void onDownloadSuccess(TransferProgress progress, String fileName) {

            if (onRefreshFinished != null) {
              onRefreshFinished.run();
            }
          }

          @Override
          public void onDownloadFailure(Exception ex, String fileName) {

            // fall back to the default product list
            if (onRefreshFinished != null) {
              fetchDefaultProducts(context, onRefreshFinished);
            }
          }

          @Override
          public void onDownloadCanceled(String fileName) {

          }

          @Override
          public void onDownloadProgress(TransferProgress progress, String fileName) {

          }
        });
  }

  /**
   * Prefers the locale file and reads the default file only when the locale file is missing or
   * reading it gave null. Returns null when neither file exists.
   */
  public String readCachedProducts(Context context) {
    String products = null;

    File localeProductsFile = productFile(context, this.localeProductsFile);
    if (localeProductsFile.exists()) {
      products = AssetReader.read(localeProductsFile);
    }

    File defaultProductsFile = productFile(context, this.defaultProductsFile);
    if (products == null && defaultProductsFile.exists()) {
      products = AssetReader.read(defaultProductsFile);
    }

    return products;
  }

  /**
   * Used both as the download target and as the read source, so the two always agree on paths.
   */
  private File productFile(Context context, String fileName) {
    final File productsDir = new File(AppDirs.getProductsDir());
    return new File(productsDir, fileName);
  }
}
