#!/usr/bin/env python3
"""Dev-time tool (run by hand, not by the build): reads the hand-written R classes under src/main/java, whose
fields hold the app's numeric resource ids, and writes src/main/res/values/public.xml so that aapt gives those
resources the same ids. aapt v1 wants attr as the first type (0x01), where the original table has anim, so attr
and anim ids can't be kept: those fields (and the styleables, which hold attr ids) read com.cydalia.nb.R instead,
and public.xml leaves them out. Fields of nested classes with other names (Ids, LoanIds, ...) take their type from the
type byte of the id. Prints the ids that two classes give differently, and the resources that public.xml names.

    python3 tools/public-ids.py [--list FILE]   (--list writes "type name" lines of every public resource)
"""
import re
import sys
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
SRC = ROOT / 'src/main/java'
OUT = ROOT / 'src/main/res/values/public.xml'
TYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'id', 'integer', 'interpolator',
         'layout', 'plurals', 'raw', 'string', 'style', 'xml', 'menu', 'mipmap', 'font', 'transition'}
CLASS = re.compile(r'^\s*public (?:final )?static (?:final )?class (\w+)')
FIELD = re.compile(r'^\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')


def read_classes():
    """Yields (file, nested class, field, id) of every literal int field of the hand-written R classes."""
    for f in sorted(SRC.rglob('R.java')):
        nested = None
        for line in f.read_text(encoding='utf-8').splitlines():
            m = CLASS.match(line)
            if m and m.group(1) != 'R':
                nested = m.group(1)
                continue
            m = FIELD.match(line)
            if m and nested:
                yield f.relative_to(ROOT), nested, m.group(1), int(m.group(2), 0)


def main():
    rows = list(read_classes())
    type_of_byte = {}
    for f, cls, name, rid in rows:
        if cls in TYPES:
            b = (rid >> 16) & 0xff
            if type_of_byte.setdefault(b, cls) != cls:
                print(f'type byte {b:#x} is both {type_of_byte[b]} and {cls} ({f})', file=sys.stderr)
    entries, seen_id = {}, {}
    for f, cls, name, rid in rows:
        if cls in ('styleable', 'attr', 'anim'):
            continue
        t = cls if cls in TYPES else type_of_byte.get((rid >> 16) & 0xff)
        if t is None or rid >> 24 != 0x7f:
            print(f'skipped {f} {cls}.{name} = {rid:#x}: no resource type', file=sys.stderr)
            continue
        key = (t, name)
        if key in entries and entries[key] != rid:
            print(f'{t}/{name}: {entries[key]:#x} and {rid:#x} ({f}); keeping the first', file=sys.stderr)
            continue
        if rid in seen_id and seen_id[rid] != key:
            print(f'id {rid:#x} is both {seen_id[rid]} and {key} ({f}); keeping the first', file=sys.stderr)
            continue
        entries[key] = rid
        seen_id[rid] = key
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Written by tools/public-ids.py from the hand-written R classes: their ids, kept by aapt. -->',
             '<resources>']
    for (t, name), rid in sorted(entries.items(), key=lambda e: e[1]):
        lines.append(f'    <public type="{t}" name="{name}" id="{rid:#010x}"/>')
    lines.append('</resources>')
    OUT.write_text('\n'.join(lines) + '\n', encoding='utf-8')
    if '--list' in sys.argv:
        Path(sys.argv[sys.argv.index('--list') + 1]).write_text(
            ''.join(f'{t} {n}\n' for t, n in sorted(entries)), encoding='utf-8')
    print(f'{len(entries)} public resources -> {OUT.relative_to(ROOT)}')


if __name__ == '__main__':
    main()
