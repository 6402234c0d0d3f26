#!/usr/bin/env bash
# Android resource step for a Maven build without Gradle / Android SDK.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every
# AAR of the build (all scopes) to $T/android/aar-files.
#   1. unpack each AAR; put classes.jar (+ libs/*.jar) contents into target/classes
#   2. copy + sanitize res/ of the app and of each AAR (aapt v1 cannot read some aapt2-only syntax)
#   3. aapt package: R.java for the app package, R.txt with final ids, resources.ap_
#   4. R.java for each library package, from its AAR R.txt with the final ids
#   5. com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
B=$(cd "${1:-.}" && pwd)                 # project basedir
mkdir -p "${2:-$B/target}"; T=$(cd "${2:-$B/target}" && pwd)   # build directory
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
A=$T/android
MANIFEST=$B/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$A/aars" "$A/res" "$A/r-txt" "$T/generated-sources/r" "$A/test-resources"
mkdir -p "$A/aars" "$A/res" "$A/r-txt" "$T/generated-sources/r" "$T/classes" "$A/test-resources/com/android/tools"

x() {  # unzip $1 into $2 (unzip is much faster than a JVM per archive)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# aapt2-only syntax -> aapt v1
sanitize() {  # $1 = res dir (a copy)
  find "$1" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  # forward references to ids declared later in the same file
  find "$1" -path '*/layout*/*.xml' -type f -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

cp -r "$B/src/main/res" "$A/res/app"
sanitize "$A/res/app"
res_args=(-S "$A/res/app")
libs=()   # "package|R.txt"
shopt -s nullglob
for aar in "$A"/aar-files/*.aar; do
  n=$(basename "$aar" .aar); d=$A/aars/$n
  mkdir -p "$d"; x "$aar" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && x "$j" "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$A/res/$n"; sanitize "$A/res/$n"; res_args+=(-S "$A/res/$n")
  fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && libs+=("$pkg|$d/R.txt")
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
app_pkg=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${res_args[@]}" ${assets[@]+"${assets[@]}"} -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --output-text-symbols "$A/r-txt" \
  -F "$A/resources.ap_"

# the app's code imports its R under its own package too: a copy with the same ids
app_r=$T/generated-sources/r/${app_pkg//.//}/R.java
code_r=$T/generated-sources/r/com/fenbevex/corenewsandroidtv/R.java
mkdir -p "$(dirname "$code_r")"
sed "s/^package .*;/package com.fenbevex.corenewsandroidtv;/" "$app_r" > "$code_r"

# library R classes: the symbols each AAR's R.txt lists, with the final ids
declare -A seen=()
for l in "${libs[@]}"; do
  pkg=${l%%|*}; txt=${l#*|}
  [ "$pkg" = "$app_pkg" ] && continue
  seen[$pkg]+="$txt "
done
for pkg in "${!seen[@]}"; do
  out=$T/generated-sources/r/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  cat ${seen[$pkg]} | sort -u | awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; if ($1=="int[]") { v=$0; sub(/^[^{]*/,"",v); arr[k]=v } else val[k]=$4; next }
    { k=$2" "$3
      if ($1=="int[]") { if (k in arr) body[$2]=body[$2] "    public static final int[] " $3 " = " arr[k] ";\n" }
      else if (k in val) body[$2]=body[$2] "    public static final int " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (t in body) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
          print "}" }' "$A/r-txt/R.txt" - > "$out"
done

cat > "$A/test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$app_pkg
P
echo "android-build: ${#res_args[@]} -S args ($(( ${#res_args[@]} / 2 )) res dirs), ${#seen[@]} library R classes, apk $A/resources.ap_"
