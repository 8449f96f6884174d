package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Makes every request manager a TypedRequestManager so callers get the typed builder API.
 */
final class RequestManagerFactoryImpl implements RequestManagerProvider.Factory {
    @NonNull
    @Override
    public ImageRequestManager build(
            @NonNull ImageLoader glide,
            @NonNull RequestLifecycle lifecycle,
            @NonNull RequestTreeNode treeNode,
            @NonNull Context context) {
        return new TypedRequestManager(glide, lifecycle, treeNode, context);
    }
}
