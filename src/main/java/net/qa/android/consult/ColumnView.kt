package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Declares no members beyond BasePresenter.
 */
interface ColumnView : BasePresenter
