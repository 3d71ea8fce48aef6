#!/usr/bin/env bash
# Prepares the Android parts a plain Maven build lacks: unpacks the AARs' classes onto the class
# path, has Debian's aapt make R and the resource apk, and tells Robolectric where they are.
# Run by exec-maven-plugin in generate-sources, from the project's folder.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt" "$target/generated-test-resources/com/android/tools"

# Each list file is one line with no trailing newline: the echo keeps its last entry.
read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

res_dirs=()
packages=()
unpack() { # aar, class output folder
    local aar=$1 out=$2 dir
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        chmod -R u+rwX,go+rX "$dir"
        # A library built on the support library is moved onto AndroidX, classes and layouts.
        if [ -f "$dir/classes.jar" ]; then python3 scripts/jetify.py "$dir/classes.jar"; fi
        if [ -d "$dir/res" ]; then
            { grep -rlZ 'android\.support\.v7\.widget' "$dir/res" || true; } | xargs -0r sed -i \
                -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
                -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g'
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

while IFS= read -r aar; do unpack "$aar" "$target/classes"; done < <(read_list "$target/aars.txt")
while IFS= read -r aar; do
    grep -qF "$aar" "$target/aars.txt" || unpack "$aar" "$target/test-classes"
done < <(read_list "$target/test-aars.txt")
chmod -R u+rwX,go+rX "$target/classes" "$target/test-classes"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/aapt" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.beldaren.snsviewer
PROPS
