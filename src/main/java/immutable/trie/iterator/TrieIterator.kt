/*
 * Walks the elements of a 32-way trie from index toward endIndex in either direction. path holds
 * the node at each level, from the root at path[0] down to the leaf at path[depth-1].
 * currentElement reads the leaf slot given by index's low 5 bits. next and previous move by one
 * and refill only the levels below where the index changed. reset reuses the object, growing path
 * only when it is too short.
 */
package immutable.trie.iterator

import java.util.NoSuchElementException

internal class TrieIterator(root: Array<Any?>, index: Int, endIndex: Int, private var depth: Int) :
        TrieIteratorBase(index, endIndex) {

    private var path: Array<Any?> = arrayOfNulls(depth)
    private var atEnd: Boolean = false

    init {
        atEnd = index == endIndex
        path[0] = root
        // An iterator that starts at the end fills the path for the last element, so previous can
        // read it without refilling.
        val i = if (atEnd) index-1 else index
        fillPath(i, 1)
    }


    private fun currentElement(): Any? {
        val currentElementIndex = index and 0x1f
        @Suppress("UNCHECKED_CAST")
        return (path[depth - 1] as Array<Any?>)[currentElementIndex]
    }

    // Every trie level takes 5 bits of the index (32 children per node).
    private fun fillPath(index: Int, fromIndex: Int) {
        var d = (depth - fromIndex) * 5
        var i = fromIndex
        while (i < depth) {
            @Suppress("UNCHECKED_CAST")
            path[i] = (path[i-1] as Array<Any?>)[indexAt(index, d)]
            d -= 5
            i++
        }
    }

    private fun ascendToSibling(targetIndex: Int) {
        var shiftSum = 0
        while(indexAt(index, shiftSum) == targetIndex){
            shiftSum += 5
        }
        if (shiftSum > 0) {
            // Counts the low 5-bit groups that equal the target. Going from 31 to 32 changes one
            // group, so only the leaf level is refilled.
            fillPath(index, depth - 1 - (shiftSum / 5) + 1)
        }
    }

    override fun next(): Any? {
        if(!hasNext()) throw NoSuchElementException()
        val e = currentElement()
        index++
        if(index == endIndex) {
            atEnd = true
            return e
        }
        ascendToSibling(0)
        return e
    }

    fun reset(root: Array<Any?>, index: Int, endIndex: Int, depth: Int) {
        this.index = index
        this.endIndex = endIndex
        this.depth = depth
        if(path.size < depth) path = arrayOfNulls(depth)
        path[0] = root
        atEnd = index == endIndex
        val i = if (atEnd) index-1 else index
        fillPath(i, 1)
    }

    override fun previous(): Any? {
        if(!hasPrevious()) throw NoSuchElementException()
        index--
        if(atEnd){
            atEnd = false
            return currentElement()
        }
        // After a decrement, low bits of 31 mean the index has moved back into the previous leaf.
        ascendToSibling(31)
        return currentElement()
    }
}
