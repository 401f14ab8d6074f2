#!/usr/bin/env bash
# Generates R.java for the app and every R package its code imports, and the resource package
# (resources.ap_) that Robolectric reads, with Debian's aapt. Args: project root, app/target.
set -euo pipefail
root="$1"; out="$2"; aars="$root/build/aars/target"
packages=$(grep -v '^#' "$root/build/r-packages.txt" | tr '\n' ':')$(sort -u "$aars/packages.txt" | tr '\n' ':')
res=(); while read -r dir; do res+=(-S "$dir"); done < "$aars/res-dirs.txt"
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r" "$out/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages%:}" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.pelnetro.citizencloud.wanquanban
android_merged_assets=$root/src/main/assets
PROPS
