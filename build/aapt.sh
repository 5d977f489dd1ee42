#!/usr/bin/env bash
# Unpacks the AARs into target/classes, links the app's and their resources with Debian's aapt into the app's R
# (each library package gets an R that extends it) and the resource apk that Robolectric loads.
set -e
t=target; app=com.networkr; gen=$t/generated-sources/r
mkdir -p $gen $t/classes/com/android/tools
res=(); pk=(app)
for f in $t/aar/*.aar; do
  d=${f%.aar}; mkdir -p "$d"; unzip -qo "$f" -d "$d" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/MANIFEST.MF')
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
mkdir -p $t/test-classes
for f in $t/aar-test/*.aar; do
  [ -f "$t/aar/${f##*/}" ] && continue
  unzip -p "$f" classes.jar > $t/tmp.jar 2>/dev/null && (cd $t/test-classes && unzip -qo ../tmp.jar -x 'META-INF/MANIFEST.MF'); rm -f $t/tmp.jar
done
# aapt1 reads no resources for API 30 and up, nor some newer value forms: rewrite those
rm -rf $t/aar/*/res/*-v3[0-9]*
find $t/aar -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl build/fixres.pl
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F $t/resources.ap_
r=$gen/${app//.//}/R.java
# framework-res here predates android:lStar: libraries read it where the app attr lStar is
sed -i -e 's/public static final class/public static class/' \
  -e 's/public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n        public static final int ColorStateListItem_android_lStar = \1;/' $r
kinds=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' $r)
for p in $(printf '%s\n' "${pk[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p $gen/${p//.//}
  { echo "package $p; public final class R {"; for k in $kinds; do echo "  public static final class $k extends $app.R.$k {}"; done; echo "}"; } > $gen/${p//.//}/R.java
done
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$app
P
