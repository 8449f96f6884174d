package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

/**
 * Typed manager whose entry points return TypedRequestBuilder, so callers get typed chains without
 * casting.
 */
public class TypedRequestManager extends fs {

    @Override
    @CheckResult
    @NonNull
    public fr a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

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
    public fr f() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public fr g() {
        return asDrawable();
    }

    /**
     * Builds directly from the inherited fields a and b, passing this manager as the owner.
     */
    @CheckResult
    @NonNull
    public <ResourceType> TypedRequestBuilder<ResourceType> asType(     @NonNull Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    /**
     * The cast holds only if the superclass creates builders through asType, which this class
     * overrides via a(Class).
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.g();
    }

    /**
     * Default loads go through the drawable path, so the result is typed as Drawable.
     */
    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (TypedRequestBuilder<Drawable>) super.a(string);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadResourceId(
            @DrawableRes @Nullable @RawRes Integer resourceId) {
        return (TypedRequestBuilder<Drawable>) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public TypedRequestBuilder<Drawable> loadModel(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.a(model);
    }

    /**
     * Every options object stored is wrapped into a BitmapRequestOptions: instances pass through
     * as they are, and anything else is merged into a fresh one first.
     */
    @Override
    protected void a(@NonNull nt toApply) {
        if (toApply instanceof BitmapRequestOptions) {
            super.a(toApply);
        } else {
            super.a(new BitmapRequestOptions().a(toApply));
        }
    }

    public TypedRequestManager(@NonNull fl glide, @NonNull ms targetTracker,
                               @NonNull mx requestTracker, @NonNull Context context) {
        super(glide, targetTracker, requestTracker, context);
    }
}
