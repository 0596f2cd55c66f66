/*
 * Joins two streams into one, serving reads from the head until it reports end of stream and from
 * the tail after that. The headDone flag holds that switch, and close releases both streams. A
 * null argument is replaced by the other stream, so if one is null both fields refer to the same
 * stream.
 */
package com.jaltatia.android.flare.crash

import java.io.IOException
import java.io.InputStream

/**
 * Reads the head stream to its end, then continues with the tail stream.
 */
internal class ComboInputStream : InputStream {
    private val head: InputStream?
    private val tail: InputStream?
    private var headDone = false

    constructor(head: InputStream?, tail: InputStream?) {
        this.head = head ?: tail
        this.tail = tail ?: head
    }

    @Throws(IOException::class)
    override fun read(): Int {
        return if (headDone) {
            tail!!.read()
        } else {
            val r = head!!.read()
            if (r == -1) {
                // Once the head returns -1 it is never read again, and the same call goes on to
                // the tail so the caller sees no gap.
                headDone = true
                tail!!.read()
            } else r
        }
    }

    @Throws(IOException::class)
    override fun available(): Int {
        return tail!!.available() + head!!.available()
    }

    @Throws(IOException::class)
    override fun close() {
        try {
            head!!.close()
        } finally {
            // The finally block closes the tail even if closing the head throws, and skips a
            // second close when both fields hold the same stream.
            if (head !== tail) tail!!.close()
        }
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return if (headDone) {
            tail!!.read(b, off, len)
        } else {
            val n = head!!.read(b, off, len)
            if (n == -1) {
                headDone = true
                // The head returned no bytes, so this buffer is filled only from the tail and the
                // two streams are never mixed in one call.
                tail!!.read(b, off, len)
            } else n
        }
    }
}
