/*
 * Expandable chapter node of the catalog tree. It holds a title and the given child list without
 * copying it, and starts expanded so its sections show at once.
 */
package net.belrivo.cjr.android.course.adapter.catalog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.belrivo.cjr.android.response.CatalogTitleData;

/**
 * 描述: 目录标题(章)
 */
public class CatalogTitleNode extends BaseExpandNode {
    private List<BaseNode> children;
    private CatalogTitleData title;

    public CatalogTitleNode(List<BaseNode> children, CatalogTitleData title) {
        this.children = children;
        this.title = title;
        setExpanded(true);
    }

    public CatalogTitleData getTitle() {
        return title;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // This is the same list passed to the constructor, so later changes the caller makes to it
        // show up here.
        return children;
    }
}
