#!/usr/bin/env bash
# Build glue, run by Maven before compiling: unpacks the AARs that Maven copied into target/
# (their classes onto the class paths), then links the app's resources with theirs through
# Debian's aapt, writing an R class for each package and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
apk=$t/resources.ap_
if [ -f $apk ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml -newer $apk)" ]; then
    exit 0
fi
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=()
packages=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename $aar .aar)
    unzip -qo $aar -d $d
    unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
    for jar in $d/libs/*.jar; do
        [ -f $jar ] && unzip -qo $jar -d $t/classes -x 'META-INF/*'
    done
    if [ -d $d/res ]; then
        res+=(-S $d/res)
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    fi
done
for aar in $t/test-aars/*.aar; do
    unzip -p $aar classes.jar > $t/test-aar.jar
    unzip -qo $t/test-aar.jar -d $t/test-classes -x 'META-INF/*'
done
# aapt 1 rejects what aapt2 accepts: <id> in values, a format on an android: attr, and @id/ before
# the id is declared. Only the unpacked copies are changed.
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
find $t/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets -J $t/generated-sources/r -F $apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
