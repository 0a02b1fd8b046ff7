#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aars, target/aars-test), links the app's and the
# AARs' resources with aapt into R classes and target/resources.ap_, and writes Robolectric's
# test_config.properties. Run by Maven in generate-sources; $1 is framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
X=$T/aar-exploded
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r

# R packages the app's code imports, besides the manifest's own
APP_R_PACKAGES="com.rendanix.user com.dalmetro.user.libdev com.dalmetro.kampong com.netease.nim.uikit com.rendanix.im_common com.core.libcommon"

unpack() { # aar-file classes-dir
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$X/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    if [ -f "$dir/classes.jar" ]; then (cd "$out" && unzip -q -o "$OLDPWD/$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true); fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && unzip -q -o "$OLDPWD/$jar" -x 'META-INF/*' 2>/dev/null || true)
    done
    return 0
}

RES_ARGS=()
PACKAGES=()
for aar in $T/aars/*.aar; do
    unpack "$aar" $T/classes
    dir=$X/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
for aar in $T/aars-test/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    unpack "$aar" $T/test-classes
done

MANIFEST_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" $APP_R_PACKAGES | grep -vx "$MANIFEST_PACKAGE" | sort -u | paste -sd: -)
mkdir -p src/main/assets
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" --custom-package com.rendanix.user --extra-packages "$EXTRA" \
    -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
# the app keeps its own Manifest class (its permission names); aapt's copy would clash
rm -f $T/generated-sources/r/com/rendanix/user/Manifest.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.rendanix.user
EOF
