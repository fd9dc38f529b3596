#!/bin/bash
# Build step run by Maven in generate-sources: each AAR copied to target/aars is unpacked and gives its
# classes.jar to the build's output and its res to aapt, which makes R for the app and for
# every library, and the resource package that Robolectric reads.
set -e
T=$1
cd "$(dirname "$0")/.."
RES=""; PKGS=""
for a in "$T"/aars/*.aar; do
  d="${a%.aar}"; [ -d "$d" ] || unzip -qo "$a" -d "$d"
  out="$T/classes"; case "$(basename "$d")" in androidx.test*) out="$T/test-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS="$PKGS $pkg"
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.torbetro.guangdongyaoxie
PROPS
