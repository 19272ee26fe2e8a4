# Resource step of the build (Maven runs it in generate-sources): unpacks the support-library AARs,
# puts their classes into the build's classes, pins the first commit's resource numbers
# (tools/pin-ids.py), runs Debian's aapt for the app's R and every library package's R, and writes
# Robolectric's test_config.properties.  Argument: the build directory (target by default).
set -e
T=$(mkdir -p ${1:-target} && cd ${1:-target} && pwd)
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=""; AARPKGS=""
for a in $T/aar/*.aar; do
  [ -e "$a" ] || continue
  d=${a%.aar}; mkdir -p $d; (cd $d && unzip -q -o ../$(basename $a))
  [ -d $d/res ] && S="$S -S $d/res" && AARPKGS="$AARPKGS:$(sed -nE 's/.*package="([^"]+)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  # an empty classes.jar (support-v4 only gathers the others) makes unzip answer 11: nothing to take
  [ -f $d/classes.jar ] && (cd $T/classes && { unzip -qq -o $d/classes.jar -x 'META-INF/*' || [ $? = 11 ]; })
done
# apklibs (ViewPagerIndicator): sources go into the build (pom: build-helper), res to aapt
for a in $T/aar/*.apklib; do
  [ -e "$a" ] || continue
  d=${a%.apklib}; mkdir -p $d; (cd $d && unzip -q -o ../$(basename $a))
  # 2.4.1's private hasDividerBeforeChildAt clashes with the protected one LinearLayout has from API 29 on
  sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' $d/src/com/viewpagerindicator/IcsLinearLayout.java
  [ -d $d/res ] && S="$S -S $d/res" && AARPKGS="$AARPKGS:$(sed -nE 's/.*package="([^"]+)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
rm -rf $T/pinned-res && python3 tools/pin-ids.py $T/pinned-res
PKGS=$(paste -sd: tools/r-packages.txt)$AARPKGS
[ -d src/main/assets ] && S="$S -A src/main/assets"
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S $T/pinned-res -S src/main/res $S \
  --auto-add-overlay --extra-packages $PKGS -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# R is compiled here, straight into the classes: the first commit's R files stay in the tree, excluded.
javac -nowarn -source 8 -target 8 -d $T/classes $(find $T/generated-sources/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.braravik.brand5
P
# the local server's hosts file and certificate (stubs/server)
bash stubs/server/setup.sh $T
