#!/usr/bin/env bash
# Called by Maven at generate-sources with the build directory. Puts the AARs' classes on the class path,
# runs Debian's aapt over the app's and the AARs' resources (R classes plus the resource APK that Robolectric
# reads) and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "build.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar/x"

# Unpack each AAR once; its classes go to classes (main) or test-classes (test-only AARs).
res_args=()
for aar in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/aar/x/$name"
    dest="$out/classes"
    case "$aar" in */aar/test/*) [ -f "$out/aar/main/$name.aar" ] && continue; dest="$out/test-classes" ;; esac
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$dest"
        done
        touch "$dir/.done"
    fi
    case "$aar" in */aar/main/*) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;; esac
done

packages=com.pelnevel.android.lyyd.social:com.pelnevel.android.lyyd.schedule:com.pelnevel.android.lyyd.meeting
packages=$packages:com.pelnevel.android.lyyd.report.baseapp:android.support.compat:android.support.coordinatorlayout
packages=$packages:android.support.design:android.support.transition:android.support.v7.appcompat
packages=$packages:android.support.v7.cardview:android.support.v7.recyclerview
gen="$out/aapt-gen"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$packages" -J "$gen" -F "$out/resources.ap_"
# Only changed R files are copied, so javac's incremental build stays quick.
(cd "$gen" && find . -name 'R.java') | while read -r f; do
    mkdir -p "$(dirname "$out/generated-sources/r/$f")"
    cmp -s "$gen/$f" "$out/generated-sources/r/$f" || cp "$gen/$f" "$out/generated-sources/r/$f"
done

abs=$(cd "$out" && pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$abs/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.pelnevel.android.report.mobile_campus
EOF
