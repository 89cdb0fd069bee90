package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Presenter of the topic picker dialog. Declares no members beyond BasePresenter.
 */
interface TopicDialogPresenter : BasePresenter
