/*
 * Stores a coroutine context as a chain that leans left: each node holds one element, and its left
 * holds everything added before it. Lookups walk from the newest element leftward, so the first
 * match wins. fold visits elements from oldest to newest. Equality and hashing treat the chain as
 * a set of elements.
 */
package util.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField
    internal val left: CoroutineContext,
    @JvmField
    internal val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        // Removing B's key from [A, B, C]: C does not match, the inner node returns A, and the
        // result is CombinedContext(A, C). Removing A from [A, B] leaves Empty, so B alone is
        // returned.
        return when {
            // When nothing was removed, the same instance is returned.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    private fun size(): Int {
        var cur = this
        // Starts at 2 for element plus the innermost left, which counts as one element; [A, B, C]
        // gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CombinedContext) {
            val otherContext = other
            if (otherContext.size() != size()) return false
            return otherContext.containsAll(this)
        }
        return false
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    override fun hashCode(): Int {
        // This recursively sums every element's hash, so order does not matter, which matches
        // equals.
        return left.hashCode() + element.hashCode()
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The end of the chain is cast to an Element.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
