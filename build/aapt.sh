#!/usr/bin/env bash
# Unpacks each AAR (classes.jar into the class output, so it is on the compile and test class
# paths; res/ and the manifest beside it), then makes with Debian's aapt (v1) R.java for the app,
# its two extra R packages and each AAR with resources, and the resource APK that Robolectric
# loads. Called by the pom in generate-sources.
set -euo pipefail
base=$1; target=$2; framework=$3; classes=$4
mkdir -p "$classes"
for file in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$file" .aar)
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$file")
    # aapt v1 knows ids only in their long form.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' \
      -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    if [ -f "$dir/classes.jar" ]; then
      # Kotlin finds an AAR's top-level functions through its META-INF/*.kotlin_module: keep those.
      (cd "$classes" && jar xf "$dir/classes.jar" && { [ ! -d META-INF ] || find META-INF -type f ! -name '*.kotlin_module' -delete; })
    fi
  fi
done
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=(-S "$base/src/main/res")
packages=cat.bsmsa.onaparcarminuts.api:cat.bsmsa.onaparcarminuts.backgroundtask
for aar in "$target"/aar/*/; do
  [ -d "$aar/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
  args+=(-S "$aar/res")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I "$framework" -M "$base/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
