package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView

/**
 * The topic picker dialog (TopicDialog). Declares no members beyond BaseView<TopicDialogPresenter>.
 */
interface TopicDialogView : BaseView<TopicDialogPresenter>
