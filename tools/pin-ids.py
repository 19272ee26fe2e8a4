#!/usr/bin/env python3
"""Writes values/public.xml into the folder given: every resource that src/main/res defines and
that the first commit's R.java files under src/main/java number is pinned
to that number, so the numeric ids in the code keep their values."""
import glob, os, re, sys

out = sys.argv[1]
table = {}
for f in glob.glob("src/main/java/**/R.java", recursive=True):
    kind = None
    for line in open(f, encoding="utf-8"):
        c = re.search(r"static final class (\w+)", line)
        if c:
            kind = c.group(1)
            continue
        d = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if d and kind and kind != "styleable":
            table[(kind, d.group(1))] = int(d.group(2), 0)

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "integer": "integer", "bool": "bool", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "drawable": "drawable"}
defined = set()
for f in glob.glob("src/main/res/*/*"):
    folder = os.path.basename(os.path.dirname(f)).split("-")[0]
    name = os.path.basename(f).split(".")[0]
    text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
    if folder == "values":
        for tag, attr_name in re.findall(r"<([\w-]+)\s[^>]*?name=\"([\w.]+)\"", text):
            if tag == "item":
                t = re.search(r"name=\"%s\"[^>]*type=\"(\w+)\"|type=\"(\w+)\"[^>]*name=\"%s\"" % (attr_name, attr_name), text)
                if t:
                    defined.add((t.group(1) or t.group(2), attr_name))
            elif tag in VALUE_TAGS:
                defined.add((VALUE_TAGS[tag], attr_name.replace(".", "_")))
    else:
        defined.add((folder, name))
    for i in re.findall(r"@\+id/(\w+)", text):
        defined.add(("id", i))

os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public.xml"), "w") as p:
    p.write("<resources>\n")
    for kind, name in sorted(defined):
        if (kind, name) in table:
            if kind == "id":  # aapt wants a pinned id defined in values, not only by a layout's @+id
                p.write('  <item type="id" name="%s"/>\n' % name)
            p.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, table[(kind, name)]))
    p.write("</resources>\n")
