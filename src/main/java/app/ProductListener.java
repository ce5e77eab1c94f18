/*
 * Callback the current FullscreenActivity can implement to hear about ProductPackage updates.
 */
package app;

public interface ProductListener {
    void onPackageUpdated(ProductPackage productPackage);
}
