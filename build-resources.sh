#!/usr/bin/env bash
# Generate-sources step of the Maven build:
# unpacks the AAR dependencies' classes onto the class paths, compiles the app's and the
# libraries' resources with aapt into the resource apk that Robolectric reads, generates R,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/unpacked $T/generated-sources/aapt $T/test-classes/com/android/tools

unpack() { # aar, class folder
  local name dir
  name=$(basename "$1" .aar); dir=$T/unpacked/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}

res_args=(-S src/main/res)
packages=()
for aar in $T/aars/main/*.aar; do
  unpack "$aar" $T/classes
  dir=$T/unpacked/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  fi
done
for aar in $T/aars/all/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
  -J $T/generated-sources/aapt -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.raldarex.photobook.dualframes.photoeditor.magazineframes.newappsfree
PROPS
