#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks each AAR, puts its classes onto the class
# path and makes R (for the app and for each AAR that has resources) plus the resources file
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$2; port=$3
aars=$target/aar; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"
res_args=(); packages=()
unjar() { unzip -qo "$1" -d "$classes"; }
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}/
    if [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; fi
    if [ -f "$dir/classes.jar" ]; then unjar "$dir/classes.jar"; fi
    for jar in "$dir"libs/*.jar; do if [ -f "$jar" ]; then unjar "$jar"; fi; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# the manifest as built: BASEURL points at the stand-in backend's port
sed "s/127.0.0.1:47123/127.0.0.1:$port/" "$base/src/main/AndroidManifest.xml" > "$target/AndroidManifest.xml"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$target/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.by.yuquan.app
PROPS
