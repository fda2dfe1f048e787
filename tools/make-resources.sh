#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied (their classes into the
# class folders), links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_ and the R classes, and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
unpack() { # unpack AAR-FOLDER CLASS-FOLDER
	for aar in "$1"/*.aar; do
		local d="${aar%.aar}"
		rm -rf "$d" && unzip -q -o "$aar" -d "$d"
		for jar in "$d"/classes.jar "$d"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
		done
		[ -d "$d/res" ] && res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
	done
}
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
unpack target/test-aar target/test-classes # Robolectric's androidx.test:monitor: its classes alone
res=(-S src/main/res)
pkgs=()
unpack target/aar target/classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
	-J target/generated-sources/r --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
	-F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galmero\n' \
	"$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
