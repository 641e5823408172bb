#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aar: its classes go to target/classes, its res/ to aapt.
# Then aapt writes R.java for the app and for every library package, with one set of ids, and the
# resource package target/resources.ap_ that Robolectric loads.
set -euo pipefail
T=${1:-target}
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x"
res_args=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")")
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$T/classes/.aar-$name" ]; then
    (cd "$T/classes" && jar xf "$(cd "$dir" && pwd)/classes.jar")
    rm -rf "$T/classes/META-INF"
    touch "$T/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"
