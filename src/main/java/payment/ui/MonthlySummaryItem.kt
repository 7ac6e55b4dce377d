package payment.ui

/** An income or expenses row of the monthly summary (bound by SummaryItemDelegate). */
typealias MonthlySummaryItem = PfmOverTimeMonthlySummaryItem
