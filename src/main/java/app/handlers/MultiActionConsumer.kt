/*
 * Routes callbacks from several flows to one target, with an integer kind picking the branch
 * inside accept and test. The other methods ignore kind and rely only on the target's type: the
 * point accessors and the bounding box read an na_2, apply_2 writes into a LoadingCache, and f
 * turns an o7_2 text line into a result using a Matrix target. An instance therefore only works
 * through the methods that fit the target it was built with. Any other call throws
 * ClassCastException.
 */
package app.handlers

import Al.a0_2
import N5.na_2
import P5.C_2
import P5.T_2
import P5.o7_2
import P5.p9_2
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import app.cache.CacheKeyException
import app.cache.LoadingCache
import app.deposit.Account
import app.insights.PfmInsightsPresenter
import app.permissions.PermissionsCache
import app.permissions.PermissionsRepository
import app.payments.accounts.Product
import app.config.filters.DirectDebitPresenter
import listing.PagedListPresenter
import loans.LoanDetails
import loantopup.LoanTopupPresenter
import owner.OwnerPresenter
import paging.PageCalculator
import card.settings.CardTransactionsPresenter
import permissions.PermissionRules
import productselect.ProductSelectPresenter
import provider.ProviderDetails
import kotlin.math.max
import kotlin.math.min

/**
 * The suppression covers the unchecked casts of the value to List<Nothing>, of cache storage to
 * LinkedHashMap and of the target to Function1.
 */
@Suppress("UNCHECKED_CAST")
class MultiActionConsumer(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Any>, P5.G8_2<Any, Any>,
    I8.h_2<Any>, I8.g_2<Any, Any>, y7.a_2 {

    // Bounding box spanned by the corner points.
    override fun a(): Rect? {
        // A null point array makes let return null, and the inner return exits a() itself. For
        // points (2,5), (7,1) and (4,9) the result is Rect(2, 1, 7, 9). An empty array leaves left
        // and top at Integer.MAX_VALUE and right and bottom at Integer.MIN_VALUE.
        return (target as na_2).e?.let {
            var left = Integer.MAX_VALUE
            var right = Integer.MIN_VALUE
            var top = Integer.MAX_VALUE
            var bottom = Integer.MIN_VALUE
            for (point in it) {
                left = min(left, point.x)
                right = max(right, point.x)
                top = min(top, point.y)
                bottom = max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
    }

    /**
     * These accessors each return one na_2 field as it stands: b gives c, c gives e, d gives a,
     * and e gives f.
     */
    override fun b(): String? {
        return (target as na_2).c
    }

    override fun c(): Array<Point>? {
        return (target as na_2).e
    }

    override fun d(): Int {
        return (target as na_2).a
    }

    override fun e(): Int {
        return (target as na_2).f
    }

    override fun accept(obj: Any) {
        // Kinds 0, 3, 4, 6, 8, 9 and 10 have their own branches. Every other kind appends the
        // value, read as a list, to the PfmInsightsPresenter's transactions.
        when (kind) {
            0 -> {
                // A closable account shows the content; otherwise only the loading indicator is
                // hidden.
                val closable = (obj as Account).closingStatus().isClosable()
                val presenter = target as AccountPresenter
                if (closable) {
                    presenter.view().showContent()
                } else {
                    presenter.view().hideLoading()
                }
            }
            3 -> {
                val count = (obj as Number).toInt()
                val presenter = target as DirectDebitPresenter
                val config = presenter.variant
                // A zero count shows the empty state only when payments cannot be written. When
                // they can, zero falls through to the add button.
                if (!PermissionRules.canWritePayments(presenter.userAuthorisationPermissions, config) && count == 0) {
                    presenter.view().showNoAgreements()
                } else if (count > 0) {
                    presenter.view().showAgreementCount(count)
                } else {
                    presenter.view().showAddAgreementButton()
                }
            }
            4 -> {
                val list = obj as List<Nothing>
                val presenter = target as PagedListPresenter
                // A null offset stays null; otherwise it advances by the page length, so an offset
                // of 20 with 10 new items becomes 30.
                val offset = presenter.offset
                presenter.offset = if (offset != null) list.size + offset else null
                // When items is null, the page is still sent to the view but is not kept.
                presenter.items?.addAll(list)
                val size = list.size
                // The hasMore flag is derived from the configured page size and the length of this
                // page, then passed to the view with the same list.
                presenter.hasMore = PageCalculator.hasMore(presenter.pageSize, size)
                presenter.view().appendItems(list, presenter.hasMore)
            }
            6 -> {
                val event = obj as permissions2.PermissionRules
                // The bus is only used on first creation, so later events from another repository
                // still update the listener registered on the first bus.
                val rxBus = (target as PermissionsRepository).rxBus
                // Lazily creates the shared listener and registers it on the bus once.
                if (PermissionsCache.instance == null) {
                    val listener = PermissionsCache(rxBus)
                    rxBus.register(listener)
                    PermissionsCache.instance = listener
                }
                // Later events only replace the cached permissions on the one listener, with no
                // second registration.
                val listener = PermissionsCache.instance!!
                listener.cachedPermissions = event
            }
            8 -> (target as CardTransactionsPresenter).view().showTransactions(emptyList())
            9 -> {
                val presenter = target as OwnerPresenter
                // Same steps as kind 7 of MultiStepConsumer, with the two flags assigned in the
                // opposite order before refresh().
                presenter.form.setOwner(obj as String)
                presenter.loading = false
                presenter.loaded = true
                presenter.refresh()
            }
            10 -> {
                val product = obj as Product
                val presenter = target as ProductSelectPresenter
                // Both the selected and the initial product point to the same Product.
                presenter.selectedProduct = product
                presenter.initialProduct = product
            }
            else -> (target as PfmInsightsPresenter).transactions.addAll(obj as List<Nothing>)
        }
    }

    override fun apply_2(obj: Any): Any {
        // Storage must be a LinkedHashMap, and any value already under cacheKey is replaced.
        val cache = target as LoadingCache<*>
        (cache.storage as LinkedHashMap<Any?, Any?>)[cache.cacheKey] = obj
        // The value is read straight back. A non-null one goes to F8.n_2.i; otherwise a
        // CacheKeyException with an empty message goes to F8.n_2.f.
        val value = (cache.storage as LinkedHashMap<Any?, Any?>)[cache.cacheKey]
        if (value != null) {
            return F8.n_2.i(value)
        }
        return F8.n_2.f<Any>(CacheKeyException(""))
    }

    // Builds a text line, using "und" when no language was recognised.
    override fun f(obj: Any): Any {
        val line = obj as o7_2
        val points = a0_2.u(line.b)
        val text = line.d
        // The text goes through the same p9_2.b check as the language below, but falls back to an
        // empty string instead of "und".
        val value = if (p9_2.b(text)) "" else text
        val rect = a0_2.t(points)
        val language = line.f
        val languageOrUnknown = if (p9_2.b(language)) "und" else language
        val confidence = line.b.e
        val defaultList = C_2.b
        val defaultValue = T_2.e
        // The target must be a Matrix in this mode; it is handed to D7.a_2.a_3 together with the
        // text, box, points and language.
        val matrix = target as Matrix
        return D7.a_2.a_3(value, rect, points, languageOrUnknown, matrix)
    }

    override fun test(obj: Any): Boolean {
        return when (kind) {
            // Kind 2 keeps only loan details whose loan id equals the presenter's loanId. Every
            // other kind delegates to the target, which must be a function of ProviderDetails.
            2 -> (obj as LoanDetails).loan().getId() == (target as LoanTopupPresenter).loanId
            else -> (target as Function1<Any?, Boolean>).invoke(obj as ProviderDetails)
        }
    }
}
