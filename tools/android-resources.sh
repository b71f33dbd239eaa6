#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs Debian's aapt over the app's and the libraries' resources:
# R for the app, for the code's other R packages and for each library, plus the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aapt $T/aar-x
res_args=() pkgs=(goaz.social.widgets goaz.utils gugo.webservices)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x "META-INF/*" >/dev/null 2>&1 || true
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x "META-INF/*" >/dev/null 2>&1 || true; done
    touch "$dir/.stamp"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; } || [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 29 -F $T/aapt/resources.ap_ 2>&1 \
  | grep -vE 'warning: string .* has no default translation|Warning: AndroidManifest.xml already defines|^$' || true
[ -f $T/aapt/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
cp src/main/AndroidManifest.xml $T/aapt/
