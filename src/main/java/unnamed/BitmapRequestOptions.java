package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

/**
 * Overrides each base-class option method so callers get BitmapRequestOptions back. Every override
 * passes to a named method, which calls the super method and casts the result.
 */
public final class BitmapRequestOptions extends nt implements Cloneable {

  // Overrides of the base options that return this type.

  @Override
  @NonNull
  @CheckResult
  public nm a(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // The annotation limits sizeMultiplier to 0..1.
    return withSizeMultiplier(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull fp strategy) {
    return withDownsample(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull gi strategy) {
    return withDiskCacheStrategy(strategy);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull gj key, @NonNull Object value) {
    return withOption(key, value);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull gn transformation) {
    return withBitmapTransform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull hq priority) {
    return withPriority(priority);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull Class resourceClass) {
    return withResourceClass(resourceClass);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(@NonNull kx signature) {
    return withKey(signature);
  }

  @Override
  @NonNull
  @CheckResult
  public nm a(boolean flag) {
    return withFlag(flag);
  }

  @Override
  @NonNull
  @CheckResult
  public nm b(int width, int height) {
    return withOverrideSize(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public nm b(@NonNull nm other) {
    return withOptions(other);
  }

  @Override
  @NonNull
  @CheckResult
  public nm b(boolean flag) {
    return withFlagOverride(flag);
  }

  /**
   * Copying goes through super.c(), and the cast keeps the copy's type.
   */
  @Override
  @CheckResult
  public nm c() {
    return copyOptions();
  }

  /**
   * clone returns the same result as c(), so both copy paths behave the same way.
   */
  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    return copyOptions();
  }

  @Override
  @NonNull
  @CheckResult
  public nm f() {
    return withAutoClone();
  }

  @Override
  @NonNull
  @CheckResult
  public nm g() {
    return withCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public nm h() {
    return withCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public nm i() {
    return withFitCenter();
  }

  @Override
  @NonNull
  public nm j() {
    return withCircleCrop();
  }

  @Override
  @NonNull
  public nm k() {
    return withLockedTransform();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // The cast relies on the base method returning this object or a copy of the same class;
    // another return type would throw ClassCastException.
    return (BitmapRequestOptions) super.a(sizeMultiplier);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withFlag(boolean flag) {
    return (BitmapRequestOptions) super.a(flag);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withPriority(@NonNull hq priority) {
    return (BitmapRequestOptions) super.a(priority);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withDownsample(@NonNull fp strategy) {
    return (BitmapRequestOptions) super.a(strategy);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withFlagOverride(boolean flag) {
    return (BitmapRequestOptions) super.b(flag);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withOverrideSize(int width, int height) {
    return (BitmapRequestOptions) super.b(width, height);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withDiskCacheStrategy(@NonNull gi strategy) {
    return (BitmapRequestOptions) super.a(strategy);
  }

  @CheckResult
  public BitmapRequestOptions copyOptions() {
    return (BitmapRequestOptions) super.c();
  }

  /**
   * The type parameter ties value to the key's Y, which the untyped override a(gj, Object) cannot
   * check.
   */
  @NonNull
  @CheckResult
  public <Y> BitmapRequestOptions withOption(@NonNull gj<Y> key, @NonNull Y value) {
    return (BitmapRequestOptions) super.a(key, value);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
    return (BitmapRequestOptions) super.a(resourceClass);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withKey(@NonNull kx signature) {
    return (BitmapRequestOptions) super.a(signature);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withAutoClone() {
    return (BitmapRequestOptions) super.f();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withCenterCrop() {
    return (BitmapRequestOptions) super.g();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withCenterInside() {
    return (BitmapRequestOptions) super.h();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withFitCenter() {
    return (BitmapRequestOptions) super.i();
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withBitmapTransform(@NonNull gn<Bitmap> transformation) {
    return (BitmapRequestOptions) super.a(transformation);
  }

  @NonNull
  @CheckResult
  public BitmapRequestOptions withOptions(@NonNull nm<?> other) {
    return (BitmapRequestOptions) super.b(other);
  }

  @NonNull
  public BitmapRequestOptions withCircleCrop() {
    return (BitmapRequestOptions) super.j();
  }

  @NonNull
  public BitmapRequestOptions withLockedTransform() {
    return (BitmapRequestOptions) super.k();
  }
}
