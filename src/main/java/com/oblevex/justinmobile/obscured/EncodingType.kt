/*
 * Pairs the primitive and constructed encodings with the byte values 0 and 1.
 */
package com.oblevex.justinmobile.obscured

enum class EncodingType(val contentType: Byte) {
    Primitive(0), Constructed(1)
}
