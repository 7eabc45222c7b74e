package immutable.trie.iterator

/**
 * List-iterator position shared by the trie iterators: the cursor [index] runs from 0 to
 * [endIndex]; subclasses move it in next() and previous().
 */
internal abstract class TrieIteratorBase(var index: Int, var endIndex: Int) : ListIterator<Any?> {
    override fun hasNext(): Boolean = index < endIndex

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}

/**
 * The 5-bit slot of [index] at trie level [shift] (32 children per node).
 */
internal fun indexAt(index: Int, shift: Int): Int = (index shr shift) and 0x1f
