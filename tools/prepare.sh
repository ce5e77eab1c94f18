#!/usr/bin/env bash
# Build steps that Maven has no plugin for, run by the pom in generate-sources:
#  1. unpack the androidx and Material AARs (copied to target/aars by the pom): their classes go to
#     target/aar-classes, copied into a fresh target/classes each build (Robolectric's, from target/test-aars, to
#     target/test-classes), their res/ to target/aar-res, made readable for Debian's aapt;
#  2. aapt makes R (target/generated-sources/r) and the resource apk that Robolectric reads; tools/fixr.py puts
#     back into R the framework attributes newer than Debian's framework-res;
#  3. gcc builds the native engine libnative-lib.so from src/main/cpp;
#  4. Robolectric's test_config.properties names the manifest, the resource apk and the assets.
set -euo pipefail
target=$1
java_home=$2
android_all=$3
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
framework=/usr/share/android-framework-res/framework-res.apk

aapt dump resources "$framework" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$target/framework-attrs.txt"
mkdir -p "$target/aar-classes" "$target/aar" "$target/aar-res" "$target/generated-sources/r"
packages=()
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" "$target/aar-res/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      cp -r "$dir/res" "$target/aar-res/$name"
      # aapt v1 lacks the attributes of API 30 and up
      find "$target/aar-res/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      python3 tools/fixres.py "$target/aar-res/$name" "$target/framework-attrs.txt" "$target/aar-res/$name.removed"
    fi
  fi
  if [ ! -f "$target/aar-classes/.$name" ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/aar-classes"
    touch "$target/aar-classes/.$name"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$target/aar-res/$name" ] && res_args+=(-S "$target/aar-res/$name")
  packages+=("$pkg")
done

# Robolectric's own AARs, for the tests alone
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "$target/test-aar.jar"
  unzip -q -o "$target/test-aar.jar" -d "$target/test-classes"
done

# every build starts from the AAR classes alone, so that no class of an earlier build stays behind
rm -rf "$target/classes" "$target/kotlin-classes"
mkdir -p "$target/classes"
cp -r "$target/aar-classes/." "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat "$target"/aar-res/*.removed > "$target/removed-attrs.txt" 2>/dev/null || : > "$target/removed-attrs.txt"
python3 tools/fixr.py "$target/generated-sources/r" "$target/removed-attrs.txt" "$android_all"

mkdir -p "$target/native"
if ls src/main/cpp/*.c >/dev/null 2>&1; then
  gcc -shared -fPIC -O2 -Wall -Wno-unused -o "$target/native/libnative-lib.so" \
    -I"$java_home/include" -I"$java_home/include/linux" src/main/cpp/*.c -lmp3lame -lmpg123 -lm -lpthread
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.calnebex.jampad
PROPS
