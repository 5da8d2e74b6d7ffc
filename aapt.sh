#!/bin/sh
# Builds R.java and resources.ap_ from src/main/res and the res/ of each AAR in $1/aar.
# Usage: sh aapt.sh <build dir>
set -e
t=${1:-target}; rm -rf "$t/aarres" "$t/generated-sources/r"; mkdir -p "$t/aarres" "$t/generated-sources/r"
S=""; P=""
for f in "$t"/aar/*.aar; do
  d="$t/aarres/$(basename "$f" .aar)"; mkdir -p "$d"; (cd "$d" && jar xf "$f" AndroidManifest.xml res)
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"; P="$P${P:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$P" -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
