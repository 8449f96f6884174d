/*
 * Gives Glide's RequestOptions builder a subclass whose chained calls keep returning
 * BitmapRequestOptions. Each overridden builder method hands its arguments to a paired public
 * with-method. That with-method calls the superclass version directly through super and casts the
 * result back to this class. Calling super rather than the override is what stops each pair from
 * calling each other endlessly. The casts hold because the superclass returns either this object
 * or a copy made through clone(), and clone() here copies via super.clone(), so the copy keeps
 * this runtime class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class BitmapRequestOptions extends RequestOptions implements Cloneable {

  // Overrides of the base options that return this type.

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Each override from here on only forwards to its with-method. Behaviour changes belong in the
    // with-method, since both names give the same result.
    return withSizeMultiplier(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return withDownsample(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return withDiskCacheStrategy(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public <Y> BitmapRequestOptions set(@NonNull Option<Y> key, @NonNull Y value) {
    return withOption(key, value);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return withBitmapTransform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions priority(@NonNull Priority priority) {
    return withPriority(priority);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions decode(@NonNull Class<?> resourceClass) {
    return withResourceClass(resourceClass);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions signature(@NonNull Key signature) {
    return withKey(signature);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions useAnimationPool(boolean flag) {
    // Forwards to withFlag, which sets Glide's useAnimationPool flag through the superclass.
    return withFlag(flag);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions override(int width, int height) {
    return withOverrideSize(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Merges the other options' settings into this object via the superclass apply, and the result
    // is still typed as this class whatever subclass other is.
    return withOptions(other);
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions onlyRetrieveFromCache(boolean flag) {
    // Forwards to withFlagOverride, which sets Glide's onlyRetrieveFromCache flag through the
    // superclass.
    return withFlagOverride(flag);
  }

  /**
   * Copying goes through super.clone(), and the cast keeps the copy's type.
   */
  @Override
  @CheckResult
  public BitmapRequestOptions clone() {
    return copyOptions();
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions autoClone() {
    // After autoClone, Glide applies each later modifier to a clone. Those clones come from
    // clone() here, so they are still this class and the casts in the with-methods keep matching.
    return withAutoClone();
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions centerCrop() {
    return withCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions centerInside() {
    return withCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public BitmapRequestOptions fitCenter() {
    return withFitCenter();
  }

  @Override
  @NonNull
  public BitmapRequestOptions circleCrop() {
    return withCircleCrop();
  }

  @Override
  @NonNull
  public BitmapRequestOptions lock() {
    return withLockedTransform();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // This calls super.sizeMultiplier, not this.sizeMultiplier, because the override above calls
    // this method and dispatching through this would loop until the stack overflows. The same
    // holds for every with-method below.
    return (BitmapRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withFlag(boolean flag) {
    return (BitmapRequestOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withPriority(@NonNull Priority priority) {
    return (BitmapRequestOptions) super.priority(priority);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
    return (BitmapRequestOptions) super.downsample(strategy);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withFlagOverride(boolean flag) {
    return (BitmapRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withOverrideSize(int width, int height) {
    return (BitmapRequestOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (BitmapRequestOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  public BitmapRequestOptions copyOptions() {
    // The copy made by super.clone has the same runtime class as this object, so the cast matches.
    // autoClone and the other modifiers depend on this method for their copies.
    return (BitmapRequestOptions) super.clone();
  }

  /**
   * The type parameter ties value to the key's Y.
   */
  @NonNull
  @CheckResult
  public <Y> BitmapRequestOptions withOption(@NonNull Option<Y> key, @NonNull Y value) {
    return (BitmapRequestOptions) super.set(key, value);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
    return (BitmapRequestOptions) super.decode(resourceClass);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withKey(@NonNull Key signature) {
    return (BitmapRequestOptions) super.signature(signature);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withAutoClone() {
    return (BitmapRequestOptions) super.autoClone();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withCenterCrop() {
    return (BitmapRequestOptions) super.centerCrop();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withCenterInside() {
    return (BitmapRequestOptions) super.centerInside();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withFitCenter() {
    return (BitmapRequestOptions) super.fitCenter();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    return (BitmapRequestOptions) super.transform(transformation);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withOptions(@NonNull BaseRequestOptions<?> other) {
    return (BitmapRequestOptions) super.apply(other);
  }

  @NonNull
  public BitmapRequestOptions withCircleCrop() {
    return (BitmapRequestOptions) super.circleCrop();
  }

  @NonNull
  public BitmapRequestOptions withLockedTransform() {
    return (BitmapRequestOptions) super.lock();
  }
}
