/*
 * Glide request manager factory, returned by AppGlideModuleImpl, that builds a TypedRequestManager
 * for each lifecycle Glide asks about. It passes the Glide instance, lifecycle, tree node and
 * context through unchanged.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

final class RequestManagerFactoryImpl implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    @Override
    public RequestManager build(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        return new TypedRequestManager(glide, lifecycle, treeNode, context);
    }
}
