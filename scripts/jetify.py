#!/usr/bin/env python3
"""Moves a pre-AndroidX library onto AndroidX, as Android's Jetifier would: in each class of the
jar given, the support library's class names are replaced by their AndroidX names. Only jars that
use the support library without defining any of it are rewritten; the rest stay as they are."""
import re, struct, sys, zipfile

RULES = [  # support library package (as in class files) -> its AndroidX package
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v4/graphics/", b"androidx/core/graphics/"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/util/", b"androidx/collection/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v7/widget/GridLayoutManager", b"androidx/recyclerview/widget/GridLayoutManager"),
    (b"android/support/v7/widget/LinearLayoutManager", b"androidx/recyclerview/widget/LinearLayoutManager"),
    (b"android/support/v7/widget/", b"androidx/appcompat/widget/"),
]
PATTERN = re.compile(b"|".join(re.escape(old) for old, _ in RULES))
NEW = dict(RULES)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def remap(data):
    """Rewrites the class file's UTF-8 constants; everything after the constant pool is kept."""
    count = struct.unpack_from(">H", data, 8)[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = PATTERN.sub(lambda m: NEW[m.group(0)], data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def main(path):
    with zipfile.ZipFile(path) as jar:
        entries = [(info, jar.read(info)) for info in jar.infolist()]
    names = [info.filename for info, _ in entries]
    if any(n.startswith("android/support/") for n in names) or not any(
            PATTERN.search(data) for info, data in entries if info.filename.endswith(".class")):
        return
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as jar:
        for info, data in entries:
            jar.writestr(info, remap(data) if info.filename.endswith(".class") else data)


main(sys.argv[1])
