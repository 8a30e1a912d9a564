/*
 * Glide calls build whenever it needs a request manager, and this factory answers with a
 * GlideRequests, passing Glide's lifecycle, tree node and context straight through.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.callebex.zhihuijiayou.GlideRequests;

/**
 * Makes Glide's request managers GlideRequests (see GeneratedAppGlideModuleImpl).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // No setup beyond the constructor happens here.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
