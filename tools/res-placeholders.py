#!/usr/bin/env python3
"""Dev-time tool (run by hand): every file resource that public.xml names (layout, drawable, anim, menu, mipmap,
raw, xml) must exist for aapt. Where neither src/main/res nor the AARs (--base R.java of a build) have it, this
writes the plainest working file, marked "placeholder" so later layout and art work can find and replace it.

    python3 tools/res-placeholders.py --base /tmp/base/R.java
    python3 tools/res-placeholders.py --missing BUILD_R.java   lists the file resources that the code names and
                                                               that a build's R (generated-sources/r) lacks
"""
import re
import sys
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
RES = ROOT / 'src/main/res'
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
MARK = '<!-- placeholder (tools/res-placeholders.py): replace with the real resource -->'
ANIMS = {  # name word -> (tag, attributes)
    'fade_in': ('alpha', 'android:fromAlpha="0" android:toAlpha="1"'),
    'fade_out': ('alpha', 'android:fromAlpha="1" android:toAlpha="0"'),
    'anim_in': ('alpha', 'android:fromAlpha="0" android:toAlpha="1"'),
    'anim_out': ('alpha', 'android:fromAlpha="1" android:toAlpha="0"'),
    'slide_in_left': ('translate', 'android:fromXDelta="-100%" android:toXDelta="0"'),
    'slide_in_right': ('translate', 'android:fromXDelta="100%" android:toXDelta="0"'),
    'slide_in_pop': ('translate', 'android:fromXDelta="-100%" android:toXDelta="0"'),
    'slide_out_pop': ('translate', 'android:fromXDelta="0" android:toXDelta="100%"'),
    'slide_in': ('translate', 'android:fromXDelta="100%" android:toXDelta="0"'),
    'slide_out': ('translate', 'android:fromXDelta="0" android:toXDelta="-100%"'),
    'bottom_to_up': ('translate', 'android:fromYDelta="100%" android:toYDelta="0"'),
    'up_to_bottom': ('translate', 'android:fromYDelta="0" android:toYDelta="100%"'),
}
LOTTIE = '{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":100,"h":100,"nm":"placeholder","ddd":0,"assets":[],"layers":[]}\n'


def base_names(path):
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


def exists(t, name):
    return any(RES.glob(f'{t}*/{name}.*'))


def content(t, name):
    if t == 'layout':
        return ('xml', f'<FrameLayout {NS}\n    android:layout_width="match_parent"\n'
                       f'    android:layout_height="wrap_content"/>\n')
    if t in ('drawable', 'mipmap'):
        return ('xml', f'<shape {NS} android:shape="rectangle">\n    <solid android:color="#FF9E9E9E"/>\n'
                       f'    <size android:width="24dp" android:height="24dp"/>\n</shape>\n')
    if t == 'anim':
        tag, attrs = next((v for k, v in ANIMS.items() if k in name), ('alpha', 'android:fromAlpha="0" android:toAlpha="1"'))
        return ('xml', f'<{tag} {NS}\n    android:duration="@android:integer/config_shortAnimTime"\n    {attrs}/>\n')
    if t == 'menu':
        return ('xml', f'<menu {NS}/>\n')
    if t == 'xml':
        if 'file_provider' in name:
            return ('xml', '<paths>\n    <cache-path name="shared" path="shared/"/>\n'
                           '    <files-path name="files" path="."/>\n</paths>\n')
        if 'network_security' in name:
            return ('xml', '<network-security-config>\n    <base-config cleartextTrafficPermitted="false"/>\n'
                           '    <domain-config cleartextTrafficPermitted="true">\n'
                           '        <domain includeSubdomains="false">127.0.0.1</domain>\n'
                           '        <domain includeSubdomains="false">localhost</domain>\n'
                           '    </domain-config>\n</network-security-config>\n')
        return ('xml', '<PreferenceScreen/>\n')
    if t == 'raw':
        if name.endswith('_keep'):
            return ('xml', '<resources xmlns:tools="http://schemas.android.com/tools"/>\n')
        if name.startswith('chat_'):
            return ('json', LOTTIE)
        if name in ('catalog_v2', 'common', 'theme', 'recommendation'):
            return ('json', '{}\n')
        title = ' '.join(re.findall(r'[a-z]+', name)).capitalize()
        return ('html', f'<html><body><h1>{title}</h1></body></html>\n')
    return None


def list_missing(r_java):
    """Prints "type name  file..." for each layout, drawable, menu, ... that code names and the build's R lacks."""
    import importlib.util
    spec = importlib.util.spec_from_file_location('res_values', Path(__file__).with_name('res-values.py'))
    rv = importlib.util.module_from_spec(spec)
    spec.loader.exec_module(rv)
    have = base_names(r_java)
    types = ('layout', 'drawable', 'menu', 'raw', 'anim', 'font', 'navigation', 'mipmap', 'xml', 'animator')
    ref = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)*)(\w+)\.(' + '|'.join(types) + r')\.(\w+)')
    found = {}
    for f in list(rv.SRC.rglob('*.kt')) + list(rv.SRC.rglob('*.java')):
        text = f.read_text(encoding='utf-8', errors='replace')
        aliases = set(re.findall(r'import [\w.]+\.R as (\w+)', text))
        for m in ref.finditer(text):
            prefix, qual, t, name = m.groups()
            if (qual == 'R' and prefix.startswith('android.')) or not (
                    qual == 'R' or qual in aliases or qual.endswith(('Resources', 'Resources2', 'R'))):
                continue
            if (t, name) not in have:
                found.setdefault((t, name), set()).add(str(f.relative_to(ROOT)))
    for (t, name), files in sorted(found.items()):
        print(f'{t} {name}  ' + ' '.join(sorted(files)[:3]))


def main():
    if '--missing' in sys.argv:
        list_missing(sys.argv[sys.argv.index('--missing') + 1])
        return
    base = base_names(sys.argv[sys.argv.index('--base') + 1])
    public = (RES / 'values/public.xml').read_text(encoding='utf-8')
    written = 0
    for t, name in re.findall(r'<public type="(\w+)" name="(\w+)"', public):
        if (t, name) in base or exists(t, name):
            continue
        c = content(t, name)
        if c is None:
            continue
        ext, body = c
        out = RES / t / f'{name}.{ext}'
        out.parent.mkdir(parents=True, exist_ok=True)
        if ext == 'xml' and t != 'anim':
            body = '<?xml version="1.0" encoding="utf-8"?>\n' + MARK + '\n' + body
        out.write_text(body, encoding='utf-8')
        written += 1
    print(f'{written} placeholders written')


if __name__ == '__main__':
    main()
