#!/usr/bin/env bash
# Starts the stand-in RW service + schema registry (stubs/rw-service) in the background on 127.0.0.1:$RW_SERVICE_PORT
# (default 8085) with an input JSON file (default stubs/rw-service/example-input.json), building its jar if missing.
# Usage: scripts/rw-service.sh [INPUT.json]     Stop: kill $(cat /tmp/transporter-rw-service/rw-service-PORT.pid)
set -euo pipefail

DIR=$(cd "$(dirname "$0")/.." && pwd)
PORT=${RW_SERVICE_PORT:-8085}
INPUT=$(realpath "${1:-$DIR/stubs/rw-service/example-input.json}")
JAR=$DIR/stubs/rw-service/target/rw-service-1.0.0-SNAPSHOT.jar
WORK=/tmp/transporter-rw-service
URL=http://127.0.0.1:$PORT/api/v1/ready

if curl -sf "$URL" >/dev/null 2>&1; then
    echo "RW service stand-in already answers on 127.0.0.1:$PORT"
    exit 0
fi

if [ ! -f "$JAR" ]; then
    mvn -q -B -f "$DIR/stubs/rw-service/pom.xml" package -DskipTests
fi

mkdir -p "$WORK"
# run a copy, so that a rebuild of the module does not change the jar under the running stand-in
cp "$JAR" "$WORK/rw-service-$PORT.jar"
nohup java -jar "$WORK/rw-service-$PORT.jar" "$INPUT" "$PORT" > "$WORK/rw-service-$PORT.log" 2>&1 &
echo $! > "$WORK/rw-service-$PORT.pid"

for i in $(seq 1 30); do
    if curl -sf "$URL" >/dev/null 2>&1; then
        echo "RW service stand-in is up on http://127.0.0.1:$PORT (input $INPUT, log $WORK/rw-service-$PORT.log)"
        exit 0
    fi
    if ! kill -0 "$(cat "$WORK/rw-service-$PORT.pid")" 2>/dev/null; then
        cat "$WORK/rw-service-$PORT.log"; echo "RW service stand-in failed to start" >&2; exit 1
    fi
    sleep 0.5
done
cat "$WORK/rw-service-$PORT.log"; echo "RW service stand-in did not answer on 127.0.0.1:$PORT" >&2; exit 1
