/*
 * Hosts the five message tabs in a ViewPager and keeps their unread dots. loadData asks the
 * presenter for the counts. showRedDot marks every tab with unread messages except the one on
 * screen, then asks the server to clear them, and onRedDotCleared broadcasts that other badges can
 * drop. Selecting a tab removes its dot and, for the system and follow tabs, resets the count
 * saved in SpUtils.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.RedDotPresenterImpl;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心：学习聊天、系统消息、活动消息、关注消息、互动消息五个标签，每个标签一个
 * MessageSubPageFragment。Opened from the Home and Mine message buttons. The unread counts put a dot
 * on each tab; once they are shown the messages are marked read on the server.
 */
public class MessagePageFragment extends IBaseFragment<MinePresenterContract.RedDotPresenter>
        implements MinePresenterContract.RedDotView {

    /**
     * Tab order; each value is the MessageSubPageAdapter row type of that tab.
     */
    private static final int[] MESSAGE_TYPES = {MessageSubPageFragment.TYPE_CHAT, MessageSubPageFragment.TYPE_SYSTEM,
            MessageSubPageFragment.TYPE_ACTIVITY, MessageSubPageFragment.TYPE_ATTENTION, MessageSubPageFragment.TYPE_INTERACT};
    /**
     * Must keep the same length and order as MESSAGE_TYPES, because initView pairs the two by
     * index.
     */
    private static final String[] TITLES = {"学习聊天", "系统消息", "活动消息", "关注消息", "互动消息"};

    private PagerSlidingTabStrip mPagerTab;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_page;
    }

    @Override
    protected void loadData() {
        presenter.loadRedDot();
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.text_title_name)).setText("消息");
        view.findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitHost();
            }
        });
        mPagerTab = view.findViewById(R.id.pager_tab);
        mViewPager = view.findViewById(R.id.view_pager_message);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Index i is also the tab position that showRedDot and onPageSelected use, so
        // MESSAGE_TYPES[i] gives a tab's type from its position.
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
            fragments.add(MessageSubPageFragment.newInstance(MESSAGE_TYPES[i]));
            titles.add(TITLES[i]);
        }
        // A limit of length minus 1, here 4, keeps all five pages created at once. Every tab
        // therefore starts its own list load when the pager is set up, not when first visited.
        mViewPager.setOffscreenPageLimit(MESSAGE_TYPES.length - 1);
        mViewPager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles));
        mPagerTab.setViewPager(mViewPager);
        // The listener is registered on the tab strip, not the pager; only onPageSelected does
        // anything.
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab's dot goes once the tab has been seen.
                mPagerTab.setTabDot(position, false);
                // The selected tab's type, not its position, decides which stored count is reset.
                clearStoredCount(MESSAGE_TYPES[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The system count and the new-fans count are also kept in SpUtils for the Home and Mine tabs.
     */
    private void clearStoredCount(int type) {
        if (type == MessageSubPageFragment.TYPE_SYSTEM) {
            // Stored as the string "0". Every other tab leaves SpUtils untouched.
            SpUtils.setUnreadNum(getBaseActivity(), "0");
        } else if (type == MessageSubPageFragment.TYPE_ATTENTION) {
            SpUtils.setNewFansNum(getBaseActivity(), "0");
        }
    }

    @Override
    public void showRedDot(RedDotData redDotData) {
        // mPagerTab is assigned only in initView, so an answer that arrives before the views exist
        // is dropped.
        if (redDotData == null || mPagerTab == null) {
            return;
        }
        // The order must match the tabs; fans is the count for the follow tab, TYPE_ATTENTION.
        String[] counts = {redDotData.chat, redDotData.system, redDotData.activity, redDotData.fans, redDotData.interaction};
        int current = mViewPager.getCurrentItem();
        boolean hasUnread = false;
        for (int i = 0; i < counts.length; i++) {
            boolean unread = StringUtils.safeParseInt(counts[i]) > 0;
            hasUnread |= unread;
            // Example: on tab 0 with chat "2" and system "3", tab 0 gets no dot, tab 1 gets one,
            // and hasUnread becomes true.
            mPagerTab.setTabDot(i, unread && i != current);
        }
        // The open tab counts as seen, so its stored count is cleared as if it had just been
        // selected.
        clearStoredCount(MESSAGE_TYPES[current]);
        // A positive total is enough on its own to ask the server to clear, even when every tab
        // count is zero.
        if (hasUnread || StringUtils.safeParseInt(redDotData.totalUnreadNum) > 0) {
            presenter.clearRedDot();
        }
    }

    /**
     * The server has marked the messages read: the badges on the main tabs go.
     */
    @Override
    public void onRedDotCleared() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "action_unread_num_msg");
        map.put("unread_num", "0");
        EventBus.getDefault().post(map);
    }

    @Override
    public void setPresenter(MinePresenterContract.RedDotPresenter presenter) {
        // The passed presenter is not used; a new RedDotPresenterImpl bound to this view takes its
        // place.
        this.presenter = new RedDotPresenterImpl(this);
    }
}
