#!/usr/bin/env bash
# Unpacks the AARs for Maven, which puts none on a class path, and makes R with Debian's aapt.
# Usage: aars.sh LOCAL_REPO TARGET_DIR "MAIN_AARS" "TEST_AARS"
# Each AAR is unpacked whole into TARGET_DIR/aar/<groupId>.<artifactId>; its classes.jar and libs/*.jar
# are merged into the app's classes (main AARs), as an APK holds them, or into TARGET_DIR/test-aar-classes.
set -euo pipefail
repo=$1 target=$2

unpack() { # unpack CLASSES_DIR AAR...
  local classes=$1 aar rel dir jar; shift
  for aar in "$@"; do
    rel=$(dirname "$(dirname "${aar#"$repo"/}")")
    dir=$target/aar/$(dirname "$rel" | tr / .).$(basename "$rel")
    mkdir -p "$dir" "$classes" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$classes"
    done
    [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ] && res+=(-S "$dir/res") &&
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
  return 0
}

res=() packages=()
# shellcheck disable=SC2086 # the AAR lists are space-separated paths
unpack "$target/classes" $3
# shellcheck disable=SC2086
unpack "$target/test-aar-classes" $4

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
