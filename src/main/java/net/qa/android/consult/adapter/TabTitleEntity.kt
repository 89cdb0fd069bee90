/*
 * Supplies a fixed title and the selected and unselected icon values to the tab layout through
 * CustomTabEntity, returning each as given.
 */
package net.qa.android.consult.adapter

import com.flyco.tablayout.listener.CustomTabEntity

class TabTitleEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
