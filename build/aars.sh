#!/bin/sh
# Maven puts no AAR on a class path. For each AAR in $1: its classes.jar is unpacked into $2, and
# an R class is written into $3 from its R.txt, with a unique 0x7f...... value for each resource
# (AARs ship R.txt with zeros and no R class; View.setTag refuses ids outside 0x7f......).
set -e
aars=$1; classes=$2; gen=$3
mkdir -p "$classes" "$gen"
slot=0
for aar in "$aars"/*.aar; do
    unzip -qo "$aar" classes.jar -d "$aars/x" && unzip -qo "$aars/x/classes.jar" -d "$classes" -x 'META-INF/*'
    rm -rf "$aars/x"
    pkg=$(unzip -p "$aar" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -n 1)
    [ -n "$(unzip -p "$aar" R.txt 2>/dev/null)" ] || continue
    slot=$((slot + 1))
    dir="$gen/$(echo "$pkg" | tr . /)"
    mkdir -p "$dir"
    unzip -p "$aar" R.txt | sort -s -k2,2 | awk -v pkg="$pkg" -v base=$((0x7f000000 + slot * 0x10000)) '
        BEGIN { print "package " pkg ";\npublic final class R {" }
        $2 != type { if (type != "") print "}"; type = $2; print "public static final class " type " {" }
        $1 == "int[]" {
            s = ""
            for (i = 5; i < NF; i++) s = s sprintf("0x%x,", base + n++)
            print "public static final int[] " $3 " = {" s "};"
            next
        }
        type == "styleable" { print "public static final int " $3 " = " $4 ";"; next }
        { print "public static final int " $3 " = " sprintf("0x%x", base + n++) ";" }
        END { if (type != "") print "}"; print "}" }' > "$dir/R.java"
done
