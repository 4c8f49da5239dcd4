#!/bin/bash
# Puts the AARs' classes where kotlinc, javac and surefire see them, and packages the resources
# with Debian's aapt: target/resources.ap_ for Robolectric and R for every library package.
# The app's own R stays the committed one, whose ids res/values/public.xml (made here) keeps.
set -e
T=target
mkdir -p $T/aars/x $T/classes $T/test-classes $T/res/values $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/main/*.aar; do
  d=$T/aars/x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  unzip -q -o "$d/classes.jar" -d $T/classes
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
for aar in $T/aars/test/*.aar; do
  unzip -p "$aar" classes.jar > $T/aars/test.jar
  unzip -q -o $T/aars/test.jar -d $T/test-classes
done
{
  echo '<resources>'
  while read -r a b c d name eq id; do
    case "$a $b $c $d" in
      "public static final class") t=$name ;;
      "public static final int")
        [ $t = style ] && name=${name//_/.}
        [ $t = id ] && echo "<item type=\"id\" name=\"$name\"/>"
        printf '<public type="%s" name="%s" id="0x%x"/>\n' $t "$name" "${id%;}" ;;
    esac
  done < src/main/java/com/prirotix/browsertabrefresh/R.java
  echo '</resources>'
} > $T/res/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
rm $T/generated-sources/r/com/prirotix/browsertabrefresh/R.java
