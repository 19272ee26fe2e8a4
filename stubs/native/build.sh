# Builds the host stand-ins of the native libraries (each NAME.c here becomes libNAME.so) into
# OUT (argument; the build passes ${project.build.directory}/native). Needs gcc and the JDK's jni.h.
set -e
OUT=$(mkdir -p "$1" && cd "$1" && pwd)
cd "$(dirname "$0")"
J=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in *.c; do
  so=$OUT/lib${c%.c}.so
  [ "$so" -nt "$c" ] || gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o "$so" "$c"
done
