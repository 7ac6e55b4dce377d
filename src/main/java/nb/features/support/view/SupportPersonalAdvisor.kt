package nb.features.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cydalia.internal.AdvisorItemBinder
import app.cydalia.internal.AdvisorListView
import app.support.AdvisorsLoader
import app.support.ErrorDetailLogger
import app.support.MeetingListPresenter
import app.support.faq.AdvisorViewHolder
import app.support.faq2.AdvisorsBinding
import io.reactivex.rxjava3.internal.operators.single.SingleMap as SourceOperator
import app.dispatch.CallbackDispatcher
import app.actions.ActionHandler
import app.prebooking.PreBookedMeetingAdvisor
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.NccHeader
import com.squareup.picasso.Picasso
import nb.common.config.AppVariant
import nb.common.networking.picasso.AuthenticatingPicasso
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.support.R
import meetings.contract.CardActionHandler
import androidx.viewbinding.ViewBindings
import presenter.resolveDefault
import presenter.injectLazy

internal class SupportPersonalAdvisor: MvpFrameLayout<AdvisorListView, MeetingListPresenter>,
    AdvisorListView {

    /**
     * This is declared before personalAdvisorAdapter because createAdapter reads config. Property
     * initializers run before any constructor body, so config is set by the time initLayout first
     * touches the adapter.
     */
    private val config: AppVariant = resolveDefault(AppVariant::class.java)
    private var advisorsFetchedListener: (() -> Unit)? = null
    private var binding: AdvisorsBinding? = null

    /**
     * Throws IllegalArgumentException while binding is null, which is the case after
     * onDetachedFromWindow.
     */
    private val requiredBinding: AdvisorsBinding
        get() = requireNotNull(binding)

    private val personalAdvisorAdapter by lazy { createAdapter(this) }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    override fun createPresenter() = MeetingListPresenter(
        resolveDefault(CardActionHandler::class.java),
        injectLazy(Picasso::class.java, AuthenticatingPicasso.qualifier())
    )

    /**
     * Only the empty path notifies the fetched listener. showAdvisors does not call it.
     */
    override fun showEmptyState() {
        advisorsFetchedListener?.invoke()
    }

    override fun showAdvisors(personalAdvisors: List<PreBookedMeetingAdvisor>) {
        // Items are set before the list and title become visible.
        personalAdvisorAdapter.setItems(personalAdvisors)

        requiredBinding.apply {
            advisorsListTitle.visibility = View.VISIBLE
            advisorsListTitle.text = if (config.getClientType() == 0) {
                context.getString(UiToolkitResources.string.MySupport_PersonalAdviser_MainTitle)
            } else {
                context.getString(UiToolkitResources.string.MySupport_PersonalAdviser_MainTitle_CORP)
            }
            advisorsList.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(presenter) {
            SourceOperator<Any?, Any?>(meetingService.getAdvisors(), AdvisorsLoader(0, this))
                .subscribe(AdvisorsLoader(1, this), ErrorDetailLogger)
                .also(disposables::add)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    fun initLayout() {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.personal_advisors_layout, this, false)
        addView(layout)
        // missingId always holds the id of the last lookup, so the exception names the view that
        // was not found.
        var missingId = R.id.advisors_list
        val advisorsList = ViewBindings.findChildViewById(layout, missingId) as RecyclerView?
        if (advisorsList != null) {
            missingId = R.id.advisors_list_title
            val advisorsListTitle = ViewBindings.findChildViewById(layout, missingId) as NccHeader?
            if (advisorsListTitle != null) {
                // The root of personal_advisors_layout must be a LinearLayout, or this cast throws
                // ClassCastException.
                binding = AdvisorsBinding(layout as LinearLayout, advisorsList, advisorsListTitle)

                requiredBinding.advisorsList.apply {
                    layoutManager = LinearLayoutManager(context).apply { setOrientation(1) }
                    adapter = personalAdvisorAdapter
                }
                return
            }
        }
        // This is reached when either child view is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    fun setPersonalAdvisorsFetchedListener(listener: () -> Unit) {
        this.advisorsFetchedListener = listener
    }

    companion object {
        fun createAdapter(advisor: SupportPersonalAdvisor): ItemAdapter {
            return ItemAdapter(AdapterRegistry().apply {
                register(
                    PreBookedMeetingAdvisor::class.java,
                    R.layout.personal_advisor_layout,
                    AdvisorViewHolder::class.java,
                )
                // Rows get a click listener only for variant type 0. Other variants bind rows
                // without one.
                if (advisor.config.getVariantType() == 0) {
                    setClickListener(
                        PreBookedMeetingAdvisor::class.java,
                        SingleShotBinder(ActionHandler(4, advisor)),
                    )
                }
                setBinder(PreBookedMeetingAdvisor::class.java, AdvisorItemBinder(advisor))
            })
        }
    }
}
