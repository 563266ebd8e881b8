#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Inputs:
#   $1 = project.build.directory (target)      $2 = project.build.outputDirectory (target/classes)
#   $3 = project.build.testOutputDirectory     $4 = src/main dir (AndroidManifest.xml, res/, assets/)
#   $5 = optional extra packages that get a copy of the app's R (colon-separated, e.g. an SDK merged into the app)
# Needs: Debian packages aapt + android-framework-res, and unzip.
# 1. unzips every AAR that maven-dependency-plugin copied to $1/aar-files into $1/aar/<name>/
# 2. patches values XML that aapt v1 cannot read (made by aapt2-era tools)
# 3. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes, so javac and surefire see them
#    (the refresh layout's support-library references renamed to androidx by Jetify.java)
# 4. runs aapt: R.java for the app package and every library package, and the binary resources apk
# 5. writes com/android/tools/test_config.properties for Robolectric (binary resource mode)
set -euo pipefail
TARGET=$(realpath -m "$1"); CLASSES=$(realpath -m "$2"); TEST_CLASSES=$(realpath -m "$3"); SRC=$(realpath -m "$4")
EXTRA_R=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$TARGET/aar; GEN=$TARGET/generated-sources/r; OUT=$TARGET/android
rm -rf "$AARS" "$GEN" "$OUT"; mkdir -p "$AARS" "$GEN" "$OUT" "$CLASSES" "$TEST_CLASSES/com/android/tools"

res_args=(); pkgs=()
[ -d "$SRC/res" ] && res_args+=(-S "$SRC/res")   # app first: first -S wins
for aar in "$TARGET"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$AARS/$name
  unzip -q -o "$aar" -d "$dir"
  # classes into target/classes (META-INF left out)
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    if unzip -Z1 "$j" | grep -q '^META-INF/'; then unzip -q -o "$j" -x 'META-INF/*' -d "$CLASSES"
    else unzip -q -o "$j" -d "$CLASSES"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <attr format=".." name="android:x"/> inside declare-styleable (constraintlayout 2.x)
    # and the <id name=".."/> short tag (lifecycle/savedstate >= 2.3 / 1.1)
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
  fi
  # an R class for every library whose R.txt is not empty (its code references <pkg>.R)
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# the refresh layout is compiled against the old support library: rename its references to androidx, as Jetifier does
[ -d "$CLASSES/com/scwang" ] && "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$(dirname "$0")/Jetify.java" "$CLASSES/com/scwang"

[ -n "$EXTRA_R" ] && IFS=: read -r -a more <<< "$EXTRA_R" && pkgs+=("${more[@]}")
asset_args=(); [ -d "$SRC/assets" ] && asset_args=(-A "$SRC/assets")
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$SRC/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" "${extra[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$SRC/AndroidManifest.xml" | head -1)
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$SRC/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$pkg
EOF
echo "android-resources: $(( ${#res_args[@]} / 2 )) res dirs, R for $pkg + ${#pkgs[@]} library packages, apk $OUT/resources.ap_"
