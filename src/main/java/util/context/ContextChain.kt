package util.context

/**
 * A set of elements indexed by their key, chained by CombinedContext and ended by EmptyContext.
 */
interface ContextChain {
    operator fun <E : Element> get(key: Key<E>): E?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    fun minusKey(key: Key<*>): ContextChain

    interface Key<E : Element>

    /**
     * An element is a chain of one.
     */
    interface Element : ContextChain {
        val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        override fun minusKey(key: Key<*>): ContextChain = if (this.key == key) EmptyContext else this
    }
}
