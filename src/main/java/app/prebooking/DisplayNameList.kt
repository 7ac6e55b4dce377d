/*
 * A mutable list of Items in which only displayName is kept as a property.
 */
package app.prebooking

class DisplayNameList : ArrayList<DisplayNameList.Item>() {

    class Item(@JvmField val displayName: String, selected: Boolean)
}
