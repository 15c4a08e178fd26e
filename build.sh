#!/bin/bash
# Builds and tests the app; arguments go to mvn
set -e
cd "$(dirname "$0")"
F=/usr/share/android-framework-res/framework-res.apk M=~/.m2/repository S= P=
[ -f $F ] || { apt-get update; apt-get install -y maven aapt android-framework-res unzip curl; }
mkdir -p target/{gen,aar}
# AARs: classes.jar to the class path, res to aapt
for d in $(mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -DoutputFile=/dev/stdout |
  grep -oE '[^ ]+:[ja]ar:[^:]+'); do
  IFS=: read g a t v <<< "$d"
  p=$M/${g//.//}/$a/$v/$a-$v x=target/aar/$g.$a
  grep -qs '<packaging>aar' $p.pom || continue
  [ -f $p.aar ] || curl -sfo $p.aar https://repo1.maven.org/maven2/${p#$M/}.aar
  unzip -qo $p.aar -d $x
  [ -f $x/classes.jar ] && cp $x/classes.jar $p.jar
  [ -d $x/res ] && S="$S -S $x/res" P=$P:$(grep -oP 'package="\K[^"]+' $x/AndroidManifest.xml)
done
# aapt 1
sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' target/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages ${P#:} -I $F -F target/res.apk -J target/gen
javac -d target/classes $(find target/gen -name R.java ! -path '*/example/*')
mvn -B test "$@"
