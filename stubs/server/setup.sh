# Writes what the local stand-in server (stubs/server) needs into BUILD/server, for surefire's argLine:
#   hosts       jdk.net.hosts.file: every host in hosts.txt -> one loopback address of this build folder
#               (127.0.x.y, so builds side by side each have their own ports 80 and 443), and localhost
#   server.p12  keytool: the server's key and a certificate naming those hosts; the JVM trusts it as
#               javax.net.ssl.trustStore (password changeit).
#   tinker-patch.apk  the hot-patch package that the config "app_patch" names (TinkerEndpoints serves
#               it): a jar whose classes.dex (a bare dex header) jarsigner signs with a self-signed key
#               that keytool makes here (patch.p12, "CN=brand5 patch test").
# Nothing binary is kept in the tree.
# Argument: the build directory (target by default).
set -e
T=$(mkdir -p ${1:-target} && cd ${1:-target} && pwd)
H=$(dirname "$0")/hosts.txt
D=$T/server; mkdir -p $D
h=$(printf %s "$T" | cksum | cut -d' ' -f1)
addr=127.0.$((h % 250 + 1)).$((h / 250 % 250 + 2))
{ grep -v '^#' $H | grep . | sed "s/^/$addr /"; echo "127.0.0.1 localhost $(hostname)"; } > $D/hosts
if [ ! -f $D/server.p12 ] || [ $H -nt $D/server.p12 ]; then
  rm -f $D/server.p12
  keytool -genkeypair -keystore $D/server.p12 -storetype PKCS12 -storepass changeit -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext san=$(grep -v '^#' $H | grep . | sed 's/^/dns:/' | paste -sd,) 2>/dev/null
fi
if [ ! -f $D/tinker-patch.apk ]; then
  rm -rf $D/patch $D/patch.p12 && mkdir -p $D/patch
  printf 'dex\n035\0' > $D/patch/classes.dex
  keytool -genkeypair -keystore $D/patch.p12 -storetype PKCS12 -storepass changeit -alias patch \
    -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=brand5 patch test" 2>/dev/null
  jar cfM $D/tinker-patch.apk -C $D/patch classes.dex
  jarsigner -keystore $D/patch.p12 -storepass changeit -sigfile APP $D/tinker-patch.apk patch >/dev/null
fi
