#!/usr/bin/env bash
# Unpacks the AARs copied to $1/aar: classes (classes.jar and libs/*.jar) into $1/classes,
# resources into $1/unpacked/<aar>/res, rewritten where Debian's aapt (v1) rejects them.
# Writes $1/unpacked/res-dirs.txt and packages.txt for the app's aapt run.
set -euo pipefail
target=$1
out=$target/unpacked
here=$(dirname "$0")
if [ "$out/res-dirs.txt" -nt "$here/pom.xml" ] && [ "$out/res-dirs.txt" -nt "$0" ]; then
    exit 0  # unpacked already, from the same list
fi
rm -rf "$out" "$target/classes"
mkdir -p "$out" "$target/classes"
: > "$out/res-dirs.txt"
: > "$out/packages.txt"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        echo "$dir/res" >> "$out/res-dirs.txt"
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    fi
    if [ -s "$dir/R.txt" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
    fi
done
rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA
# ids that library layouts reference as @id/x: declared once more so aapt v1 finds them
ids=$out/_ids/res/values
mkdir -p "$ids"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' $(cat "$out/res-dirs.txt") | sort -u | sed -E 's#@id/(.*)#    <item type="id" name="\1"/>#'
    echo '</resources>'
} > "$ids/ids.xml"
echo "$out/_ids/res" >> "$out/res-dirs.txt"
