#!/usr/bin/env bash
# Starts the app under Robolectric on the backend stand-in and plays a user's steps.
# Usage: ./run.sh [steps-file] [data-file]   (data: stubs/backend/sample.json by default)
set -e
cd "$(dirname "$0")"
steps=${1:+$(realpath "$1")}
data=$(realpath "${2:-stubs/backend/sample.json}")
mvn -q -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$steps" -Ddata="$data" -DtrimStackTrace=false
