/*
 * Packs up to sixteen PaletteEntry values into one long, four bits per slot, beside a sixteen-slot
 * payload array. For an index of 16 or more, putEnum and putEnumWithPayload start a new chunk at
 * slot 0, link it as next and return it. For lower indexes they write into this chunk and return
 * null.
 */
package com.c.b.b.a.nibble;

import com.vendor.parser.buffer.token.PaletteEntry;

public final class PaletteChunk {
    /**
     * Decodes a four-bit code. Entry 0 stays null, so an empty slot reads as null.
     */
    private static final PaletteEntry[] enumTable;
    protected final Object[] payloads = new Object[16];
    // Each slot keeps its enum ordinal in four bits of this value.
    protected long bits;
    protected PaletteChunk next;

    public PaletteChunk getNext() {
        return this.next;
    }

    public PaletteChunk putEnum(int index, PaletteEntry value) {
        if (index < 16) {
            setEnum(index, value);
            return null;
        }
        this.next = new PaletteChunk();
        this.next.setEnum(0, value);
        return this.next;
    }

    public PaletteChunk putEnumWithPayload(int index, PaletteEntry value, Object payload) {
        if (index < 16) {
            setEnumWithPayload(index, value, payload);
            return null;
        }
        this.next = new PaletteChunk();
        this.next.setEnumWithPayload(0, value, payload);
        return this.next;
    }

    /**
     * Shifts the bits down by index times four and keeps the low nibble; for example, index 3
     * shifts by 12 bits. Index must be 0-15, because Java takes a long shift distance mod 64.
     */
    public PaletteEntry getEnum(int index) {
        long msg = this.bits;
        if (index > 0) {
            msg >>= index << 2;
        }
        return enumTable[((int) msg) & 15];
    }

    public Object getPayload(int index) {
        return this.payloads[index];
    }

    public void setEnum(int index, PaletteEntry value) {
        long msg = (long) value.ordinal();
        if (index > 0) {
            msg <<= index << 2;
        }
        // OR only adds bits, so the slot must still be zero before it is written.
        this.bits |= msg;
    }

    public void setEnumWithPayload(int index, PaletteEntry value, Object payload) {
        this.payloads[index] = payload;
        long msg = (long) value.ordinal();
        if (index > 0) {
            msg <<= index << 2;
        }
        this.bits |= msg;
    }

    static {
        enumTable = new PaletteEntry[16];
        PaletteEntry[] maps = PaletteEntry.values();
        System.arraycopy(maps, 1, enumTable, 1, Math.min(15, maps.length - 1));
    }
}
