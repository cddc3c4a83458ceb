#!/usr/bin/env bash
# Runs Debian's aapt (v1) on the app's resources and the libraries' (unpacked by android-libs):
# writes R.java for the app and each library package, BuildConfig.java, the resource apk,
# and the test config that Robolectric reads.
set -euo pipefail
root=$1          # the checkout
target=$2        # the app's build directory
version=$3       # the app's version name
libs=$root/android-libs/target/unpacked
gen=$target/generated-sources/aapt
rm -rf "$gen"
mkdir -p "$gen/id/mukmin/muslimapp" "$target/test-classes/com/android/tools"
res_args=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
while read -r dir; do res_args+=(-S "$dir"); done < "$libs/res-dirs.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(paste -sd: "$libs/packages.txt")" \
    -J "$gen" -F "$target/resources.ap_"
cat > "$gen/id/mukmin/muslimapp/BuildConfig.java" <<JAVA
package id.mukmin.muslimapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "id.mukmin.muslimapp";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "$version";
}
JAVA
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=id.mukmin.muslimapp
PROPS
