package loan.ui

import app.loan.LoanTerms
import app.loans3.LoanConversionService
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.SingleSubject
import org.junit.Assert.assertFalse
import org.junit.Test
import java.lang.reflect.Proxy

/** Clearing the presenter cancels the conversion terms request it started. */
class LoanConversionPresenterTest {

    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun clearingDisposesTheTermsRequest() {
        val terms = SingleSubject.create<LoanTerms>()
        val service = object : LoanConversionService {
            override fun observeTerms(productId: String) = S8.w_2(terms, Schedulers.trampoline())
        }
        val presenter = LoanConversionPresenter(none(), none(), service, none())
        presenter.onLoanProductLoaded(none(), "loan-1")
        presenter.destroy()
        assertFalse(terms.hasObservers())
    }
}
