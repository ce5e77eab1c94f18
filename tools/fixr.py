#!/usr/bin/env python3
"""Puts back into the aapt-made R classes the framework attributes that tools/fixres.py left out of the AARs'
declare-styleables because Debian's framework-res.apk is older than they are (androidx reads e.g.
R.styleable.ColorStateListItem_android_lStar). Argument 1: the generated sources folder; 2: the "Styleable attr"
list; 3: the android-all jar, whose android.R$attr gives each attribute's id on the SDK the app runs on."""
import pathlib
import re
import subprocess
import sys

root = pathlib.Path(sys.argv[1])
pairs = sorted({tuple(line.split()) for line in open(sys.argv[2]) if line.strip()})
if not pairs:
    sys.exit(0)
javap = subprocess.run(['javap', '-constants', '-cp', sys.argv[3], 'android.R$attr'],
                       capture_output=True, text=True, check=True).stdout
ids = {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', javap)}

for r in root.rglob('R.java'):
    text = r.read_text()
    changed = False
    for styleable, attr in pairs:
        if attr not in ids:
            continue
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % re.escape(styleable), text)
        if not m or f' {styleable}_android_{attr} ' in text:
            continue
        values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        new_id = ids[attr]
        at = sum(1 for v in values if v < new_id)
        values.insert(at, new_id)
        text = text[:m.start(1)] + '\n            ' + ', '.join('0x%08x' % v for v in values) + '\n        ' + text[m.end(1):]

        def shift(f):
            index = int(f.group(2))
            return f'{f.group(1)} = {index + 1 if index >= at else index};'
        text = re.sub(r'(public static final int %s_\w+) = (\d+);' % re.escape(styleable), shift, text)
        text = text.replace(f'public static final int[] {styleable} = {{',
                            f'public static final int {styleable}_android_{attr} = {at};\n'
                            f'        public static final int[] {styleable} = {{', 1)
        changed = True
    if changed:
        r.write_text(text)
