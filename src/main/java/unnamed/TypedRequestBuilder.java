/*
 * Subclass of Glide's RequestBuilder whose fluent methods return TypedRequestBuilder instead of
 * the base type, so option chains stay typed. Instances come from TypedRequestManager.asType
 * through the package-private constructor. The casts rely on the super methods returning this
 * builder or a copy made through clone. Every named helper calls super explicitly, which is what
 * keeps an override and its helper from calling each other without end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Typed view over Glide's RequestBuilder: each override either forwards to a named method or is
 * itself the named method, which calls the matching super method and casts the result back, so
 * chained calls keep the TranscodeType type.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Resource ids go through loadResourceId, which reaches the Integer overload of super.load.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    /**
     * Java picks among the three load overloads by the argument's static type, so a String held in
     * an Object variable arrives here and not in load(String).
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return loadModel(model);
    }

    /**
     * String models go through loadString, which reaches the String overload of super.load.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        return loadString(string);
    }

    /**
     * Options are merged in through applyOptions, which calls super.apply and narrows the returned
     * builder.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return applyOptions(requestOptions);
    }

    /**
     * Routed to setListener, which calls super.listener; addListener is the variant that goes to
     * super.addListener.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return setListener(requestListener);
    }

    /**
     * Routed to applyStrategy, which calls super.downsample with the same strategy.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return applyStrategy(strategy);
    }

    /**
     * Routed to applyDiskCacheStrategy, which calls super.diskCacheStrategy.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return applyDiskCacheStrategy(strategy);
    }

    /**
     * Delegates to setOption, and the compiler checks that value matches the option's type Y.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return setOption(option, value);
    }

    /**
     * Routed to applyPriority, which calls super.priority.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return applyPriority(priority);
    }

    /**
     * Routed to decodeAs, which calls super.decode with the same class.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return decodeAs(resourceClass);
    }

    /**
     * Routed to applySignature, which calls super.signature with the same key.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return applySignature(signature);
    }

    /**
     * Forwards to animate, which calls super.useAnimationPool; the two names differ but reach the
     * same super method.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean animate) {
        return animate(animate);
    }

    /**
     * Unlike listener, which goes to setListener, this overload goes to appendListener; the two
     * reach different superclass methods and must not be swapped.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return appendListener(requestListener);
    }

    /**
     * Routed to overrideSize with width and height unchanged, and that helper calls
     * super.override.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        return overrideSize(width, height);
    }

    /**
     * Routed to setOnlyRetrieveFromCache, which calls super.onlyRetrieveFromCache.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return setOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * FloatRange documents the accepted range of 0.0 to 1.0, but this method adds no check of its
     * own. It casts super's result directly, without a named helper.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (TypedRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Public entry for the animation-pool setting; useAnimationPool forwards here.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> animate(boolean animate) {
        return (TypedRequestBuilder<TranscodeType>) super.useAnimationPool(animate);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applySignature(@NonNull Key signature) {
        return (TypedRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyStrategy(
            @NonNull DownsampleStrategy strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (TypedRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyPriority(@NonNull Priority priority) {
        return (TypedRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (TypedRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * The generic Y ties the option's type to the value's type at compile time.
     */
    @CheckResult
    @NonNull
    public <Y> TypedRequestBuilder<TranscodeType> setOption(@NonNull Option<Y> option, @NonNull Y value) {
        return (TypedRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> decodeAs(@NonNull Class<?> resourceClass) {
        return (TypedRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * These transformation overrides call super directly, without named helpers, and exist only to
     * narrow the return type.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        return (TypedRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> centerInside() {
        return (TypedRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> circleCrop() {
        return (TypedRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * Takes a single Bitmap transformation and returns the narrowed builder.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Calls super.apply, which merges the given options into this builder's options.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> applyOptions(
            @NonNull BaseRequestOptions<?> requestOptions) {
        return (TypedRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * The unchecked cast assumes the listener's type matches this builder's TranscodeType, which
     * the parameter type enforces.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> setListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Calls super.addListener, which adds to the listeners already set instead of replacing them.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> appendListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    // Model types.

    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        // Because the parameter is typed Object, this always reaches the Object overload of
        // super.load, even when the argument is a String.
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Reaches the String overload of super.load.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (TypedRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * Reaches the Integer overload of super.load, keeping the resource annotations on the id.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Every copy path goes through copyTyped, so a copy always comes back as this subclass.
     */
    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        return copyTyped();
    }

    /**
     * Package-private, so only code in this package, such as TypedRequestManager.asType, can
     * create builders; the arguments go unchanged to RequestBuilder.
     */
    TypedRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Relies on super.clone() copying through Object.clone, which keeps the runtime class;
     * otherwise this cast would fail.
     */
    @CheckResult
    public TypedRequestBuilder<TranscodeType> copyTyped() {
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }
}
