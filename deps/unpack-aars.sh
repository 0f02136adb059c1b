#!/usr/bin/env bash
# Explodes each copied AAR: classes.jar and libs/*.jar into classes (test AARs into test-classes);
# res/, AndroidManifest.xml and R.txt into aar/<name>/ for aapt.
set -euo pipefail
target=$1
unzip_to() { python3 -c 'import sys, zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$1" "$2"; }
explode() {
    local dir=$1 classes=$2
    mkdir -p "$classes"
    for aar in "$target/$dir"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        out="$target/aar/$name"
        rm -rf "$out"; mkdir -p "$out"
        unzip_to "$aar" "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -e "$jar" ] && unzip_to "$jar" "$classes"
        done
        if [ -d "$out/res" ]; then
            # aapt v1 reads neither <id name="x"/> nor format= on android: attribute re-declarations.
            find "$out/res" -path '*values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        fi
    done
    # Kotlin finds the AARs' top-level functions (isVisible, lifecycleScope) through their .kotlin_module files.
    find "$classes/META-INF" -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true
}
explode aars "$target/classes"
explode test-aars "$target/test-classes"
