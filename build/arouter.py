#!/usr/bin/env python3
"""Run by build/aapt.sh: registers ARouter's route tables as ARouter's Gradle register plugin does. ARouter
finds its tables by scanning the APK's dex files, which a JVM (Robolectric) has not; the plugin instead puts,
before each return of LogisticsCenter.loadRouterMap(), `register("com.alibaba.android.arouter.routes.X")`
for every ARouter$$Root$$*, ARouter$$Providers$$* and ARouter$$Interceptors$$* class (in name order); the
register* methods that register() calls then set registerByPlugin, so ARouter.init scans no dex. This script does the same to the unpacked class file,
for the tables whose sources stand in ROUTES_DIR and those already in CLASSES_DIR (the AARs'). usage: arouter.py ROUTES_DIR CLASSES_DIR"""
import os, re, struct, sys

PKG = 'com.alibaba.android.arouter.routes.'
OWNER, METHOD, REGISTER, DESC = 'com/alibaba/android/arouter/core/LogisticsCenter', 'loadRouterMap', 'register', '(Ljava/lang/String;)V'
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
u2 = lambda b, p: struct.unpack('>H', b[p:p + 2])[0]
u4 = lambda b, p: struct.unpack('>I', b[p:p + 4])[0]


def main(routes, classes):
    # the app's tables (sources) and those the libraries bring (arouter-api's own interceptor service)
    lib = os.path.join(classes, PKG[:-1].replace('.', '/'))
    names = sorted({PKG + f.rsplit('.', 1)[0] for d in (routes, lib) if os.path.isdir(d) for f in os.listdir(d)
                    if re.fullmatch(r'ARouter\$\$(Root|Providers|Interceptors)\$\$\w+\.(java|class)', f)})
    path = os.path.join(classes, OWNER + '.class')
    data = open(path, 'rb').read()
    # Constant pool: keep the entries as (tag, payload) to find existing ones; new ones are appended.
    count, pos, pool, text, i = u2(data, 8), 10, {}, {}, 1
    while i < count:
        tag = data[pos]
        size = 2 + u2(data, pos + 1) if tag == 1 else SIZES[tag]
        pool[(tag, data[pos + 1:pos + 1 + size])] = i
        if tag == 1:
            text[i] = data[pos + 3:pos + 1 + size].decode('utf-8', 'replace')
        pos, i = pos + 1 + size, i + (2 if tag in (5, 6) else 1)
    head, extra = pos, []

    def const(tag, payload):  # index of an entry, added when missing
        nonlocal count
        if (tag, payload) not in pool:
            pool[(tag, payload)] = count
            extra.append(bytes([tag]) + payload)
            count += 1
        return pool[(tag, payload)]
    utf8 = lambda s: const(1, struct.pack('>H', len(s.encode())) + s.encode())
    ref = lambda *idx: struct.pack('>' + 'H' * len(idx), *idx)
    register = const(10, ref(const(7, ref(utf8(OWNER))), const(12, ref(utf8(REGISTER), utf8(DESC)))))
    # The injected code: ldc "name"; invokestatic register, per table.
    inject = b''
    for name in names:
        s = const(8, ref(utf8(name)))
        inject += (bytes([0x12, s]) if s < 256 else b'\x13' + ref(s)) + b'\xb8' + ref(register)
    # Skip access flags, this, super and the interfaces; walk fields and methods to loadRouterMap's Code.
    pos = head + 6
    pos += 2 + 2 * u2(data, pos)
    code_at = None
    for members in range(2):
        n, pos = u2(data, pos), pos + 2
        for _ in range(n):
            name, attrs, pos = u2(data, pos + 2), u2(data, pos + 6), pos + 8
            for _ in range(attrs):
                if members and text[name] == METHOD and text[u2(data, pos)] == 'Code':
                    code_at = pos
                pos += 6 + u4(data, pos + 2)
    if code_at is None:
        sys.exit('arouter.py: no %s in %s' % (METHOD, path))
    # Code attribute: name u2, length u4, max_stack u2, max_locals u2, code_length u4, code, exception
    # table, attributes. The method is straight-line code ending in a return (no exception table, no
    # StackMapTable), so code put before that return moves no branch target, and the LineNumberTable keeps
    # its offsets (the return's line entry then starts at the injected code, as with the plugin).
    max_stack, length = u2(data, code_at + 6), u4(data, code_at + 10)
    code = data[code_at + 14:code_at + 14 + length]
    rest = data[code_at + 14 + length:code_at + 6 + u4(data, code_at + 2)]
    if b'\xb8' + ref(register) in code:
        return print('arouter.py: route tables already registered')
    kinds, p = [], 4
    for _ in range(u2(rest, 2) if not u2(rest, 0) else 0):
        kinds.append(text[u2(rest, p)])
        p += 6 + u4(rest, p + 2)
    if code[-1] != 0xb1 or u2(rest, 0) or set(kinds) - {'LineNumberTable'}:
        sys.exit('arouter.py: unexpected shape of ' + METHOD)
    code = code[:-1] + inject + code[-1:]
    body = struct.pack('>HHI', max(max_stack, 1), u2(data, code_at + 8), len(code)) + code + rest
    out = (data[:8] + ref(count) + data[10:head] + b''.join(extra) + data[head:code_at + 2]
           + struct.pack('>I', len(body)) + body + data[code_at + 6 + u4(data, code_at + 2):])
    open(path, 'wb').write(out)
    print('arouter.py: registered', len(names), 'route tables in', METHOD)


if __name__ == '__main__':
    main(*sys.argv[1:3])
