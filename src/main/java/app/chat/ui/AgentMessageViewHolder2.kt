/*
 * Binds one agent or bot chat message into a reused row. It formats the text, rebuilds the option
 * views under optionButtons, and sets avatars, padding, accessibility text and the thumbs up/down
 * feedback controls. bind is the entry point and calls createOptionButton and calculateCardWidth.
 * Every option view routes its click through pick, which marks the option visited and passes it to
 * item.onAction. The feedback checkboxes write item.messageFeedback through submitFeedback, which
 * forwards it to item.onFeedback. In landscape, a MaxWidthUpdater is posted to messageText during
 * each bind, so it runs after the current layout pass.
 */
package app.chat.ui

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.additionaldata.ButtonWithImageData
import app.additionaldata.ElementType
import app.cards.CardTypeResolver as CardInfoService
import app.chat3.ChatOpenAppButton
import app.formatting.AMOUNT_REGEX
import app.formatting.HtmlFormatter
import app.formatting.sanitize
import app.ui6.linkify
import app.loans.CAR_LOAN_PRODUCT_CODES
import app.model.AdditionalMessageFeedbackData
import app.model.MessageFeedback
import app.payments.accounts.LoanGroup
import app.payments.accounts.ProductCategory
import app.text.matchesPattern
import app.ui.util.getStringOrDefault
import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Picasso
import presenter.injectLazy
import java.util.Locale
import nb.common.networking.picasso.NonAuthenticatingPicasso
import nb.features.textchat.R
import nb.features.textchat.model.ChatResponseOption
import nb.features.textchat.view.CallOptionButton
import nb.features.textchat.view.TextChatImageCard
import nb.features.textchat.view.TextChatOptionButton
import nb.features.textchat.view.TextChatRichButton
import textchat.items.AgentMessageItem
import textchat.items.ChatEvent
import textchat.items.ChatEvent.ViewType
import com.cydalia.ncc.R as NccResources
import nb.common.assets.loan_icons.R as LoanIcons
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Views are looked up once here and reused for every message this holder shows, so bind must reset
 * each piece of view state it changes; the layout must contain every id looked up below or
 * findViewById fails.
 */
class AgentMessageViewHolder2(root: ConstraintLayout) : BaseChatViewHolder(root) {

    /**
     * Public fields, like the two checkboxes, so code handed this holder (MaxWidthUpdater and
     * ChatFeedbackListener both receive this) can reach them.
     */
    @JvmField val messageText: TextView = root.findViewById(R.id.chat_message)
    private val agentAvatar: ImageView = root.findViewById(R.id.agent_avatar)
    private val botAvatar: LottieAnimationView = root.findViewById(R.id.bot_avatar)
    private val textChatItem: View = root.findViewById(R.id.text_chat_item)
    private val chatBubble: View = root.findViewById(R.id.chat_bubble)
    private val optionButtons: LinearLayout = root.findViewById(R.id.option_buttons)
    private val feedbackLayout: LinearLayout = root.findViewById(R.id.feedback_layout)
    @JvmField val thumbUpCheckBox: CheckBox = root.findViewById(R.id.checkbox_thumb_up)
    @JvmField val thumbDownCheckBox: CheckBox = root.findViewById(R.id.checkbox_thumb_down)
    /**
     * Resolved lazily, so injection happens only when a CARD rich button with showIcon is bound.
     */
    private val cardInfoService by injectLazy(CardInfoService::class.java)

    /**
     * The instance registered under NonAuthenticatingPicasso's tag; it is used only for image
     * cards that are not cached locally.
     */
    private val picasso by injectLazy(Picasso::class.java, NonAuthenticatingPicasso.tag())

    override fun getEnterAnimation(): Int = R.anim.slide_in_left

    /**
     * previousItemType picks the top padding; nextItemType and lastIntentId decide whether
     * feedback is shown; animate controls the avatars and the spoken announcement.
     */
    override fun bind(item: ChatEvent, previousItemType: ViewType, nextItemType: ViewType, lastIntentId: String?, animate: Boolean) {
        // Throws IllegalArgumentException for any other ChatEvent; after it, item is smart-cast to
        // AgentMessageItem.
        require(item is AgentMessageItem)

        val isChatBot = item.isChatBot
        // autoLinkMask is set before the text is assigned on the next statement, because TextView
        // applies auto-linking when text is set. Bot messages are HTML with auto-linking off;
        // agent messages stay plain with web, email and phone linking on.
        val text: CharSequence = messageText.run {
            if (isChatBot) {
                autoLinkMask = 0
                HtmlFormatter.formatHtml(context, item.message)
            } else {
                autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                item.message
            }
        }
        messageText.text = text

        // Link clicks go to item.onLinkClick; when that is null, a click does nothing.
        messageText.linkify(item.isChatBot, { url -> item.onLinkClick?.invoke(url) })

        // Without this, buttons from the message previously bound to this recycled holder would
        // remain.
        optionButtons.removeAllViews()
        val margin = optionButtons.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_x_small)
        // True when any option is a VIDEO or IMAGE; an option with null additionalData gives null,
        // which is not in the array.
        val hasMedia = item.options.any {
            it.additionalData?.getElementType() in arrayOf(ElementType.VIDEO, ElementType.IMAGE)
        }
        // With media, the side padding is the small margin and the bubble loses its bottom padding
        // so cards reach its edge. Otherwise the bubble's bottom padding copies its top, e.g. top
        // 12px gives bottom 12px.
        if (hasMedia) {
            optionButtons.setPadding(margin, 0, margin, 0)
            chatBubble.setPadding(chatBubble.paddingLeft, chatBubble.paddingTop, chatBubble.paddingRight, 0)
        } else {
            val padding = optionButtons.resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_large)
            optionButtons.setPadding(padding, 0, padding, 0)
            chatBubble.setPadding(chatBubble.paddingLeft, chatBubble.paddingTop, chatBubble.paddingRight, chatBubble.paddingTop)
        }

        if (optionButtons.context.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            messageText.post(MaxWidthUpdater(hasMedia, this, item, margin))
        }

        // The container is hidden for an empty option list, but the loop below still runs
        // harmlessly.
        optionButtons.isVisible = item.options.isNotEmpty()
        // Each option becomes at most one view: a call button, a URL button or media card, a rich
        // product button, or a plain button. Options with neither a name nor extras add nothing.
        item.options.forEachIndexed { index, option ->
            when {
                option.additionalData?.getElementType() == ElementType.PRE_AUTHENTICATED_CALL_BUTTON -> {
                    val callButton = CallOptionButton(optionButtons.context, null, 0, option)

                    callButton.setButtonClickListener { option.pick(item) }

                    optionButtons.addView(callButton)
                }
                else -> {
                    val optionName = option.displayName
                    // A non-media URL option goes through createOptionButton, which returns a
                    // ChatOpenAppButton because isUrl is true; it is skipped if it has no display
                    // name.
                    if (option.isUrl()) {
                        if (option.additionalData?.getElementType() != ElementType.VIDEO
                                && option.additionalData?.getElementType() != ElementType.IMAGE) {
                            if (optionName != null) {
                                optionButtons.addView(createOptionButton(optionName, option, item))
                            }
                        } else {
                            // additionalData is non-null here because its element type matched
                            // VIDEO or IMAGE, so this block always runs.
                            option.additionalData?.also { additionalData ->
                                val optionUrl = option.url
                                // A media option must carry a URL; a null url throws
                                // IllegalArgumentException.
                                require(optionUrl != null)
                                val card = TextChatImageCard(optionButtons.context)
                                // Wide media (aspectRatio above 1) gets half the base width.
                                // Example: base 600px with aspect 1.5 gives width 300px and, for
                                // an uncached image, height 450px.
                                val cardWidth = calculateCardWidth(item, margin).let {
                                    if (additionalData.aspectRatio > 1) {
                                        it / 2
                                    } else {
                                        it
                                    }
                                }
                                // Videos and locally cached images wrap their content; other
                                // images get a fixed height, width times aspectRatio truncated to
                                // Int.
                                val cardHeight = if (additionalData.getElementType() == ElementType.VIDEO || additionalData.isCachedLocally) {
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                } else {
                                    (cardWidth * additionalData.aspectRatio).toInt()
                                }
                                card.layoutParams = LinearLayout.LayoutParams(cardWidth, cardHeight)
                                card.setOnClickListener {
                                    option.pick(item)
                                }
                                card.binding.apply {
                                    if (additionalData.getElementType() == ElementType.IMAGE) {
                                        details.isVisible = false
                                        // The image's bottom padding is copied from the card's top
                                        // padding so image cards are spaced evenly.
                                        image.setPadding(image.paddingLeft, image.paddingTop, image.paddingRight, card.topPadding)
                                        optionName?.also {
                                            card.setImageContentDescription(it)
                                        }
                                        // Locally cached images are not fetched;
                                        // card.showError(null) is called instead.
                                        if (additionalData.isCachedLocally) {
                                            card.showError(null)
                                        } else {
                                            // The card is passed as Picasso's load callback.
                                            picasso.load(optionUrl).into(image, card)
                                        }
                                    } else {
                                        // Video cards show their details area; its bottom text
                                        // item is shown only when the URL matches the
                                        // YouTube-style pattern below, and a null URL counts as no
                                        // match.
                                        details.isVisible = true
                                        val isYouTubeUrl = option.url?.let { url ->
                                            matchesPattern(
                                                "^https?://?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(/(?:[\\w\\-]+\\?v=|feature=|watch\\?|e/|embed/|v/)?)([\\w\\-]+)(\\S+)?$",
                                                url
                                            )
                                        } ?: false
                                        details.bottomTextItem?.isVisible = isYouTubeUrl
                                        optionName?.also {
                                            card.setTitle(optionName)
                                        }
                                    }
                                }
                                optionButtons.addView(card)
                            }
                        }
                    } else {
                        // At index 0, getOrNull(-1) returns null, so the first option never counts
                        // as following media.
                        val previousIsMedia = arrayOf(ElementType.IMAGE, ElementType.VIDEO).contains(
                                item.options.getOrNull(index - 1)?.additionalData?.getElementType())
                        // Rich product buttons are driven by additionalData.extras; without
                        // extras, a named option falls back to a plain button.
                        val cardExtras = option.additionalData?.extras
                        if (cardExtras != null || optionName != null) {
                            if (cardExtras != null) {
                                val context = optionButtons.context
                                // The string argument is ignored; a click only picks the option.
                                val onClickListener: (String) -> Unit = { option.pick(item) }
                                val cardButton = TextChatRichButton(context)
                                val isFirstLinePrimary = cardExtras.firstLineStyle == ButtonWithImageData.TextStyle.PRIMARY
                                val isSecondLinePrimary = cardExtras.secondLineStyle == ButtonWithImageData.TextStyle.PRIMARY
                                val isThirdLinePrimary = cardExtras.thirdLineStyle == ButtonWithImageData.TextStyle.PRIMARY
                                var title = option.displayName
                                // The resource key suffix prefers the sanitized product name and
                                // falls back to the product code.
                                val productName = sanitize(cardExtras.productName)
                                val keySuffix = productName ?: cardExtras.productCode
                                val keyPrefix = when (cardExtras.productCategory) {
                                    ProductCategory.LOAN -> "Loans_LoanCategory_"
                                    ProductCategory.CARD -> "Cards_Household_CardDetails_ProductId_"
                                    ProductCategory.ACCOUNT -> "ProductCode_"
                                    else -> null
                                }
                                // Example: an ACCOUNT with productName "abc" gives the key
                                // "ProductCode_ABC"; uppercase uses Locale.ROOT so the key does
                                // not change with the device language.
                                val resourceKey = "$keyPrefix${keySuffix?.uppercase(Locale.ROOT)}"
                                // LOAN uses productName as the lookup default and the generic loan
                                // string when that yields null; CARD defaults to the generic card
                                // string; ACCOUNT and other categories may end up null.
                                val localizedName: String? = when (cardExtras.productCategory) {
                                    ProductCategory.LOAN -> context.getStringOrDefault(resourceKey, productName)
                                        ?: context.getString(UiToolkitR.string.Loans_Property_Loan)
                                    ProductCategory.CARD -> context.getStringOrDefault(
                                        resourceKey,
                                        context.getString(UiToolkitR.string.Cards_Property_Card)
                                    )
                                    ProductCategory.ACCOUNT -> context.getStringOrDefault(resourceKey, null)
                                    else -> null
                                }

                                // Title precedence: with useLocalizedTitle, localizedName then
                                // productName; without it, productName. When neither applies, the
                                // option's displayName stays.
                                if (cardExtras.useLocalizedTitle == true) {
                                    if (localizedName != null) {
                                        title = localizedName
                                    } else if (productName != null) {
                                        title = productName
                                    }
                                } else if (productName != null) {
                                    title = productName
                                }

                                // A localized second line falls back to secondLineText when
                                // localizedName is null.
                                var secondLine: String?
                                if (cardExtras.useLocalizedSecondLine == true) {
                                    secondLine = localizedName ?: cardExtras.secondLineText
                                } else {
                                    secondLine = cardExtras.secondLineText
                                    // Applies only to LOAN text starting with an ASCII hyphen or
                                    // U+2212 minus.
                                    if (secondLine != null && cardExtras.productCategory == ProductCategory.LOAN &&
                                            (secondLine.startsWith("-") || secondLine.startsWith("\u2212"))) {
                                        // Negative loan amounts are shown without their sign
                                        if (AMOUNT_REGEX.matches(secondLine.replace(" ", ""))) {
                                            // The amount check ignores spaces, but drop(1) removes
                                            // just the single leading sign, so the displayed
                                            // spacing is kept.
                                            secondLine = secondLine.drop(1)
                                        }
                                    }
                                }

                                // The third line uses localizedName only when the flag is true and
                                // it is non-null; otherwise thirdLineText.
                                val thirdLine = (if (cardExtras.useLocalizedThirdLine == true) localizedName else null)
                                    ?: cardExtras.thirdLineText
                                val lines = Triple(title, secondLine, thirdLine)

                                // A null title becomes empty; unlike the second and third lines,
                                // the title is not sanitized here.
                                val firstLineText = lines.first ?: ""
                                TextChatRichButton.applyLineText(cardButton.binding.firstLineText, firstLineText, isFirstLinePrimary)
                                val secondLineText = sanitize(lines.second) ?: ""
                                TextChatRichButton.applyLineText(cardButton.binding.secondLineText, secondLineText, isSecondLinePrimary)
                                val thirdLineText = sanitize(lines.third) ?: ""
                                TextChatRichButton.applyLineText(cardButton.binding.thirdLineText, thirdLineText, isThirdLinePrimary)

                                val isSupportedCategory = listOf(ProductCategory.CARD, ProductCategory.LOAN, ProductCategory.ACCOUNT)
                                    .contains(cardExtras.productCategory)
                                // Icons are set only when showIcon is true and the category is
                                // supported, otherwise hideIcons runs. An ACCOUNT with showIcon
                                // true matches neither inner branch, so no icon call is made.
                                if (cardExtras.showIcon == true && isSupportedCategory) {
                                    if (cardExtras.productCategory == ProductCategory.CARD) {
                                        // The product code is lowercased with Locale.ROOT before
                                        // the card type lookup.
                                        val cardInfo = cardInfoService.createEngine(
                                            cardExtras.productCode?.lowercase(Locale.ROOT),
                                            cardExtras.cardType
                                        )
                                        // getIdentifier returns 0 when no drawable named
                                        // card_default exists in the app package.
                                        val defaultIcon = cardButton.resources
                                            .getIdentifier("card_default", "drawable", context.packageName)
                                        // If applying the resolved thumbnail throws, the default
                                        // card icon is used instead of failing the bind.
                                        if (runCatching { cardButton.setLeftIcon(cardInfo.thumbRes) }.isFailure) {
                                            cardButton.setLeftIcon(defaultIcon)
                                        }
                                        cardExtras.cardStatus?.let { cardButton.setCardStatus(it) }
                                    } else if (cardExtras.productCategory == ProductCategory.LOAN) {
                                        // The icon is chosen by the LoanGroup constant's ordinal,
                                        // so reordering that enum changes which icon each group
                                        // gets; a null group uses UNKNOWN's ordinal.
                                        val loanGroup = cardExtras.loanGroup ?: LoanGroup.UNKNOWN
                                        val productCode = cardExtras.productCode
                                        cardButton.setRightIcon(
                                            when (loanGroup.ordinal) {
                                                0 -> LoanIcons.drawable.loan_icon_flex
                                                1 -> LoanIcons.drawable.loan_icon_house
                                                2 -> LoanIcons.drawable.loan_icon_limit
                                                // Ordinal 3 picks car, study or other from the
                                                // product code; every other ordinal gets the generic
                                                // icon.
                                                3 -> if (CAR_LOAN_PRODUCT_CODES.contains(productCode)) {
                                                    LoanIcons.drawable.loan_icon_car
                                                } else if (productCode == "FI50000") {
                                                    LoanIcons.drawable.loan_icon_study
                                                } else {
                                                    LoanIcons.drawable.loan_icon_other
                                                }
                                                else -> LoanIcons.drawable.loan_icon_other
                                            }
                                        )
                                    }
                                } else {
                                    cardButton.hideIcons()
                                }

                                // Joins the non-blank lines with newlines, e.g. "Savings", "",
                                // "Main" gives "Savings\nMain"; the listener it is passed to
                                // ignores it.
                                val selectedText = StringBuilder(firstLineText)
                                if (secondLineText.isNotBlank()) {
                                    selectedText.append("\n" + secondLineText)
                                }
                                if (thirdLineText.isNotBlank()) {
                                    selectedText.append("\n" + thirdLineText)
                                }
                                cardButton.setButtonClickListener { onClickListener(selectedText.toString()) }
                                // Options of a hidden item render but cannot be clicked.
                                cardButton.isEnabled = !item.isHidden
                                optionButtons.addView(cardButton)
                            } else {
                                // Holds because extras are null here and the check above required
                                // extras or a name.
                                require(optionName != null)
                                val button = createOptionButton(optionName, option, item)
                                // setPadding replaces all four sides, leaving only a top gap of
                                // one margin below a media card.
                                if (previousIsMedia) button.setPadding(0, margin, 0, 0)
                                optionButtons.addView(button)
                            }
                        }
                    }
                }
            }
        }

        // selfPadding and otherPadding come from the base class; the gap depends only on whether
        // the previous row is the user's own message.
        val topPadding =
            if (previousItemType == ViewType.VIEWTYPE_SELF_MESSAGE) selfPadding
            else otherPadding
        textChatItem.setPadding(0, topPadding, 0, 0)

        // When animating, exactly one avatar is shown. Otherwise both become INVISIBLE, which
        // keeps their layout space so rows stay aligned.
        if (animate) {
            botAvatar.isVisible = isChatBot
            agentAvatar.isVisible = !(botAvatar.isVisible)
        } else {
            agentAvatar.isInvisible = true
            botAvatar.isInvisible = true
        }

        // Make sure the message text always has a compat accessibility delegate
        ViewCompat.setAccessibilityDelegate(
            messageText,
            ViewCompat.getAccessibilityDelegate(messageText) ?: AccessibilityDelegateCompat()
        )

        // Feedback is offered only when no typing indicator follows, the message has an intent id
        // different from lastIntentId, and it is not highlighted; every other case hides it.
        if (nextItemType != ViewType.VIEWTYPE_AGENT_TYPING &&
                item.intentId != null &&
                item.intentId != lastIntentId &&
                !item.isHighlighted) {

            // Listeners are removed first so restoring the stored state below does not call
            // submitFeedback.
            thumbUpCheckBox.setOnCheckedChangeListener(null)
            thumbDownCheckBox.setOnCheckedChangeListener(null)

            when (item.messageFeedback) {
                MessageFeedback.UP -> {
                    thumbUpCheckBox.isChecked = true
                    thumbDownCheckBox.isChecked = false
                }
                MessageFeedback.DOWN -> {
                    thumbUpCheckBox.isChecked = false
                    thumbDownCheckBox.isChecked = true
                }
                else -> {
                    thumbUpCheckBox.isChecked = false
                    thumbDownCheckBox.isChecked = false
                }
            }

            feedbackLayout.isVisible = true

            // Both checkboxes follow item.isEnabled, so a disabled item shows its feedback but
            // cannot change it.
            thumbDownCheckBox.isEnabled = item.isEnabled
            thumbUpCheckBox.isEnabled = item.isEnabled

            // Checking up clears down with its listener detached, so no UNKNOWN is sent for the
            // down box, then reattaches it and submits UP. Unchecking up submits UNKNOWN.
            thumbUpCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    thumbDownCheckBox.setOnCheckedChangeListener(null)
                    thumbDownCheckBox.isChecked = false
                    thumbDownCheckBox.setOnCheckedChangeListener(ChatFeedbackListener(this, item))
                    submitFeedback(MessageFeedback.UP, item)
                } else {
                    submitFeedback(MessageFeedback.UNKNOWN, item)
                }
            }
            thumbDownCheckBox.setOnCheckedChangeListener(ChatFeedbackListener(this, item))

        } else {
            feedbackLayout.isVisible = false
        }

        // The whole row is read as the prefix, a comma and the already formatted message text.
        val agentWrotePrefix = textChatItem.resources.getString(UiToolkitR.string.Chat_agent_wrote)

        textChatItem.contentDescription = agentWrotePrefix + ", " + messageText.text

        // Only animated rows announce, 500 ms after binding.
        if(animate){
            textChatItem.postDelayed({
                textChatItem.announceForAccessibility(agentWrotePrefix)
            }, 500)
        }
    }

    /**
     * The bot avatar is visible only after an animated bind of a bot message, so other rows skip
     * its animation.
     */
    override fun playEnterAnimation() {
        super.playEnterAnimation()
        if (botAvatar.isVisible) {
            botAvatar.playAnimation()
        }
    }

    /**
     * Cancels the avatar animation before the base class clears its own.
     */
    override fun clearEnterAnimation() {
        if (botAvatar.isVisible) {
            botAvatar.cancelAnimation()
        }
        super.clearEnterAnimation()
    }

    /**
     * URL options get a ChatOpenAppButton, returned as TextChatOptionButton; options already
     * visited show a check icon.
     */
    fun createOptionButton(
        optionName: String,
        option: ChatResponseOption,
        item: AgentMessageItem
    ): TextChatOptionButton {
        return if (option.isUrl()) {
            ChatOpenAppButton(optionButtons.context)
        } else {
            TextChatOptionButton(optionButtons.context)
        }.apply {
            setDisplayName(optionName)
            setButtonClickListener { option.pick(item) }
            isEnabled = !(item.isHidden)
            if (option.isVisited()) {
                setIcon(NccResources.drawable.ncc_confirmation_check_icon)
            }
        }
    }

    /**
     * Marks the option picked and hands it to the item's action handler, as ChatOptionAction does
     * for the options of the older agent message row; the handler's second argument is null.
     */
    private fun ChatResponseOption.pick(item: AgentMessageItem) {
        // The option is marked visited before the handler runs, so later binds draw its check
        // icon.
        setVisited()
        item.onAction?.invoke(this, null)
    }

    /**
     * Example: a 40px avatar, 8px left margin and 4px margin give 56px. A 16px marginEnd gives 12
     * + 16 = 28px. A 1000px chat gives 1000 - 28 - 56 = 916px in portrait and 458px in landscape.
     */
    fun calculateCardWidth(item: AgentMessageItem, margin: Int): Int {
        val chatIconSizePlusMargin = optionButtons.resources.run {
            getDimensionPixelSize(R.dimen.text_chat_avatar_size) +
                getDimensionPixelSize(R.dimen.text_chat_avatar_left_margin)
        } + (2 * margin)
        val chatItemRightMargin =
            (3 * margin) + ((textChatItem.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
        // onDeferredAction, when present, supplies the width. Otherwise the view's width is used,
        // which is 0 before the first layout.
        val chatWidth = item.onDeferredAction?.invoke() as Int? ?: textChatItem.width
        val maxCardWidth = chatWidth - chatItemRightMargin - chatIconSizePlusMargin
        return if (optionButtons.context.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            maxCardWidth / 2
        } else {
            maxCardWidth
        }
    }

    companion object {

        /**
         * Static so ChatFeedbackListener and Java callers can submit without a holder instance.
         */
        @JvmStatic
        fun submitFeedback(feedback: MessageFeedback, item: AgentMessageItem) {
            // Throws if the item has no intent id; bind shows feedback only when one exists.
            requireNotNull(item.intentId)
            // Stored on the item first, so a later bind restores the checkbox state from it.
            item.messageFeedback = feedback
            // Feedback is reported only when onFeedback is set.
            item.onFeedback?.invoke(AdditionalMessageFeedbackData(item.intentId!!, feedback.value))
        }

    }
}
