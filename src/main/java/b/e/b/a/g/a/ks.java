/*
 * Describes a box that reports "moov" from n(). The buffer-based entry point sets flag j and then
 * delegates to the three-argument a, which stores the reader and parser and records positions
 * around skipping size bytes.
 */
package b.e.b.a.g.a;

import java.nio.ByteBuffer;

/**
 * This box contains all the meta data information.
 */
public final class ks extends xr1 implements oq {

    public String i = "moov";
    public boolean j;

    @Override
    public void a(fo pullReader, ByteBuffer buffer, long size, rp boxParser) {
        pullReader.a();
        buffer.remaining();
        // j is true only when exactly 16 bytes remain, and it is set before delegating so the
        // overload can read it.
        j = buffer.remaining() == 16;
        a(pullReader, size, boxParser);
    }

    @Override
    public String n() {
        return i;
    }

    @Override
    public void a(fo pullReader, long size, rp boxParser) {
        this.c = pullReader;
        e = pullReader.a();
        boolean sixteenByteHeader = this.j;
        // skip over the box content
        pullReader.a(pullReader.a() + size);
        f = pullReader.a();
        this.b_4 = boxParser;
    }

    @Override
    public void a(jt childBox) {
    }
}
