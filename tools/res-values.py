#!/usr/bin/env python3
"""Dev-time tool (run by hand, not by the build): finds every values resource that src/main/java names
(R.string.x, UiToolkitResources.color.x, NccR.dimen.x, R.styleable.View_attr, ...) plus the values resources of the
hand-written R classes (public.xml), leaves out what the AARs already define (the app R of a build without these
files: --base R.java), and writes the rest in their plainest form to src/main/res/values/gen_*.xml.
The files it writes are checked in and may be edited by hand afterwards; rerunning overwrites gen_*.xml only.

    python3 tools/res-values.py --base /tmp/base/R.java
"""
import colorsys
import hashlib
import re
import sys
from collections import defaultdict
from pathlib import Path
from xml.sax.saxutils import escape

ROOT = Path(__file__).resolve().parent.parent
SRC = ROOT / 'src/main/java'
RES = ROOT / 'src/main/res'
VALUE_TYPES = ('string', 'color', 'dimen', 'style', 'attr', 'styleable', 'plurals', 'array', 'integer', 'bool', 'id')
REF = re.compile(r'(?<![\w.])((?:[a-z_][\w]*\.)*)(\w+)\.(' + '|'.join(VALUE_TYPES) + r')\.(\w+)')
STRING_CALL = re.compile(r'(getString|getFormattedString|stringResource|getQuantityString|pluralStringResource|getText|format)\s*\($')


def base_names(path):
    """(type, name) pairs of an aapt R.java."""
    names, t = set(), None
    for line in Path(path).read_text(encoding='utf-8').splitlines():
        m = re.match(r'\s*public static (?:final )?class (\w+)', line)
        if m:
            t = m.group(1)
            continue
        m = re.match(r'\s*public static final int(?:\[\])? (\w+)\s*=', line)
        if m and t:
            names.add((t, m.group(1)))
    return names


def split_args(text, end=None):
    """Top-level arguments of a call whose '(' was just before text; None if it is not closed.
    With end=[], the index just past the closing ')' is appended to it."""
    depth, args, cur, i = 0, [], '', 0
    while i < len(text):
        c = text[i]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                args.append(cur.strip())
                if end is not None:
                    end.append(i + 1)
                return args
            depth -= 1
        elif c == ',' and depth == 0:
            args.append(cur.strip())
            cur = ''
            i += 1
            continue
        elif c == '"':
            j = text.find('"', i + 1)
            if j < 0:
                return None
            cur += text[i:j + 1]
            i = j + 1
            continue
        cur += c
        i += 1
    return None


def format_arg_count(text, start, end, quantity):
    """Format arguments passed with the resource at text[start:end], or None where the call doesn't show."""
    before = text[max(0, start - 60):start].replace('\n', ' ')
    qual_start = re.search(r'[\w.]*$', before)
    head = before[:qual_start.start()].rstrip()
    if not STRING_CALL.search(head):
        return None
    after = text[end:end + 2000]
    close = []
    args = split_args(after, close)
    if args is None:
        return None
    if len(args) == 1 and re.search(r'(?:getString|getFormattedString|stringResource|getText)\s*\($', head):
        tail = after[close[0]:]
        m = re.match(r'\s*\)?\s*\.format\(', tail)  # getString(R.string.x).format(a, b)
        if m:
            outer = split_args(tail[m.end():])
            return len(outer) if outer and outer != [''] else 0
        outer_head = re.sub(r'[\w.]*(?:getString|stringResource|getText)\s*\($', '', head).rstrip()
        if re.search(r'(?:^|[^\w])(?:String\.)?format\s*\($', outer_head):  # format(getString(R.string.x), a)
            m = re.match(r'\s*,', tail)
            if m:
                outer = split_args(tail[m.end():])
                if outer:
                    return len(outer)
    is_composer = re.compile(r'\$?\w*composer\w*', re.I)
    rest = [a for a in args[1:] if a and not is_composer.fullmatch(a)]
    if any(is_composer.fullmatch(a) for a in args[1:]):  # Compose: (id, args..., composer, changed flags)
        rest = [a for a in rest if not re.fullmatch(r'-?\d+|\(?\w+ (?:&|\|) \d+\)?', a)]
    if quantity and rest:
        rest = rest[1:]
    if len(rest) == 1:
        m = re.match(r'(?:Arrays\.)?copyOf\(.*,\s*(\d+)\)$', rest[0], re.S)
        if m:
            return int(m.group(1))
        m = re.match(r'new Object\[\]\s*\{(.*)\}$', rest[0], re.S)
        if m:
            return len(split_args(m.group(1) + ')') or [])
    return len(rest)


def collect():
    uses = defaultdict(set)
    nargs = defaultdict(list)
    readers = defaultdict(set)
    for f in list(SRC.rglob('*.kt')) + list(SRC.rglob('*.java')):
        text = f.read_text(encoding='utf-8', errors='replace')
        if f.name == 'R.java':
            continue
        aliases = set(re.findall(r'import [\w.]+\.R as (\w+)', text))
        for m in REF.finditer(text):
            prefix, qual, t, name = m.groups()
            if prefix == 'android.' and qual == 'R':
                continue
            if not (qual == 'R' or qual in aliases or qual.endswith('Resources') or qual.endswith('R')):
                continue
            if qual == 'R' and prefix.startswith('android.'):
                continue
            uses[t].add(name)
            if t in ('string', 'plurals'):
                n = format_arg_count(text, m.start(), m.end(), t == 'plurals')
                if n is not None:
                    nargs[(t, name)].append(n)
            if t == 'styleable':
                line = text[text.rfind('\n', 0, m.start()) + 1:m.start()]
                g = re.findall(r'\.?(get\w+|has\w+)\(\s*$', line)
                if g:
                    readers[name].add(g[-1])
    return uses, nargs, readers


# ---------------------------------------------------------------- values in their plainest form
GENERIC_TAIL = {'text', 'title', 'label', 'message', 'description', 'desc', 'txt', 'str', 'string', 'copy',
                'android', 'androidcopy', 'body', 'header', 'subtitle', 'hint', 'content', 'info', 'v2', 'new'}


def words(name):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', name)
    return [w for w in re.split(r'[_\s]+', s) if w]


def plain_text(name):
    segments = [x for x in name.split('_') if x]
    if len(segments) > 1 and (segments[0] == 'ncc' or len(segments[0]) == 1):  # ncc_..., G_... (shared)
        segments = segments[1:]          # the design system's prefix
    if len(segments) > 2 and segments[0][:1].isupper():
        segments = segments[1:]          # feature prefix: Loans_Details_... -> Details ...
    ws = words('_'.join(segments))
    while len(ws) > 1 and ws[-1].lower() in GENERIC_TAIL | {str(i) for i in range(10)}:
        ws = ws[:-1]
    text = ' '.join(w if (w.isupper() and len(w) > 1) else w.lower() for w in ws)
    return text[:1].upper() + text[1:]


def string_xml(name, n):
    text = escape(plain_text(name)).replace("'", "\\'")
    if n:
        text += ': ' + ', '.join(f'%{i}$s' for i in range(1, n + 1))
    return text


def hue_color(name, s=0.55, v=0.70):
    h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 0xffff
    r, g, b = colorsys.hsv_to_rgb(h, s, v)
    return '#FF%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))


def color_value(name):
    """A colour that says what the name says: states and meanings apart, text readable on its background."""
    ws = [w.lower() for w in words(name)]

    def has(*keys):
        return any(k in ws for k in keys)
    text = has('text', 'font', 'title', 'label', 'foreground', 'icon', 'tint', 'on', 'hint', 'caption')
    bg = has('background', 'bg', 'surface', 'card', 'container', 'window', 'sheet', 'fill', 'banner')
    if text and bg:  # the last of them names the thing: badge_text is text, text_background a background
        last = [i for i, w in enumerate(ws) if w in ('background', 'bg', 'surface', 'card', 'container', 'window',
                                                      'sheet', 'fill', 'banner')][-1]
        text, bg = (False, True) if last == len(ws) - 1 or ws[last + 1:] == ['color'] else (True, False)
    if has('transparent'):
        return '#00000000'
    if has('white'):
        return '#FFFFFFFF'
    if has('black'):
        return '#FF000000'
    if has('disabled', 'inactive'):
        return '#FFE0E0E0' if bg else '#FF9E9E9E'
    for keys, strong, light in ((('error', 'negative', 'red', 'danger', 'alert', 'overdue', 'expense', 'expenses'),
                                 '#FFC62828', '#FFFDECEA'),
                                (('success', 'positive', 'green', 'ok', 'income', 'completed', 'approved'),
                                 '#FF2E7D32', '#FFE8F5E9'),
                                (('warning', 'orange', 'yellow', 'pending', 'caution'), '#FFEF6C00', '#FFFFF3E0')):
        if has(*keys):
            return light if bg else strong
    if has('selected', 'active', 'checked', 'pressed', 'focused', 'current', 'highlight', 'highlighted'):
        return '#FFFFFFFF' if text and not bg else '#FF0057B8'
    if has('divider', 'separator', 'border', 'stroke', 'line', 'outline'):
        return '#1F000000'
    if has('shadow', 'scrim', 'overlay', 'dim'):
        return '#66000000'
    if has('secondary', 'subtitle', 'grey', 'gray', 'placeholder', 'muted') and not bg:
        return '#FF616161'
    if text and not bg:
        return '#DE000000'
    if bg:
        return '#FFF5F5F5'
    if has('primary', 'brand', 'accent', 'link', 'blue'):
        return '#FF0057B8'
    return hue_color(name)


def dimen_value(name):
    ws = [w.lower() for w in words(name)]
    m = re.search(r'(\d+)(dp|sp)?$', name)
    if m and int(m.group(1)) <= 400:
        return m.group(1) + (m.group(2) or 'dp')
    if any(w in ws for w in ('textsize', 'font')) or 'text_size' in name.lower() or 'textsize' in name.lower():
        return '14sp'
    rules = [(('divider', 'border', 'stroke', 'line', 'separator'), '1dp'), (('radius', 'corner'), '8dp'),
             (('elevation',), '4dp'), (('margin', 'padding', 'spacing', 'offset', 'inset', 'gap'), '16dp'),
             (('icon', 'avatar', 'logo', 'image'), '24dp'), (('height',), '48dp'), (('width',), '160dp'),
             (('size',), '24dp')]
    for keys, value in rules:
        if any(k in ws for k in keys):
            return value
    return '8dp'


def integer_value(name):
    n = name.lower()
    for keys, value in (('duration', 300), ('delay', 300), ('alpha', 128), ('length', 140), ('limit', 140),
                        ('threshold', 5), ('columns', 2), ('count', 3), ('max', 100)):
        if keys in n:
            return value
    return 1


def style_parent(name, base):
    rules = [('LoadingIndicator', 'Widget_Material3_CircularProgressIndicator'),
             ('RadioButton', 'Widget_Material3_CompoundButton_RadioButton'),
             ('CheckBox', 'Widget_Material3_CompoundButton_CheckBox'), ('ButtonStyle', 'Widget_Material3_Button'),
             ('BorderlessButton', 'Widget_Material3_Button_TextButton'), ('Link', 'Widget_Material3_Button_TextButton'),
             ('Button', 'Widget_Material3_Button'), ('BottomSheet', 'ThemeOverlay_Material3_BottomSheetDialog'),
             ('Dialog', 'ThemeOverlay_Material3_Dialog_Alert'), ('Overlay', 'ThemeOverlay_Material3'),
             ('Theme', 'Theme_Material3_Light_NoActionBar'),
             ('TextAppearance', 'TextAppearance_Material3_BodyMedium'), ('Text', 'TextAppearance_Material3_BodyMedium'),
             ('Title', 'TextAppearance_Material3_TitleMedium'), ('Header', 'TextAppearance_Material3_TitleMedium'),
             ('Label', 'TextAppearance_Material3_LabelSmall'), ('Caption', 'TextAppearance_Material3_LabelSmall'),
             ('Chip', 'Widget_Material3_Chip_Filter'), ('TabLayout', 'Widget_Material3_TabLayout'),
             ('Toolbar', 'Widget_Material3_Toolbar'), ('TextInput', 'Widget_Material3_TextInputLayout_OutlinedBox'),
             ('ShapeAppearance', 'ShapeAppearance_Material3_Corner_Medium'), ('Card', 'Widget_Material3_CardView_Elevated')]
    for key, parent in rules:
        if key in name and ('style', parent) in base:
            return parent.replace('_', '.')
    return None


def attr_format(attr, readers):
    if attr.startswith('ncc_') and not readers:  # the design system's theme attributes
        tail = words(attr)[-1].lower()
        if tail in ('style', 'drawable', 'circle', 'icon'):
            return 'reference'
        if tail == 'alpha':
            return 'float|reference'
        if tail in ('empty', 'error'):
            return 'reference'
        return 'color|reference'
    if any(r in ('getColor', 'getColorStateList') for r in readers):
        return 'color|reference'
    if any(r.startswith('getDimension') for r in readers) or any(r == 'getLayoutDimension' for r in readers):
        return 'dimension|reference'
    if 'getBoolean' in readers:
        return 'boolean|reference'
    if any(r in ('getInt', 'getInteger') for r in readers):
        return 'integer|reference'
    if 'getFloat' in readers:
        return 'float|reference'
    if any(r in ('getString', 'getText', 'getNonResourceString', 'getTextArray') for r in readers):
        return 'string|reference'
    if any(r in ('getResourceId', 'getDrawable') for r in readers):
        return 'reference'
    n = attr.lower()
    ws = [w.lower() for w in words(attr)]
    if n.endswith(('style', 'theme')) or 'appearance' in n:
        return 'reference'
    if 'color' in n or 'tint' in n or any(w in ws for w in ('bg', 'background', 'red', 'green', 'blue')):
        return 'color|reference'
    if any(k in n for k in ('size', 'width', 'height', 'margin', 'padding', 'radius', 'spacing', 'elevation')):
        return 'dimension|reference'
    if n.startswith(('is', 'show', 'has', 'enable')) or n.endswith(('enabled', 'visible')):
        return 'boolean|reference'
    if any(k in n for k in ('text', 'title', 'label', 'hint', 'description')):
        return 'string|reference'
    return 'reference|string|integer|boolean|color|dimension|float'


def write(name, entries):
    out = RES / 'values' / name
    out.write_text('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/res-values.py; edit freely. -->\n'
                   '<resources>\n' + ''.join(f'    {e}\n' for e in entries) + '</resources>\n', encoding='utf-8')
    print(f'{len(entries):5d} -> src/main/res/values/{name}')


def main():
    base = base_names(sys.argv[sys.argv.index('--base') + 1])
    uses, nargs, readers = collect()
    public = ROOT / 'src/main/res/values/public.xml'
    public_ids = set()
    for t, n in re.findall(r'<public type="(\w+)" name="(\w+)"', public.read_text(encoding='utf-8')):
        uses[t].add(n)
        if t == 'id':
            public_ids.add(n)  # aapt v1 reads public.xml before the AAR overlays: their ids must be here too
    definite_arrays = set()
    for f in SRC.rglob('R.java'):  # the hand-written R classes: their attr, styleable, ... fields
        t = None
        for line in f.read_text(encoding='utf-8').splitlines():
            m = re.match(r'\s*public (?:final )?static (?:final )?class (\w+)', line)
            if m:
                t = m.group(1)
                continue
            m = re.match(r'\s*public static (?:final )?int(?:\[\])? (\w+)\s*=', line)
            if m and t in VALUE_TYPES:
                uses[t].add(m.group(1))
                if t == 'styleable' and 'int[]' in line:
                    definite_arrays.add(m.group(1))
    # hand-written values files (not gen_*) win
    own = set()
    for f in (RES / 'values').glob('*.xml'):
        if f.name.startswith('gen_') or f.name == 'public.xml':
            continue
        for tag, n in re.findall(r'<(string|color|dimen|style|attr|plurals|integer|bool|declare-styleable|'
                                 r'string-array|integer-array|array|item type="id")\s+name="([\w.]+)"',
                                 f.read_text(encoding='utf-8')):
            t = {'declare-styleable': 'styleable', 'string-array': 'array', 'integer-array': 'array',
                 'item type="id"': 'id'}.get(tag, tag)
            own.add((t, n.replace('.', '_')))

    def missing(t):
        return sorted(n for n in uses[t] if (t, n) not in base and (t, n) not in own)

    write('gen_strings.xml', [f'<string name="{n}">{string_xml(n, max(nargs.get(("string", n), [0])))}</string>'
                              for n in missing('string')])
    plurals = []
    for n in missing('plurals'):
        k = max(nargs.get(('plurals', n), [1]))
        args = ': ' + ', '.join(f'%{i}$s' for i in range(1, k + 1)) if k else ''
        text = escape(plain_text(n)).replace("'", "\\'")
        plurals.append(f'<plurals name="{n}"><item quantity="one">{text}{args}</item>'
                       f'<item quantity="other">{text}{args}</item></plurals>')
    write('gen_plurals.xml', plurals)
    write('gen_colors.xml', [f'<color name="{n}">{color_value(n)}</color>' for n in missing('color')])
    write('gen_dimens.xml', [f'<dimen name="{n}">{dimen_value(n)}</dimen>' for n in missing('dimen')])
    write('gen_integers.xml', [f'<integer name="{n}">{integer_value(n)}</integer>' for n in missing('integer')] +
          [f'<bool name="{n}">false</bool>' for n in missing('bool')])
    write('gen_ids.xml', [f'<item type="id" name="{n}"/>' for n in
                          sorted(set(missing('id')) | {n for n in public_ids if ('id', n) not in own})])
    arrays = []
    for n in missing('array'):
        if 'color' in n:
            arrays.append(f'<array name="{n}"><item>#FF0057B8</item><item>#FF2E7D32</item><item>#FFEF6C00</item></array>')
        elif 'position' in n:
            arrays.append(f'<array name="{n}"><item>0.0</item><item>0.5</item><item>1.0</item></array>')
        else:
            arrays.append(f'<string-array name="{n}"><item>{escape(plain_text(n))}</item></string-array>')
    write('gen_arrays.xml', arrays)
    styles = []
    for n in missing('style'):
        parent = style_parent(n, base)
        styles.append(f'<style name="{n}"' + (f' parent="{parent}"' if parent else '') + '/>')
    write('gen_styles.xml', styles)
    # styleables: View_attr names split at the longest used array name
    arrays_used = definite_arrays | {n for n in uses['styleable'] if not any(
        n.startswith(o + '_') for o in uses['styleable'] if o != n)}
    groups = defaultdict(dict)
    for n in sorted(uses['styleable']):
        owner = max((o for o in arrays_used if n.startswith(o + '_')), key=len, default=None)
        if owner is None or n in definite_arrays:
            if n in arrays_used:
                groups[n]
            continue
        groups[owner][n[len(owner) + 1:]] = readers.get(n, set())
    attrs = {}
    for n in missing('attr'):
        attrs[n] = attr_format(n, set())
    decl = []
    for owner, members in sorted(groups.items()):
        if ('styleable', owner) in base or ('styleable', owner) in own:
            continue
        items = []
        for attr, rd in sorted(members.items()):
            if attr.startswith('android_'):
                items.append(f'<attr name="android:{attr[8:]}"/>')
            else:
                items.append(f'<attr name="{attr}"/>')
                if ('attr', attr) not in base and ('attr', attr) not in own and attr not in attrs:
                    attrs[attr] = attr_format(attr, rd)
                elif attr in attrs and rd:
                    attrs[attr] = attr_format(attr, rd)
        decl.append(f'<declare-styleable name="{owner}">' + ''.join(items) + '</declare-styleable>')
    write('gen_attrs.xml', [f'<attr name="{n}" format="{f}"/>' for n, f in sorted(attrs.items())] + decl)


if __name__ == '__main__':
    main()
