/*
 * Shows the user agreement as a scrolling vertical list. initView wires the back button to
 * exitHost and sets the title. It then attaches the lazily built UserProtocolAdapter to the
 * RecyclerView and appends every line from AgreementText.getAgreementLines() as one row each.
 */
package net.belrivo.cjr.android.login

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.ralmevio.android.utils.AgreementText

class UserProtocolFragment : BaseFragment() {

    /**
     * Built on first access, which happens in initView when it is attached to the RecyclerView.
     */
    private val adapter by lazy { UserProtocolAdapter(R.layout.item_protocol_layout) }

    override fun initView(rootView: View) {
        // 设置标题
        requireView().findViewById<ImageView>(R.id.image_title_back).setOnClickListener { exitHost() }
        requireView().findViewById<TextView>(R.id.text_title_name).text = "用户协议"
        // 设置适配器
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rl_protocol).apply {
            this.layoutManager = layoutManager
            adapter = this@UserProtocolFragment.adapter
        }
        adapter.addData(AgreementText.getAgreementLines())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_protocol
    }

    /**
     * Nothing to load here, since all content comes from AgreementText in initView.
     */
    override fun loadData() {
    }
}
