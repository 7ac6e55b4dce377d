package app.adapter

/** The registry-driven RecyclerView adapter under the name these callers import: see [adapter.ItemAdapter]. */
typealias ItemAdapter = adapter.ItemAdapter
