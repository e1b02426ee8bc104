#!/usr/bin/env bash
# The start: the app's launcher activity in Robolectric (its host here) with the partner API stand-in.
# Prints the texts on the screen; writes target/screenshots/start.png where native graphics exist (x86_64).
cd "$(dirname "$0")"
mode=LEGACY; [ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode \
  -Dsurefire.printSummary=false -DtrimStackTrace=true 2>&1 | grep -v '^WARN: Android SDK'
