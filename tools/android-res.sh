#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class
# path, links the app's and the AARs' resources with Debian's aapt into one resource apk,
# generates R for every package the code imports, and writes the file through which
# Robolectric finds the manifest, the resources and the assets.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk
# R packages of the project's own code (besides the manifest's package).
own="com.alipay.sdk com.pridelor.libbase com.pridelor.libbase.appbase com.pridelor.libbase.login com.pridelor.libbase.paylibrary com.pridelor.libbase.scafflibbase com.pridelor.libbase.adlibrary com.pridelor.common com.minovex.library.ads com.minovex.library.common com.minovex.promotion"

mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/aar-res" "$t/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs=($own)
for a in "$t"/aar-files/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$t/aar-res/$n"; cp -r "$d/res" "$t/aar-res/$n"
    # aapt 1 takes no <id name="x"/> in values: write it as an item.
    find "$t/aar-res/$n" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[^>]*>[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$t/aar-res/$n")
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" -I "$fw" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=real.guitar.learn.model
P
