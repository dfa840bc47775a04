package com.oblevex.justinmobile.obscured

object CollectionUtils {

    fun <E> newArrayList(): ArrayList<E> {
        return ArrayList()
    }

    fun <E> listOf(vararg elements: E): ArrayList<E> {
        val arrayList = ArrayList<E>(5 + elements.size * 110 / 100)
        arrayList.addAll(elements)
        return arrayList
    }

    /**
     * Returns true if the argument lists contain exactly the same elements in any order.
     *
     * @param l1 the first list
     * @param l2 the second list
     */
    fun <E> areSameElements(l1: List<E>?, l2: List<E>?): Boolean {
        // Compared as sets, so counts are ignored: [a, a, b] matches [b, a].
        if (l1 == null || l2 == null) return l1 == l2
        return HashSet(l1) == HashSet(l2)
    }

}
