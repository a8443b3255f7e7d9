#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that the initialize phase copied
# to target/aar, puts their classes on the class path (target/classes), and runs Debian's aapt
# over the app's and the AARs' resources to make R (target/generated-sources/r) and the resource
# apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # Test-only AARs (androidx.test) go beside the tests, the rest beside the app's classes.
    case "$(basename "$aar")" in monitor-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]  # 11: no META-INF
    done
    if [ -d "$dir/res" ]; then
        # Debian's aapt reads no <id> tag: write each as an item of type id.
        find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# The framework resources to link against: API 34's, from Robolectric's android-all.
framework=$target/android-framework.apk
if [ ! -f "$framework" ]; then
    tmp=$target/android-framework
    rm -rf "$tmp" && mkdir -p "$tmp"
    unzip -q -o "$target/android-framework.jar" AndroidManifest.xml resources.arsc -d "$tmp"
    (cd "$tmp" && zip -q -0 "$framework" AndroidManifest.xml resources.arsc)
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.dravilin.gocash
EOF
