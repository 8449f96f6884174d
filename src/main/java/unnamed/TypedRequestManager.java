/*
 * RequestManager subclass that hands out TypedRequestBuilder instances. as(Class) is routed to
 * asType, which constructs the typed builder, and the load, asBitmap and asDrawable methods cast
 * super's results back to that type. setRequestOptions makes sure the options passed up are
 * BitmapRequestOptions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class TypedRequestManager extends RequestManager {

    /**
     * Overriding as makes each builder the superclass creates through as a TypedRequestBuilder,
     * and the casts in asBitmap, asDrawable and the load helpers depend on this.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    /**
     * Each load overload delegates to a named helper that calls super, so the overrides never call
     * themselves again.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable Object model) {
        return loadModel(model);
    }

    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

    /**
     * Builds directly from the inherited fields glide and context, passing this manager as the
     * owner.
     */
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> asType(     @NonNull Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * The cast holds only if the superclass creates builders through asType, which this class
     * overrides via as(Class).
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Depends on the override of as(Class) in the same way as asBitmap.
     */
    @Override
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadString(@Nullable String string) {
        // super.load builds a Drawable request through asDrawable, which is why the result is a
        // Drawable builder.
        return (TypedRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadModel(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Options that are not already BitmapRequestOptions are applied onto a new
     * BitmapRequestOptions, so super is always given that type along with the settings carried by
     * toApply.
     */
    @Override
    protected synchronized void setRequestOptions(@NonNull RequestOptions toApply) {
        if (toApply instanceof BitmapRequestOptions) {
            super.setRequestOptions(toApply);
        } else {
            super.setRequestOptions(new BitmapRequestOptions().apply(toApply));
        }
    }

    /**
     * The arguments go unchanged to RequestManager; no builder is created until as or asType is
     * called.
     */
    public TypedRequestManager(@NonNull Glide glide, @NonNull Lifecycle targetTracker,
                               @NonNull RequestManagerTreeNode requestTracker, @NonNull Context context) {
        super(glide, targetTracker, requestTracker, context);
    }
}
