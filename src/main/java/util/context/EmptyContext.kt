package util.context

import java.io.Serializable

/**
 * The chain with no elements.
 */
object EmptyContext : ContextChain, Serializable {
    override fun <E : ContextChain.Element> get(key: ContextChain.Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ContextChain.Element) -> R): R = initial

    override fun minusKey(key: ContextChain.Key<*>): ContextChain = this
}
