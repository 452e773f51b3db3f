#!/usr/bin/env python3
"""Build step for the app's resources (run by the pom's antrun step).

pins  ROOT TARGET: writes TARGET/pins/values/public.xml, which pins every resource that
      002_wyk8/src/main/res holds (and every id) to its value in the given R.java, and copies
      the assets to TARGET/assets.
db    ROOT TARGET: builds TARGET/assets/Phone.db from 002_wyk8/src/main/sql/Phone.sql.
check ROOT TARGET: fails when aapt's generated R differs from the given R for a shared name.
"""
import os, re, shutil, sqlite3, sys
import xml.etree.ElementTree as ET

GIVEN_R = "001_wyk8/src/main/java/wyk8/com/activity/R.java"
# The older R that some 001 classes take strings from; its strings live in the dimen type.
TORLENOR_R = "001_wyk8/src/main/java/torlenor/com/cn/activity/R.java"
RES = "002_wyk8/src/main/res"
FILE_TYPES = {"layout", "drawable", "anim", "color", "raw", "xml", "menu", "mipmap"}


def read_r(path):
    values, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            values.setdefault((kind, m.group(1)), int(m.group(2), 0))
    return values


def present(root):
    """(type, R name) -> resource name, for what res/ holds."""
    found = {}
    res = os.path.join(root, RES)
    for d in sorted(os.listdir(res)):
        kind = d.split("-")[0]
        for f in sorted(os.listdir(os.path.join(res, d))):
            name = f.split(".")[0]
            if kind in FILE_TYPES:
                found[(kind, name)] = name
            elif kind == "values" and f.endswith(".xml"):
                for e in ET.parse(os.path.join(res, d, f)).getroot():
                    n = e.get("name")
                    if n is None:
                        continue
                    t = {"string-array": "array", "integer-array": "array",
                         "declare-styleable": None}.get(e.tag, e.get("type") if e.tag == "item" else e.tag)
                    if e.tag == "declare-styleable":
                        for a in e.iter("attr"):
                            if a.get("format"):
                                found[("attr", a.get("name"))] = a.get("name")
                            for v in list(a):
                                found[("id", v.get("name"))] = v.get("name")
                        continue
                    found[(t, n.replace(".", "_"))] = n
    return found


def pins(root, target):
    given = read_r(os.path.join(root, GIVEN_R))
    for (kind, name), value in read_r(os.path.join(root, TORLENOR_R)).items():
        if kind == "string":
            given[("dimen", "torlenor_string_" + name)] = value
    found = present(root)
    out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, rname), value in sorted(given.items(), key=lambda i: i[1]):
        if value >> 24 != 0x7f:
            continue
        if kind == "id" and ("id", rname) not in found:
            out.append('  <item type="id" name="%s"/>' % rname)
            found[("id", rname)] = rname
        if (kind, rname) in found:
            out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, found[(kind, rname)], value))
    out.append("</resources>")
    os.makedirs(os.path.join(target, "pins", "values"), exist_ok=True)
    with open(os.path.join(target, "pins", "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(out) + "\n")
    assets = os.path.join(target, "assets")
    os.makedirs(assets, exist_ok=True)
    src_assets = os.path.join(root, "002_wyk8/src/main/assets")
    if os.path.isdir(src_assets):
        shutil.copytree(src_assets, assets, dirs_exist_ok=True)


def db(root, target):
    db = os.path.join(target, "assets", "Phone.db")
    if os.path.exists(db):
        os.remove(db)
    con = sqlite3.connect(db)
    con.executescript(open(os.path.join(root, "002_wyk8/src/main/sql/Phone.sql"), encoding="utf-8").read())
    con.commit()
    con.close()


def check(root, target):
    given = read_r(os.path.join(root, GIVEN_R))
    made = read_r(os.path.join(target, "aapt/gen/wyk8/com/activity/R.java"))
    wrong = ["%s.%s: given 0x%08x, built 0x%08x" % (k[0], k[1], given[k], v)
             for k, v in sorted(made.items()) if k in given and given[k] != v and given[k] >> 24 == 0x7f]
    if wrong:
        sys.exit("resource ids differ from the given R:\n" + "\n".join(wrong))


if __name__ == "__main__":
    {"pins": pins, "db": db, "check": check}[sys.argv[1]](sys.argv[2], sys.argv[3])
