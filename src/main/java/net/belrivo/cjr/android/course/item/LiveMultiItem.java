/*
 * Row model for a live list, typed by itemType for a multi-type adapter. A row holds a
 * FragmentManager with a flag, a text, a LiveItem, or only its type. flag is false unless the
 * first constructor sets it, and the other payloads that were not set stay null.
 */
package net.belrivo.cjr.android.course.item;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.LiveItem;

public class LiveMultiItem implements MultiItemEntity {

    private int itemType;

    private String text;
    private LiveItem live;
    private boolean flag = false;
    private FragmentManager fragmentManager;

    /**
     * The only constructor that sets flag or stores a FragmentManager.
     */
    public LiveMultiItem(int itemType, FragmentManager fragmentManager, boolean flag) {
        this.itemType = itemType;
        this.fragmentManager = fragmentManager;
        this.flag = flag;
    }

    /**
     * The argument named subtitle is stored in text and read back through getText.
     */
    public LiveMultiItem(int itemType, String subtitle) {
        this.itemType = itemType;
        this.text = subtitle;
    }


    public LiveMultiItem(int itemType, LiveItem liveItem) {
        this.itemType = itemType;
        this.live = liveItem;
    }

    public LiveMultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }


    public LiveItem getLive() {
        return live;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public boolean isFlag() {
        return flag;
    }
}
