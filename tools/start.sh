# The start command: builds the app and runs it in Robolectric as its host (src/test/java/com/braravik/brand5/AppHost.java).
#   bash tools/start.sh                                   the LAUNCHER activity
#   bash tools/start.sh -Dapp.activity=CLASS -Dapp.extras=k=v,k2=v2
#   bash tools/start.sh -Dapp.url=URL                     a deep link, as ACTION_VIEW
set -e
cd "$(dirname "$0")/.."
mvn -q -B -Dstyle.color=never test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "$@" | grep -v 'Robolectric\] WARN'
