#!/bin/bash
# Unpacks the support AARs (classes onto the class paths, res/ to aapt) and makes R with Debian's aapt.
# $1 target dir, $2 the manifest's package, $3 framework-res.apk
set -e
T=$1; PKG=$2; FW=$3; BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # $1 folder of AARs, $2 where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$1/x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$2" -x "META-INF/*" || [ $? = 11 ]; fi
      done
    fi
  done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"
RES=(-S "$BASE/src/main/res"); PKGS="cn.com.syrevan.electricityheadline:cn.com.syrevan.hb:cn.com.syrevan.environment"
for d in "$T"/aar/main/x/*/; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
OUT="$T/resources.ap_"
mkdir -p "$BASE/src/main/assets"
if [ -f "$OUT" ] && [ "$(cat "$T/resources.pkg" 2>/dev/null)" = "$PKG" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" "$T/aar/main" -newer "$OUT" -print -quit)" ]; then
  exit 0
fi
# the brand's package also names its file provider
sed "s/cn\.com\.syrevan\.environment\.fileprovider/$PKG.fileprovider/" "$BASE/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$T/AndroidManifest.xml" -I "$FW" \
  --rename-manifest-package "$PKG" "${RES[@]}" -A "$BASE/src/main/assets" -J "$T/generated-sources/r" -F "$OUT" --extra-packages "$PKGS"
echo "$PKG" > "$T/resources.pkg"
