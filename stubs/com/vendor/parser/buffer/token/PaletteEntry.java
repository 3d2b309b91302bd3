// Stand-in for the token kinds a PaletteChunk stores (com.vendor.parser.buffer.token.PaletteEntry). The first
// constant is "none": ordinal 0 reads back as an empty slot. A slot holds four bits, so at most 16 constants.
package com.vendor.parser.buffer.token;

public enum PaletteEntry {
    NONE,
    START_OBJECT,
    END_OBJECT,
    START_ARRAY,
    END_ARRAY,
    FIELD_NAME,
    VALUE_STRING,
    VALUE_NUMBER_INT,
    VALUE_NUMBER_FLOAT,
    VALUE_TRUE,
    VALUE_FALSE,
    VALUE_NULL,
    VALUE_EMBEDDED_OBJECT
}
