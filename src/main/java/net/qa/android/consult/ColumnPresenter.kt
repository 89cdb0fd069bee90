package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView

/**
 * Declares no members beyond BaseView<ColumnView>.
 */
interface ColumnPresenter : BaseView<ColumnView>
