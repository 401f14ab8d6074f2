#!/usr/bin/env bash
# Unpacks each copied AAR into target/aars/<name>/ and merges every library class into one jar,
# target/libs/aar-classes.jar, since Maven puts no AAR on a class path.
set -euo pipefail
out="$1"
# Already unpacked from the same dependency list: nothing to do.
if [ -f "$out/libs/aar-classes.jar" ] && [ "$out/libs/aar-classes.jar" -nt "$out/../pom.xml" ] && [ "$out/libs/aar-classes.jar" -nt "$0" ]; then exit 0; fi
rm -rf "$out/aars" "$out/merged" && mkdir -p "$out/aars" "$out/merged" "$out/libs"
for aar in "$out"/deps/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out/aars/$name"
done
# Plain jars first, then each AAR's classes: the first copy of a class wins.
for jar in "$out"/deps/*.jar "$out"/aars/*/classes.jar "$out"/aars/*/libs/*.jar; do
  [ -f "$jar" ] || continue
  unzip -qn "$jar" -d "$out/merged" -x 'META-INF/*' || [ $? = 11 ]
done
rm -f "$out/libs/aar-classes.jar"
(cd "$out/merged" && jar cf "$out/libs/aar-classes.jar" .)
# Resource folders and manifest packages, for aapt.
: > "$out/res-dirs.txt"; : > "$out/packages.txt"
for dir in "$out"/aars/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && echo "${dir%/}/res" >> "$out/res-dirs.txt"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
done
