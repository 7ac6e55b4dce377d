/*
 * Shows one account's balance and number inside a product widget card. onAttach takes the account
 * id from the arguments, onCreateView binds the balance layout and nests it in the card, and
 * onViewCreated queries account products and subscribes for the first one passing a filter built
 * on that id, with a success handler built from the presenter. showProduct then fills the bound
 * views, so it works only between onCreateView and onDestroyView. Taps on the account number and
 * on the copy button both end in shareText.
 */
package accounts.view

import app.accounts.productListCopier
import app.accounts.ProductViewModel
import app.accounts.throwableIgnorer
import accountformat.AccountNumberFormatter
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TtsSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import bindings.AccountBalanceBinding
import app.bindings2.ProductWidgetCardBinding
import app.products.CurrencyUtils
import app.dispatch2.MultiModeCallbackHandler
import app.dispatch2.TaggedCallbackHandler
import fonts.FontLoader
import app.factories.NumberFormats
import app.factories.decimalPlaces
import app.factories.formatFractionOnly
import mvp.BaseFragment
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import finance.product.ProductRules
import ui.controls.TypefaceSpan
import app.transactions.PushUtils
import com.cydalia.ncc.R as NccR
import nb.features.accounts.R as AccountsR

/**
 * Fragment showing the balance and the number of a single account,
 * wrapped into a product widget card.
 */
class AccountBalanceFragment : BaseFragment<AccountBalanceView, ProductViewModel>(), AccountBalanceView {
	/**
	 * Set in onCreateView and cleared in onDestroyView; showProduct throws IllegalStateException
	 * while it is null.
	 */
	private var binding: AccountBalanceBinding? = null
	/**
	 * Set in onAttach from the KEY argument and read by the product filter in onViewCreated.
	 */
	lateinit var accountId: String

	/**
	 * Resolved from Koin at construction and passed to PushUtils, CurrencyUtils and ProductRules
	 * in showProduct.
	 */
	private val variant : AppVariant = get()

	override fun createPresenter(): ProductViewModel {
		return ProductViewModel(get())
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		//load fragment params
		val args = arguments

		// A missing arguments bundle and a missing KEY string both end in the
		// IllegalArgumentException below; returning after the assignment is the only way past it.
		if (args != null) {
			val id = args.getString(KEY)
			if (id != null) {
				accountId = id
				return
			}
		}
		throw IllegalArgumentException("Missing product id")
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflated without a parent so it can be added to the card's widgetCard below; the
		// method's own inflater and container are not used.
		val contentView = LayoutInflater.from(context).inflate(AccountsR.layout.account_balance_widget, null, false)
		//bind the views of the balance widget, failing on the first missing one
		var missingId = AccountsR.id.balance_container
		val balanceBinding = run {
			val balanceContainer = ViewBindings.findChildViewById<ConstraintLayout>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.btn_copy
			val btnCopy = ViewBindings.findChildViewById<ImageView>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.debt_collection_warning
			val debtCollectionWarning = ViewBindings.findChildViewById<LinearLayout>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.left_balance
			val leftBalance = ViewBindings.findChildViewById<TextView>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.left_balance_container
			val leftBalanceContainer = ViewBindings.findChildViewById<LinearLayout>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.left_legend
			val leftLegend = ViewBindings.findChildViewById<TextView>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.number
			val number = ViewBindings.findChildViewById<TextView>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.number_container
			val numberContainer = ViewBindings.findChildViewById<LinearLayout>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.number_desc
			val numberDesc = ViewBindings.findChildViewById<TextView>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.number_frame
			val numberFrame = ViewBindings.findChildViewById<ConstraintLayout>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.right_balance
			val rightBalance = ViewBindings.findChildViewById<TextView>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.right_balance_container
			val rightBalanceContainer = ViewBindings.findChildViewById<LinearLayout>(contentView, missingId) ?: return@run null
			missingId = AccountsR.id.right_legend
			val rightLegend = ViewBindings.findChildViewById<TextView>(contentView, missingId) ?: return@run null
			// The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
			AccountBalanceBinding(contentView as ConstraintLayout,
					balanceContainer,
					btnCopy,
					debtCollectionWarning,
					leftBalance,
					leftBalanceContainer,
					leftLegend,
					number,
					numberContainer,
					numberDesc,
					numberFrame,
					rightBalance,
					rightBalanceContainer,
					rightLegend)
		} ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))

		binding = balanceBinding

		//wrap the balance widget into the product card
		val bannerBinding : ProductWidgetCardBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(contentView.context));
		// The card root, not contentView, is what the fragment returns as its view.
		bannerBinding.widgetCard.addView(contentView)
		return bannerBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		//find the relevant product first
		val presenter = this.presenter as ProductViewModel

		// The second argument is false; the list is flattened into single products, and
		// firstOrError keeps the first one the filter accepts or errors when none does, which goes
		// to throwableIgnorer.
		presenter.productService.getProducts(
						ProductCategory.ACCOUNT,
						false)
				//disregard products other than current account
				.flattenAsObservable(productListCopier)
				.filter(TaggedCallbackHandler(1, accountId))
				.firstOrError()
				.subscribe(MultiModeCallbackHandler(1, presenter), throwableIgnorer).also {
					// Registering the subscription lets the presenter dispose it.
					presenter.disposables.add(it)
				}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	/**
	 * Utility function to set account balance and link that to the account
	 */
	override fun showProduct(product: Product) {
		val binding = this.binding ?: throw IllegalStateException()

		// A null isFavorite counts as false; the warning also needs PushUtils.isInSet to accept
		// the variant for the set {0, 1}.
		val atm : Boolean = (product.isFavorite == true)
				&& PushUtils.isInSet(variant, setOf(0, 1))

		//when debt collection warning is shown, balance is hidden
		val debtCollectionWarning = binding.debtCollectionWarning
		val balanceContainer = binding.balanceContainer

		if (atm) {
			balanceContainer.visibility = View.GONE
			debtCollectionWarning.visibility = View.VISIBLE
		} else {
			balanceContainer.visibility = View.VISIBLE
			debtCollectionWarning.visibility = View.GONE

			// Stays empty when the product has no balance; then leftBalance keeps its earlier text
			// and the description below uses this empty text.
			var text : SpannedString = SpannedString("")
			if (product.balance != null) {
				val ctx = requireContext()

				val boldTypeface = FontLoader.load(ctx, NccR.font.ncc_fonts_bold)!!
				val regularTypeface = FontLoader.load(ctx, NccR.font.ncc_fonts_regular)!!
				// When formatted is null or empty, neither the TTS currency nor the visible suffix
				// is set.
				val formatted = CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant)
				val balance = product.balance
				if (balance != null) {
					val number = NumberFormats.formatRoundedDown(balance)
					val decimalPlaces : Int = balance.decimalPlaces()
					// At least two fraction digits are asked for: decimalPlaces 0 or 1 becomes 2,
					// while 3 stays 3.
					val decimal = balance.formatFractionOnly(Math.max(decimalPlaces , 2))

					val moneyTts = TtsSpan.MoneyBuilder()
							.setIntegerPart(number)
							.setFractionalPart(decimal.replace("\\D".toRegex(), ""))

					if (!formatted.isNullOrEmpty()) {
						moneyTts.setCurrency(formatted)
					}

					// add some semantics parsed by TtsSpans, covering the whole balance
					val formatString: MutableList<Any?> = mutableListOf(moneyTts.build())

					val currentBalance = SpannableStringBuilder()
					val start = currentBalance.length

					var segmentStart = currentBalance.length
					currentBalance.append(number)
					// Each segment gets new span instances, since setting an attached span object
					// again only moves it; a number "12" gets bold spans over [0, 2), then a
					// three-character decimal gets its own over [2, 5).
					for (span in arrayOf<Any>(TypefaceSpan(boldTypeface), StyleSpan(Typeface.BOLD), TextAppearanceSpan(ctx, NccR.style.NccText_XXLarge_Bold))) {
						currentBalance.setSpan(span, segmentStart, currentBalance.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
					}

					segmentStart = currentBalance.length
					currentBalance.append(decimal)
					for (span in arrayOf<Any>(TypefaceSpan(boldTypeface), StyleSpan(Typeface.BOLD), TextAppearanceSpan(ctx, NccR.style.NccText_XXLarge_Bold))) {
						currentBalance.setSpan(span, segmentStart, currentBalance.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
					}

					if (!formatted.isNullOrEmpty()) {
						segmentStart = currentBalance.length
						// The leading space separates currency and amount and takes the regular
						// font and the Large_Regular appearance.
						currentBalance.append(" $formatted")
						for (span in arrayOf<Any>(TypefaceSpan(regularTypeface), StyleSpan(Typeface.NORMAL), TextAppearanceSpan(ctx, NccR.style.NccText_Large_Regular))) {
							currentBalance.setSpan(span, segmentStart, currentBalance.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
						}
					}

					for (span in formatString) {
						currentBalance.setSpan(span, start, currentBalance.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
					}

					text = SpannedString(currentBalance)
				} else {
					//large empty text span
					val empty = SpannableStringBuilder()
					val emptyStart = empty.length
					empty.append(' ')
					for (span in arrayOf<Any>(TypefaceSpan(regularTypeface), TextAppearanceSpan(ctx, NccR.style.NccText_XXLarge_Regular))) {
						empty.setSpan(span, emptyStart, empty.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
					}

					text = SpannedString(empty)
				}

				binding.leftBalance.text = text
			}

			//also set the legend of the current balance
			val leftLegend = binding.leftLegend

			var resId: Int = R.string.G_Available

			//either limit reached, or negative balance, or just the raw available value
			if (ProductRules.hasLimitAlert(variant, product, true)) {
				//if the limit has been reached
				resId = R.string.G_Available
			} else if (product.balance!=null && product.balance!!.signum() == -1) {
				resId = R.string.G_Overdraft
			}

			val availability = getString(resId)
			leftLegend.text = availability

			//and also the container description
			binding.leftBalanceContainer.contentDescription = "$availability. $text"
			// Evaluated again with the same arguments; the right column is filled only when the
			// alert holds and the product has a limit.
			if (ProductRules.hasLimitAlert(variant, product, true))
			{
				//set the right hand value, if the limit is applied
				val _account = product
				val limit = _account.limit

				if (limit != null) {
					val rightBalane =
							binding.rightBalance
					rightBalane.visibility = View.VISIBLE

					//set the value of the limit
					rightBalane.text = NumberFormats.formatWithSymbol(null, limit)

					//also set the legend
					binding.rightLegend.text = getString(R.string.G_BookedBalance)
					binding.rightBalanceContainer.setContentDescription("${getString(R.string.G_BookedBalance)}. ${NumberFormats.formatWithSymbol(null, limit)}")
				}
			}
		}

		//get the visible label of the account
		val number =
				AccountNumberFormatter.normaliseIban(product.rawNumber)

		binding.number.text = number
		// This tap, like the copy button through AccountActionListener code 0, calls shareText
		// with the number.
		binding.numberFrame.setOnClickListener(TransactionActionListener(0, this, number))

		//set the listener for the button-click
		binding.btnCopy.setOnClickListener(AccountActionListener(0, this, number))

		//also the fact that they are all combined together
		binding.numberContainer.contentDescription = "${getString(R.string.G_AccountNumber)}. $number"

		//set the label of the account number
		binding.numberDesc.text = getString(R.string.G_AccountNumber)
	}

	/**
	 * Method for sharing the given string through a chooser
	 */
	fun shareText(moneyValue: String?) {
		// ACTION_SEND with the text as EXTRA_TEXT and type text/plain, shown through a chooser
		// with an empty title.
		val sharingIntent = Intent()
		sharingIntent.action = Intent.ACTION_SEND
		sharingIntent.putExtra(Intent.EXTRA_TEXT, moneyValue)
		sharingIntent.type = "text/plain"
		startActivity(Intent.createChooser(sharingIntent, ""))
	}

	companion object {
		/**
		 * Key identifier for the product data to be fed into this particular fragment
		 */
		const val KEY = "PRODUCT_KEY"
	}
}
