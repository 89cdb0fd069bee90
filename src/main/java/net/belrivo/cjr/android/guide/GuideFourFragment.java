/*
 * Supplies the fourth and last guide page's layout to GuidePageActivity's pager; its view and data
 * hooks are left empty.
 */
package net.belrivo.cjr.android.guide;

import android.view.View;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;

public class GuideFourFragment extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_four;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {

    }
}
