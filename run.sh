#!/usr/bin/env bash
# Builds AIGI, starts its stand-ins (stubs/) and then the program on http://127.0.0.1:8080.
# MariaDB and Redis are the machine's own; services.sh starts them when they are down.
set -eu
cd "$(dirname "$0")"
bash ./services.sh
mvn -B -q -DskipTests install
mvn -B -q -pl stubs exec:java -Dexec.mainClass=com.obdania.aigi.stubs.StandIns &
stubs=$!
trap 'kill $stubs 2>/dev/null' EXIT
for _ in $(seq 1 60); do (exec 3<>/dev/tcp/127.0.0.1/27017) 2>/dev/null && break; sleep 1; done
java -jar 001_aigi/target/aigi-0.1.0.jar "$@"
