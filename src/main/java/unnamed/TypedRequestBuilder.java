package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

/**
 * Typed view over the base builder fr: each short-named override forwards to a named method, and
 * each named method calls the matching super method and casts the result back, so chained calls
 * keep the TranscodeType type.
 */
public class TypedRequestBuilder<TranscodeType> extends fr implements Cloneable {

    /**
     * Overrides only delegate; the real work is in the named method, so changing one never needs
     * the other touched.
     */
    @Override
    @CheckResult
    @NonNull
    public fr a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public fr a(@Nullable Object model) {
        return loadModel(model);
    }

    @Override
    @CheckResult
    @NonNull
    public fr a(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public fr a(@NonNull nm requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public fr a(@Nullable ns transitionFactory) {
        return applyTransition(transitionFactory);
    }

    /**
     * The size multiplier is annotated for 0.0 to 1.0; range checking, if any, happens in the
     * superclass.
     */
    @Override
    @CheckResult
    @NonNull
    public nm a(@FloatRange(from = 0.0, to = 1.0) float value) {
        return sizeMultiplier(value);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull fp strategy) {
        return applyStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull gi priority) {
        return applyPriority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull gj option, @NonNull Object value) {
        return setOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull gn transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull hq signature) {
        return applySignature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull Class resourceClass) {
        return decodeAs(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(@NonNull kx animationFactory) {
        return applyAnimator(animationFactory);
    }

    @Override
    @CheckResult
    @NonNull
    public nm a(boolean animate) {
        return animate(animate);
    }

    /**
     * Unlike a(ns), which goes to applyTransition, this b(ns) overload goes to transition; the two
     * reach different superclass methods and must not be swapped.
     */
    @Override
    @CheckResult
    @NonNull
    public fr b(@Nullable ns transitionFactory) {
        return transition(transitionFactory);
    }

    @Override
    @CheckResult
    @NonNull
    public nm b(int width, int height) {
        return overrideSize(width, height);
    }

    /**
     * Both a(nm) and b(nm) end in applyOptions, which calls super.a, so the superclass b(nm) is
     * never reached through this class.
     */
    @Override
    @CheckResult
    @NonNull
    public nm b(@NonNull nm requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public nm b(boolean onlyRetrieveFromCache) {
        return setOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public nm f() {
        return centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public nm g() {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public nm h() {
        return centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public nm i() {
        return circleCrop();
    }

    /**
     * The cast is valid only while the superclass returns this same object; if it ever returned a
     * new instance of the base type, the cast would throw ClassCastException.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (TypedRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> animate(boolean animate) {
        return (TypedRequestBuilder<TranscodeType>) super.a(animate);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applySignature(@NonNull hq signature) {
        return (TypedRequestBuilder<TranscodeType>) super.a(signature);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyStrategy(
            @NonNull fp strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (TypedRequestBuilder<TranscodeType>) super.b(onlyRetrieveFromCache);
    }

    /**
     * Width and height are passed through unchanged; what zero or negative sizes mean is up to the
     * superclass.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.b(width, height);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyPriority(@NonNull gi priority) {
        return (TypedRequestBuilder<TranscodeType>) super.a(priority);
    }

    /**
     * The generic Y ties the option's type to the value's type at compile time, which the raw
     * override above cannot do.
     */
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> setOption(@NonNull gj<Y> option, @NonNull Y value) {
        return (TypedRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> decodeAs(@NonNull Class<?> resourceClass) {
        return (TypedRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyAnimator(
            @NonNull kx animationFactory) {
        return (TypedRequestBuilder<TranscodeType>) super.a(animationFactory);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.f();
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        return (TypedRequestBuilder<TranscodeType>) super.g();
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> centerInside() {
        return (TypedRequestBuilder<TranscodeType>) super.h();
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> circleCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.i();
    }

    /**
     * Only Bitmap transformations are accepted here, whatever TranscodeType is.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transform(
            @NonNull gn<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyOptions(
            @NonNull nm<?> requestOptions) {
        return (TypedRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * The unchecked cast assumes the factory's type matches this builder's TranscodeType, which
     * the parameter type enforces.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyTransition(
            @Nullable ns<TranscodeType> transitionFactory) {
        return (TypedRequestBuilder<TranscodeType>) super.a(transitionFactory);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transition(
            @Nullable ns<TranscodeType> transitionFactory) {
        return (TypedRequestBuilder<TranscodeType>) super.b(transitionFactory);
    }

    // Model types.

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        return (TypedRequestBuilder<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (TypedRequestBuilder<TranscodeType>) super.a(string);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    /**
     * All three copy paths, a(), c() and clone(), go through copyTyped, so a copy always comes
     * back as this subclass.
     */
    @Override
    @CheckResult
    public fr a() {
        return copyTyped();
    }

    @Override
    @CheckResult
    public nm c() {
        return copyTyped();
    }

    /**
     * Never actually throws CloneNotSupportedException here; the clause only matches Object.clone.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copyTyped();
    }

    /**
     * Package-private so builders are created only through TypedRequestManager.asType or the
     * superclass factory paths.
     */
    TypedRequestBuilder(
            @NonNull fl glide,
            @NonNull fs requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Relies on super.a() copying through clone, which keeps the runtime class; otherwise this
     * cast would fail.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> copyTyped() {
        return (TypedRequestBuilder<TranscodeType>) super.a();
    }
}
