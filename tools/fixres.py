#!/usr/bin/env python3
"""Makes an AAR's res/ folder readable for Debian's aapt v1 (run by tools/prepare.sh, in place):
@macro references get the macro's value, <macro> and <id name=""/> tags become what aapt v1 knows,
ids that a layout names before it declares them are declared there,
and framework attributes redeclared with a format inside a declare-styleable lose the format;
framework attributes newer than framework-res.apk (argument 2 lists those it has) are left out; those left out of a
declare-styleable are appended to the file of argument 3 ("Styleable attr" a line) for tools/fixr.py."""
import pathlib
import re
import sys

res = pathlib.Path(sys.argv[1])
framework_attrs = set(pathlib.Path(sys.argv[2]).read_text().split())
removed = open(sys.argv[3], 'a')


def strip_styleable(m):
    def drop(a):
        if a.group(1) in framework_attrs:
            return a.group(0)
        removed.write(f'{m.group(1)} {a.group(1)}\n')
        return ''
    return re.sub(r'<attr (?:format="[^"]*" )?name="android:([A-Za-z0-9_]+)"\s*/>', drop, m.group(0))


files = list(res.rglob('*.xml'))
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding='utf-8')):
        macros[name] = value.strip()
for f in files:
    text = f.read_text(encoding='utf-8')
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), '@null'), new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<declare-styleable name="([^"]+)">.*?</declare-styleable>', strip_styleable, new, flags=re.S)
    new = re.sub(r'<attr (?:format="[^"]*" )?name="android:([A-Za-z0-9_]+)"\s*/>',
                 lambda m: m.group(0) if m.group(1) in framework_attrs else '', new)
    new = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)">[^<]*</item>',
                 lambda m: m.group(0) if m.group(1) in framework_attrs else '', new)
    if f.parent.name.startswith('layout'):
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        f.write_text(new, encoding='utf-8')
