#!/usr/bin/env python3
"""Copies a jar, rewriting a package prefix in every class file's constant pool (e.g. the Kotlin compiler
plugin built for kotlin-compiler-embeddable, whose IntelliJ classes are shaded, for the plain kotlin-compiler
that kotlin-maven-plugin loads).  Usage: relocate.py IN.jar OUT.jar FROM/ TO/"""
import struct, sys, zipfile

def relocate(data, old, new):
    out = bytearray(data[:10]); count = struct.unpack('>H', data[8:10])[0]; i = 10; n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length].replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text; i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]; i += size
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])

src, dst, old, new = sys.argv[1], sys.argv[2], sys.argv[3].encode(), sys.argv[4].encode()
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
    for item in zin.infolist():
        data = zin.read(item)
        if item.filename.endswith('.class'):
            data = relocate(data, old, new)
        zout.writestr(item, data)
