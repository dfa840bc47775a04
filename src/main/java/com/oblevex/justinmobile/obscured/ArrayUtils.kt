/*
 * Builds new arrays by joining two arrays or by adding one element at either end, and rotates an
 * existing array by one place. prepend reuses the private right rotation: it first puts the new
 * element in the extra last slot, then shifts everything right by one so that element lands at
 * index 0.
 */
package com.oblevex.justinmobile.obscured

import java.util.Arrays

object ArrayUtils {
    @JvmStatic
    fun <T> concat(first: Array<T>, second: Array<T>): Array<T> {
        val result = Arrays.copyOf(first, first.size + second.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }

    /**
     * Works in place. Every element moves one slot toward the end and the last one wraps to index
     * 0, so [a, b, c] becomes [c, a, b].
     */
    private fun <T> rotateRight(arr: Array<T>): Array<T> {
        val tmp = arr[arr.size - 1]
        System.arraycopy(arr, 0, arr, 1, arr.size - 1)
        arr[0] = tmp
        return arr
    }

    @JvmStatic
    fun <T> prepend(first: T, second: Array<T>): Array<T> {
        val size = second.size
        val result = Arrays.copyOf(second, size + 1)
        result[size] = first

        return rotateRight(result)
    }

    @JvmStatic
    fun <T> append(first: Array<T>, second: T): Array<T> {
        val size = first.size
        val result = Arrays.copyOf(first, size + 1)
        result[size] = second

        return result
    }

    @JvmStatic
    fun <T> rotate(arr: Array<T>, direction: RotationDirection): Array<T>? {
        // An empty input gives null instead of an array. Otherwise the argument itself is rotated
        // and returned, not a copy.
        if (arr.isEmpty()) return null
        if (arr.size == 1) return arr
        return if (direction == RotationDirection.LEFT) {
            rotateLeft(arr)
        } else {
            rotateRight(arr)
        }
    }

    private fun <T> rotateLeft(arr: Array<T>): Array<T> {
        val tmp = arr[0]
        System.arraycopy(arr, 1, arr, 0, arr.size - 1)
        arr[arr.size-1] = tmp
        return arr
    }

    enum class RotationDirection {
        LEFT, RIGHT
    }
}
