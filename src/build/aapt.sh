#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies copied every AAR to target/aar/.
# 1) unzips each AAR to target/aar/<name>/, and its classes.jar (+ libs/*.jar) into target/classes (so they sit on compile + test class paths)
# 2) aapt2: app res + every AAR's res (+ stubs/res) -> target/resources.ap_, R.java for the app, and a trimmed R.java per library package (from its R.txt)
# 3) writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$T/aar
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
shopt -s nullglob
for a in "$AAR"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? -eq 11 ]
done
for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
# aapt2 (Debian's aapt package ships it beside aapt): unlike aapt v1, which insists that attr be the
# first type, it keeps the type ids that res/values/public.xml pins for the checked-in library R classes
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
mkdir -p "$T/aapt-flat" "$T/aapt-symbols"
flat() { [ "$2" -nt "$1" ] && [ -z "$(find "$1" -newer "$2" -print -quit)" ] || "$AAPT2" compile --dir "$1" -o "$2"; }
overlays=()
for d in "$AAR"/*/; do
  [ -d "$d/res" ] || continue
  z="$T/aapt-flat/$(basename "$d").zip"; flat "$d/res" "$z"; overlays+=(-R "$z")
done
# the stand-ins in stubs/ bring resources of their own, with an R in their library's package
extra=()
if [ -d "$BASE/stubs/res" ]; then
  flat "$BASE/stubs/res" "$T/aapt-flat/stubs.zip"; overlays+=(-R "$T/aapt-flat/stubs.zip"); extra=(--extra-packages com.stfalcon.chatkit)
fi
flat "$BASE/src/main/res" "$T/aapt-flat/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" -R "$T/aapt-flat/app.zip" "${extra[@]}" --java "$T/generated-sources/r" --output-text-symbols "$T/aapt-symbols/R.txt"
# an R class per library package, holding only the symbols of that library's R.txt, with the ids of the app's table
for d in "$AAR"/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a package whose R.java is checked in (its ids pinned by res/values/public.xml) gets none generated
  [ -f "$BASE/src/main/java/${p//.//}/R.java" ] && continue
  [ -n "$p" ] && [ "$p" != "$PKG" ] && echo "$p $d/R.txt"
done | sort | awk '{ f[$1] = f[$1] " " $2 } END { for (p in f) print p f[p] }' | while read -r p files; do
  out="$T/generated-sources/r/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" '
    FNR == NR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $1 " " $2 " " $3; if (k in done) next; done[k] = 1; if (!(k in val)) { miss++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}"; if (miss) print "R.java for " pkg ": " miss " symbols not in the app table" > "/dev/stderr" }' "$T/aapt-symbols/R.txt" $files > "$out"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
