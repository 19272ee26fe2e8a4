# Builds and tests one part on its own, beside the others (helpers working side by side):
#   bash tools/part-build.sh NAME DIR... [-- MAVEN ARGS]
# writes pom-NAME.xml (ignored by git) = pom.xml without the compiler excludes of the given package
# folders (com/fenvolin/net, or com/fenvolin/net/** for its subfolders too) and with the extra
# dependencies of .parts/NAME.deps.xml, then runs Maven in target-NAME (default goal: test).
# -Dtest.include='com/fenvolin/net/**' compiles only those tests (and stubs/server's sources).
set -e
cd "$(dirname "$0")/.."
name=$1; shift
dirs=(); while [ $# -gt 0 ] && [ "$1" != "--" ]; do dirs+=("$1"); shift; done
[ "$1" = "--" ] && shift
python3 - "$name" "${dirs[@]}" <<'PY'
import re, sys, os
name, dirs = sys.argv[1], sys.argv[2:]
pom = open("pom.xml").read()
def drop(m):
    d = m.group(1)
    for p in dirs:
        if d == p or (p.endswith("/**") and (d == p[:-3] or d.startswith(p[:-2]))):
            return ""
    return m.group(0)
pom = re.sub(r"          <exclude>([\w/]+)/\*\.java</exclude>\n", drop, pom)
extra = ".parts/%s.deps.xml" % name
if os.path.exists(extra):
    at = pom.rindex("  </dependencies>")
    pom = pom[:at] + open(extra).read() + pom[at:]
open("pom-%s.xml" % name, "w").write(pom)
PY
mvn -B -q -Dstyle.color=never -f pom-$name.xml -DbuildDir=$PWD/target-$name "${@:-test}"
