/*
 * Copies the required "ArticleID" extra from the launch source into mArticleID and throws
 * IllegalStateException when the extra is absent; ContentDetailsActivity.start writes that key.
 */
package net.lanrolia.mall.community;

import com.f2prateek.dart.Dart;

public class ContentDetailsActivity$$ExtraInjector {
    public static void inject(final Dart.Finder finder, final net.lanrolia.mall.community.ContentDetailsActivity target, final java.lang.Object source) {
        java.lang.Object object;
        object = finder.getExtra(source, "ArticleID");
        if (object == null) {
            throw new IllegalStateException("Required extra with key 'ArticleID' for field 'mArticleID' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        // The Object is unboxed to int, so the extra must have been stored as an Integer.
        target.mArticleID = (int) object;
    }
}
