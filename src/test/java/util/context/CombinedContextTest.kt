/*
 * Tests CombinedContext, a left-nested chain of coroutine context elements, using three Tag
 * elements under distinct keys. The chain ((A, B), C) is the fixture for checks on lookup,
 * removal, fold order, string form and equality.
 */
package util.context

import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    /**
     * Each Tag is given its key, so two tags can share one, as C and C2 do in the equality test.
     */
    private class Tag(override val key: CoroutineContext.Key<Tag>, val name: String) : CoroutineContext.Element {
        override fun toString() = name
    }

    private val keyA = object : CoroutineContext.Key<Tag> {}
    private val keyB = object : CoroutineContext.Key<Tag> {}
    private val keyC = object : CoroutineContext.Key<Tag> {}
    private val a = Tag(keyA, "A")
    private val b = Tag(keyB, "B")
    private val c = Tag(keyC, "C")
    private val chain = CombinedContext(CombinedContext(a, b), c)

    @Test
    fun getFindsEachElementByKey() {
        assertSame(a, chain[keyA])
        assertSame(b, chain[keyB])
        assertSame(c, chain[keyC])
        assertNull(CombinedContext(a, b)[keyC])
    }

    @Test
    fun minusKeyDropsOneElementAndKeepsTheRest() {
        assertEquals("[A, B]", chain.minusKey(keyC).toString())
        assertEquals("[A, C]", chain.minusKey(keyB).toString())
        assertEquals("[B, C]", chain.minusKey(keyA).toString())
        // Removing A from a chain of two gives the other element itself, not a chain of one.
        assertSame(c, CombinedContext(a, c).minusKey(keyA))
        // Removing a key that is not present gives back the same instance.
        assertSame(chain, chain.minusKey(object : CoroutineContext.Key<Tag> {}))
    }

    @Test
    fun foldAndToStringVisitOldestFirst() {
        assertEquals(listOf(a, b, c), chain.fold(listOf<CoroutineContext.Element>()) { acc, e -> acc + e })
        assertEquals("[A, B, C]", chain.toString())
    }

    @Test
    fun equalityIgnoresOrderButNotContent() {
        // The same three elements nested in another order must be equal and hash the same; a chain
        // that differs in one element, or is shorter, must not be equal.
        val reordered = CombinedContext(CombinedContext(c, a), b)
        assertEquals(chain, reordered)
        assertEquals(chain.hashCode(), reordered.hashCode())
        assertNotEquals(chain, CombinedContext(CombinedContext(a, b), Tag(keyC, "C2")))
        assertNotEquals(chain, CombinedContext(a, b))
    }
}
