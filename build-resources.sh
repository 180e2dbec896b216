#!/bin/bash
# Packages the resources with aapt and writes the R classes, each resource keeping
# the id that the committed src/main/java/cn/ixvatia/R.java gives it.
set -e
cd "$(dirname "$0")"
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/pulltorefresh $T/public-res/values $T/generated-sources/r $T/r-names
unzip -qo $T/archives/library.apklib 'src/*' 'res/*' -d $T/pulltorefresh
unzip -qo $T/archives/monitor.aar classes.jar -d $T/archives && mv -f $T/archives/classes.jar $T/archives/monitor-classes.jar

aapt_package() { # $1: folder for R.java; the rest: extra aapt arguments
  local out=$1; shift
  aapt package -f -m -J "$out" -M src/main/AndroidManifest.xml -S src/main/res "$@" \
    -S $T/pulltorefresh/res -I $FRAMEWORK --auto-add-overlay $(test -d src/main/assets && echo -A src/main/assets) \
    --extra-packages com.evrivel:com.evrivel.advertiseview:com.handmark.pulltorefresh.library
}

# first pass: which resources res/ defines
rm -rf $T/r-names/*
aapt_package $T/r-names
defined=$(awk '/class [a-z]+ \{/ {type=$5} /int [A-Za-z0-9_]+=0x/ {sub(/=.*/, "", $5); print type "/" $5}' $T/r-names/cn/ixvatia/R.java)
styles=$(cat src/main/res/values*/*.xml $T/pulltorefresh/res/values/*.xml 2>/dev/null | grep -o '<style name="[^"]*"' | sed 's/<style name="//;s/"//' | sort -u)

# the public ids: every R.id, and each other resource that res/ defines and R.java names
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk -v defined="$defined" -v styles="$styles" '
    BEGIN { n = split(defined, d, "\n"); for (i = 1; i <= n; i++) have[d[i]] = 1
            n = split(styles, s, "\n"); for (i = 1; i <= n; i++) { k = s[i]; gsub(/\./, "_", k); style[k] = s[i] } }
    /class [a-z]+ \{/ { type = $5 }
    /int [A-Za-z0-9_]+=0x7f/ {
      split($5, kv, "="); name = kv[1]; id = kv[2]; sub(/;.*/, "", id)
      if (type == "id") { printf "  <item type=\"id\" name=\"%s\"/>\n", name }
      else if (!((type "/" name) in have)) next
      if (type == "style") name = style[name]
      printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id
    }' src/main/java/cn/ixvatia/R.java
  echo '</resources>'
} > $T/public-res/values/public.xml

# second pass: the package and the pinned R classes
rm -rf $T/generated-sources/r/*
aapt_package $T/generated-sources/r -S $T/public-res -F $T/resources.ap_
