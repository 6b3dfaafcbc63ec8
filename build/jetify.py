#!/usr/bin/env python3
"""Run by build/aapt.sh: rewrites, in the class files of the AARs under a folder, the references to the old
support-library classes that some served AARs were compiled against (rxlifecycle2, arouter-api, logger) to
their AndroidX names, as Android's Jetifier does in a Gradle build. Only the constant pool's UTF-8 entries
change. usage: jetify.py CLASSES_DIR"""
import os, re, struct, sys

MAP = {
    b'android/support/annotation/': b'androidx/annotation/',
    b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment',
    b'android/support/v4/app/FragmentActivity': b'androidx/fragment/app/FragmentActivity',
    b'android/support/v4/app/DialogFragment': b'androidx/fragment/app/DialogFragment',
    b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
    b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat',
    b'android/support/v7/app/AppCompatActivity': b'androidx/appcompat/app/AppCompatActivity',
    b'android/support/v7/app/AppCompatDialogFragment': b'androidx/appcompat/app/AppCompatDialogFragment',
}
PATTERN = re.compile(b'|'.join(re.escape(k) + (b'' if k.endswith(b'/') else b'(?![A-Za-z0-9_])')
                               for k in sorted(MAP, key=len, reverse=True)))
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i, changed = [data[:10]], 10, 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            new = PATTERN.sub(lambda m: MAP[next(k for k in MAP if m.group(0) == k)], text)
            changed |= new != text
            out.append(b'\x01' + struct.pack('>H', len(new)) + new)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out) if changed else None


for folder, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(folder, name)
            with open(path, 'rb') as f:
                data = f.read()
            if b'android/support/' in data:
                new = jetify(data)
                if new:
                    with open(path, 'wb') as f:
                        f.write(new)
