#!/usr/bin/env bash
# Builds the app's classes; Maven runs it in the compile phase, after the dependency plugin has
# copied the AARs to target/aars, the Kotlin compiler to target/kotlinc and written target/classpath.txt.
#   1. unpacks each AAR: classes into target/classes (test-only AARs into target/test-classes), res/ for aapt;
#   2. links src/main/res with the AARs' res through Debian's aapt: R.java for the app and every library
#      package, and target/resources.ap_ with the test_config.properties that Robolectric reads;
#   3. kotlinc (with the kotlin-android-extensions plugin), then javac, over every source under
#      src/main/java and stubs/ that not-yet-built.txt doesn't name. With "true" as $1 the list is ignored.
set -euo pipefail
cd "$(dirname "$0")/.."
ALL=${1:-false}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=net.belrivo.cjr.android
# own packages whose classes import an R of their own
OWN_R_PACKAGES=com.zenlenix:net.belrivo.lib_video:net.belrivo.lib_live

mkdir -p $T/classes $T/test-classes $T/aar $T/gen/r
# nothing changed since the last build of the same kind: done
STAMP=$T/build-stamp-$ALL
if [ -f $STAMP ] && [ -z "$(find src/main stubs pom.xml not-yet-built.txt scripts -newer $STAMP -print -quit)" ]; then
  echo "build.sh: classes are up to date"
  exit 0
fi
# only resources changed (no source, and no layout that kotlinx.android.synthetic reads): after aapt, the
# compile is skipped when R is the same as at the last build
RES_ONLY=
if [ -f $STAMP ] && [ -z "$(find src/main/java stubs pom.xml not-yet-built.txt scripts -newer $STAMP -print -quit)" ] \
    && [ -z "$(grep -rhoE 'kotlinx\.android\.synthetic\.main\.[a-z0-9_]+' src/main/java | sed 's/.*\.//' | sort -u \
        | while read -r l; do find src/main/res -name "$l.xml" -newer $STAMP; done)" ]; then
  RES_ONLY=1
fi
rm -f $T/build-stamp-*
# 1. AARs
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  out=$T/classes
  case "$aar" in $T/test-aars/*) out=$T/test-classes ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither the aapt2-only <id name=".."/> tag, nor a format on an android: attr,
      # nor a forward @id/ reference in a layout
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]+" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]+"\s*/>#<attr name="\1"/>#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
done

# 2. resources
RES_ARGS=(-S src/main/res)
PACKAGES=$OWN_R_PACKAGES
for dir in $T/aar/*; do
  case "$dir" in */monitor-*|*/espresso-*) continue ;; esac
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PACKAGES=$PACKAGES:$pkg
  fi
done
rm -rf $T/gen/r && mkdir -p $T/gen/r
aapt package -f -m --auto-add-overlay -I $FRAMEWORK -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -A src/main/assets -J $T/gen/r --extra-packages "$PACKAGES" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

R_SUM=$(find $T/gen/r -name '*.java' | sort | xargs cat | md5sum)
if [ -n "$RES_ONLY" ] && [ "$R_SUM" = "$(cat $T/r-sum 2>/dev/null)" ]; then
  echo "build.sh: resources only, R unchanged: classes kept"
  touch $STAMP
  exit 0
fi
rm -f $T/r-sum

# 3. sources
ROOTS=(src/main/java); [ -d stubs ] && ROOTS+=(stubs)
find "${ROOTS[@]}" -name '*.java' -o -name '*.kt' | sort > $T/sources-all.txt
if [ "$ALL" = true ]; then
  cp $T/sources-all.txt $T/sources.txt
else
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's#^#src/main/java/#' not-yet-built.txt | sort > $T/left-out.txt
  comm -23 $T/sources-all.txt $T/left-out.txt > $T/sources.txt
fi
find $T/gen/r -name '*.java' >> $T/sources.txt
CP=$(cat $T/classpath.txt):$T/classes
KOTLIN_FAILED=
if grep -q '\.kt$' $T/sources.txt; then
  grep -E '\.(kt|java)$' $T/sources.txt > $T/kotlinc-sources.txt
  java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -d $T/classes -cp "$CP" -jvm-target 1.8 -no-stdlib -no-reflect -nowarn -Xskip-metadata-version-check \
    -Xnullability-annotations=@android.annotation:ignore \
    -Xplugin=$T/kotlinc/kotlin-android-extensions-1.7.22.jar \
    -P plugin:org.jetbrains.kotlin.android:package=$APP_PACKAGE \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    @$T/kotlinc-sources.txt || KOTLIN_FAILED=1
fi
grep '\.java$' $T/sources.txt > $T/javac-sources.txt
mkdir -p $T/empty
javac -J-Xmx3g -d $T/classes -cp "$CP" -sourcepath $T/empty -implicit:none -proc:none -source 8 -target 8 \
  -encoding UTF-8 -nowarn -Xlint:none -Xmaxerrs 100000 @$T/javac-sources.txt
# with "true" javac runs even after kotlinc failed, to show every error; the build fails all the same
[ -z "${KOTLIN_FAILED:-}" ]
echo "$R_SUM" > $T/r-sum
touch $STAMP
