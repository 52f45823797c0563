#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, runs aapt over the app's and their resources (R classes),
# and tells Robolectric where the manifest and resources are.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar/x" && mkdir -p "$T/aar/x" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r"
res=() pkgs=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/aar-test-classes
  for aar in "$T/aar/$kind"/*.aar; do
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
    if [ $kind = main ] && [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
      res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.download.instdownloader\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
