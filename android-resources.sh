#!/bin/sh
# Android resources and AAR class path for a Maven build without the Android SDK (run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied the AARs to target/aar/<scope>/).
# $1: the compile class path (it holds android-all); $2: the list of files of src/main/java left out of the build.
# Needs: apt-get install -y aapt android-framework-res
set -eu
T=target A=target/aar FW=/usr/share/android-framework-res/framework-res.apk
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP=$(pkg src/main/AndroidManifest.xml)
mkdir -p $T/classes $T/test-classes $T/res

# 0. the sources that are built: src/main/java less the files named in the excluded list (a path a line, # comments)
rm -rf $T/included-src; mkdir -p $T/included-src
sed -n 's#^src/main/java/##p' "${2:-/dev/null}" | sort -u > $T/excluded.txt
(cd src/main/java && find . -type f -name '*.[jk]*' | sed 's#^\./##' | sort) | comm -23 - $T/excluded.txt > $T/included.txt
tar -C src/main/java -cf - -T $T/included.txt | tar -C $T/included-src -xf -

# the Compose compiler plugin is served only for kotlin-compiler-embeddable (IntelliJ classes shaded under
# org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs kotlin-compiler: point it at the plain names
P=$T/plugins/kotlin-compose-compiler-plugin
[ -f $P.jar ] || python3 relocate-jar.py $P-embeddable.jar $P.jar org/jetbrains/kotlin/com/intellij/ com/intellij/

# 1. each AAR, once: unzip; its classes onto the class path (test scope: test class path); compile its res/
LIBS=
for f in $A/*/*.aar; do
  d=${f%.aar}
  if [ ! -d $d ]; then
    unzip -qo $f -d $d
    case $f in $A/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $out; done
    # Debian's aapt2 (Android 10) knows no <macro> (Android 12): expand them (material's are all ?attr/ references)
    if grep -qs '<macro ' $d/res/values/values.xml; then
      sed -n 's#.*<macro name="\([^"]*\)">\(.*\)</macro>.*#s|@macro/\1\\b|\2|g#p' $d/res/values/values.xml > $d.sed
      echo '/<macro /d' >> $d.sed
      grep -rl macro $d/res | xargs sed -i -f $d.sed
    fi
    case $f in $A/test/*) ;; *) [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip ;; esac
  fi
  [ ! -f $d.zip ] || LIBS="$LIBS -R $d.zip"
done

# 2. framework resources newer than framework-res.apk (Android 10), e.g. attr/lStar, color/system_*:
#    declare them, with the public ids of android-all's android.R, in a small extra "android" package
if [ ! -f $T/android-extra.apk ]; then
  mkdir -p $T/android-extra/values
  javap -cp "$1" -constants 'android.R$attr' 'android.R$color' 'android.R$dimen' |
  sed -n -e 's/^public final class android.R\$\([a-z]*\).*/T \1/p' -e 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | {
    echo '<resources>'
    while read -r n v; do
      if [ $n = T ]; then t=$v; continue; fi
      case $t in attr) echo "<attr name=\"$n\"/>" ;; color) echo "<color name=\"$n\">#000</color>" ;; dimen) echo "<dimen name=\"$n\">0dp</dimen>" ;; esac
      printf '<public type="%s" name="%s" id="0x%08x"/>\n' $t $n $v
    done
    echo '</resources>'; } > $T/android-extra/values/public.xml
  echo '<manifest package="android"/>' > $T/android-extra.xml
  aapt2 compile --dir $T/android-extra -o $T/android-extra.zip
  aapt2 link -x --manifest $T/android-extra.xml -o $T/android-extra.apk $T/android-extra.zip
fi

# 3. the hand-written R classes fix the ids: turn them into an aapt2 --stable-ids file (all in the app's package)
for f in $(find src/main/java -name R.java); do
  sed -n -e 's/.*class \([A-Za-z]*\) *{.*/T \1/p' -e 's/.* int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-fA-F]*\|[0-9]*\);.*/\1 \2/p' $f
done | while read -r n v; do
  if [ $n = T ]; then t=$v; continue; fi
  [ $t = styleable ] || printf '%s:%s/%s = 0x%08x\n' $APP $t $n $v
done > $T/stable-ids.txt
# an R field has '_' where a style's name has '.': take the real names from res/
grep -rhoE '<style name="[^"]*\.[^"]*"' src/main/res | sed 's/.*"\(.*\)"/\1/' | while read -r n; do
  echo "s|/$(echo $n | tr . _) = |/$n = |"; done > $T/styles.sed
sed -i -f $T/styles.sed $T/stable-ids.txt

# 4. link: the libraries, then the app's res/ (it wins), into the APK that Robolectric loads
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -o $T/resources.apk -I $FW -I $T/android-extra.apk --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids $T/stable-ids.txt --output-text-symbols $T/R.txt $LIBS -R $T/res/app.zip

# 5. an R class per library package: the symbols of its AARs' R.txt, with the linked ids;
#    none where src/main/java has a hand-written R.java for the package (the app's own, and any other)
rm -rf $T/r; mkdir -p $T/r
for f in $A/compile/*.aar $A/runtime/*.aar; do
  d=${f%.aar}; [ ! -f $d/R.txt ] || cat $d/R.txt >> $T/r/$(pkg $d/AndroidManifest.xml)
done
for s in $T/r/*; do
  p=$(echo ${s#$T/r/} | tr . /)
  [ -s $s ] && [ ! -f src/main/java/$p/R.java ] || continue
  mkdir -p $T/r/$p
  sort -u -k2,2 -k3,3 $s | awk -v p=${s#$T/r/} 'FNR==NR { k=$2" "$3; $1=$2=$3=""; v[k]=substr($0,4); next }
    FNR==1 { print "package " p ";\npublic final class R {" }
    $2!=t { if (t) print "  }"; t=$2; print "  public static final class " t " {" }
    ($2" "$3) in v { print "    public static final " $1 " " $3 " = " v[$2" "$3] ";" }
    END { if (t) print "  }"; print "}" }' $T/R.txt - > $T/r/$p/R.java
done
javac --release 11 -nowarn -d $T/classes $(find $T/r -name R.java)
