package app.error.logging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.disputes.binding.WelleZaQuestionBinding
import app.ui.listeners2.ActionLambda
import app.welleza.summary.BaseFragment
import app.welleza.ui.StateSource

/**
 * One question of the card dispute flow, with its answers as checkable rows. The view model's
 * titles map each question id to its question; this screen shows the entry under [questionId].
 */
abstract class WelleZaQuestionFragment : BaseFragment() {

    /** Supplies the questions (its titles) of this screen. */
    abstract val viewModel: StateSource

    /** The id of this question screen, which also keys its question in the titles map. */
    abstract val layoutId: Int

    val questionId: Int
        get() = layoutId

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        WelleZaQuestionBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new map redraws the question and its answers.
        val showQuestion = ActionLambda(1, this)
        viewModel.titles.observe(viewLifecycleOwner, Observer<Any?> { showQuestion(it) })
    }
}
