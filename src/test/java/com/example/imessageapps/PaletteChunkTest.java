/*
 * Unit tests of PaletteChunk, a block of sixteen slots that each hold a PaletteEntry and an
 * optional payload. Puts at indexes 0 to 15 stay in the chunk and return null; an index of 16 or
 * more goes to a following chunk, which the put returns and getNext exposes. Storing NONE reads
 * back as null.
 */
package com.example.imessageapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.c.b.b.a.nibble.PaletteChunk;
import com.vendor.parser.buffer.token.PaletteEntry;

/** PaletteChunk: sixteen slots of an entry and a payload each, then a new chunk. */
public class PaletteChunkTest {

    @Test
    public void slotsKeepTheirEntriesAndPayloads() {
        PaletteChunk chunk = new PaletteChunk();
        PaletteEntry[] entries = PaletteEntry.values();
        for (int i = 0; i < 16; i++) {
            // Cycles through every constant except values()[0].
            PaletteEntry entry = entries[1 + i % (entries.length - 1)];
            // Even slots get a bare entry and odd slots get an entry with payload "p" plus the
            // index; every put within the sixteen slots returns null.
            assertNull(i % 2 == 0 ? chunk.putEnum(i, entry) : chunk.putEnumWithPayload(i, entry, "p" + i));
        }
        for (int i = 0; i < 16; i++) {
            assertEquals(entries[1 + i % (entries.length - 1)], chunk.getEnum(i));
            assertEquals(i % 2 == 0 ? null : "p" + i, chunk.getPayload(i));
        }
        // Filling slots 0 to 15 creates no next chunk.
        assertNull(chunk.getNext());
    }

    @Test
    public void aFullChunkStartsTheNextAndNoneReadsAsEmpty() {
        PaletteChunk chunk = new PaletteChunk();
        // Index 16 is one past the last slot, so it lands in slot 0 of a new chunk.
        PaletteChunk next = chunk.putEnumWithPayload(16, PaletteEntry.FIELD_NAME, "name");
        assertSame(next, chunk.getNext());
        assertEquals(PaletteEntry.FIELD_NAME, next.getEnum(0));
        assertEquals("name", next.getPayload(0));
        // The first chunk's slot 0 was never written and reads as null.
        assertNull(chunk.getEnum(0));
        assertSame(chunk.putEnum(17, PaletteEntry.VALUE_TRUE).getEnum(0), PaletteEntry.VALUE_TRUE);

        next.putEnum(1, PaletteEntry.NONE);
        // NONE reads back as null, like a slot that was never set.
        assertNull(next.getEnum(1));
    }
}
