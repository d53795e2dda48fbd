/*
 * Factory handed to the request retriever. It builds a new AppRequestManager on each call, passing
 * through the Glide instance, lifecycle, tree node and context.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideFactory implements RequestRetriever.ManagerFactory {
    @Override
    public final ImageRequestManager create(Glide glide, LifecycleSource lifecycle, ManagerTreeNode treeNode, Context context) {
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}
