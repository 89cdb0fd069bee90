/*
 * Leaf node of the catalog tree that wraps one section's data with a checked flag, which starts
 * false and changes only through setChecked.
 */
package net.belrivo.cjr.android.course.adapter.catalog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.belrivo.cjr.android.response.CatalogSectionData;

/**
 * 描述: 目录小节
 */
public class CatalogSectionNode extends BaseNode {

    private CatalogSectionData section;
    private boolean checked;

    public CatalogSectionNode(CatalogSectionData section) {
        this.section = section;
        this.checked = false;
    }

    public CatalogSectionData getSection() {
        return section;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returning null marks the section as having no child nodes to show beneath it.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
