/*
 * Orders items by their sort key and calls resolveTie as a side effect whenever two keys compare
 * equal.
 */
package app.model2

abstract class SortableItem : Comparable<SortableItem> {

    abstract fun getSortKey(): SortKey

    abstract fun resolveTie()

    override fun compareTo(other: SortableItem): Int {
        val cmp = getSortKey().compareTo(other.getSortKey())
        if (cmp == 0) resolveTie()
        return cmp
    }
}
