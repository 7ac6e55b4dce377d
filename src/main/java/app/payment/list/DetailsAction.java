/*
 * Runs one of two actions chosen by the type given at construction. Type 0 downloads a
 * direct-debit PDF from a payment details screen and names the file from a localised prefix, the
 * agreement number and, when present, the due date. Any other type handles a tap on a transaction
 * category section. A section without subcategories selects its category unless it is locked; one
 * with subcategories toggles its selected state and redraws that row.
 */
package app.payment.list;

import android.icu.text.SimpleDateFormat;

import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import adapter.ItemAdapter;
import app.dispatch4.PaymentDetailsPresenter;
import app.dispute.ui.CategoryPresenter;
import app.listitems.PdfLinkItem;
import app.loan.invoice.Transfer;
import app.transactions2.CategorySection;
import faq.model.common.uitoolkit.R;
import nb.features.payment.overview.view.PaymentDetailsFragment;
import nb.features.pfm.transactions.view.TransactionCategorySelectionFragment;
import strings.Concat;
import textutil.StringBuilders;

// Action whose behaviour is chosen by type
public final class DetailsAction implements Function0 {
    public final Object data;
    public final int type;
    public final Object target;

    public DetailsAction(int i, Object target, Object data) {
        this.type = i;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        Object data = this.data;
        Object target = this.target;
        switch (this.type) {
            case 0:
                {
                    PaymentDetailsPresenter presenter = (PaymentDetailsPresenter) ((PaymentDetailsFragment) target).getPresenter();
                    Transfer agreement = presenter.getPayment();
                    // The name is the localised Direct_Debit_File_Name text, a dash and the
                    // agreement number. When a due date exists, another dash follows with that
                    // date in ddMMyyyy form (two-digit day, two-digit month, four-digit year, no
                    // separators), taken at the start of the day in the device time zone.
                    String fileName = presenter.getStringProvider().getString(R.string.Direct_Debit_File_Name) + "-" + agreement.getDirectDebitAgreementNumber();
                    // Appends the date when the payment has one
                    String datedFileName = agreement.getDueDate() != null
                            ? StringBuilders.of(fileName, "-")
                            .append(new SimpleDateFormat("ddMMyyyy", Locale.getDefault())
                            .format(Date.from(agreement.getDueDate().atStartOfDay(ZoneId.systemDefault()).toInstant()))).toString()
                            : fileName;
                    PaymentOverviewView view = presenter.getView();
                    PdfLinkItem link = (PdfLinkItem) data;
                    String pdfName = Concat.join(datedFileName, ".pdf");
                    // The file is fetched from the link item's URL under the name built above.
                    view.downloadFile(link.getUrl(), pdfName);
                    return Unit.INSTANCE;
                }
            default:
                {
                    CategorySection section = (CategorySection) target;
                    // An empty category list marks a section that is picked directly instead of
                    // expanded.
                    boolean empty = section.getCategories().isEmpty();
                    TransactionCategorySelectionFragment fragment = (TransactionCategorySelectionFragment) data;
                    if (empty) {
                        // A locked section with no categories ignores the tap.
                        if (!section.locked) {
                            CategoryPresenter presenter = (CategoryPresenter) fragment.getPresenter();
                            char[] cs = {','};
                            // Only the part of code before the first comma is passed: a code of
                            // A,B selects A, and a code without a comma is passed whole.
                            presenter.selectCategory((String) StringsKt.split(section.code, cs, false, 0).get(0));
                        }
                    } else {
                        ItemAdapter adapter = fragment.getAdapter();
                        // With no adapter the section stays as it was.
                        if (adapter != null) {
                            // The row is located by the section's position in the adapter's items,
                            // and it is redrawn after its selected flag is flipped.
                            int indexOf = adapter.items.indexOf(section);
                            section.setSelected(!section.getSelected());
                            adapter.notifyItemChanged(indexOf);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
