#!/usr/bin/env bash
# generate-sources: packages the app's res and each AAR's res with Debian's aapt into
# resources.ap_ and R classes.
set -euo pipefail
root=$1 target=$2 aars=$3

gen="$target/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
res=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra" "${res[@]}"
