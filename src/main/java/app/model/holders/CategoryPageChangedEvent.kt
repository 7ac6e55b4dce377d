/*
 * Holds a page index and a hosting type, both read-only and set at construction.
 */
package app.model.holders

class CategoryPageChangedEvent(val pageIndex: Int, val hostingType: HostingType) {
    override fun toString(): String {
        return "CategoryPageChangedEvent{" +
                '}'
    }

}
