#!/usr/bin/env bash
# Starts the hosts that runs and tests need, in order: PostgreSQL (127.0.0.1:5432), the Kafka broker (127.0.0.1:9092)
# the stand-in RW service + schema registry (127.0.0.1:8085, input file $1 or stubs/rw-service/example-input.json) and
# s3proxy (127.0.0.1:9000). Each script does nothing for a host that already answers. Then the keystores
# (scripts/make-keystores.sh) and the seafowl stand-in.
set -euo pipefail
DIR=$(cd "$(dirname "$0")" && pwd)
bash "$DIR/postgres.sh"
bash "$DIR/kafka.sh"
bash "$DIR/rw-service.sh" "$@"
bash "$DIR/s3proxy.sh" "$@"   # s3proxy on 127.0.0.1:9000 for the input's bucket and keys
# The PKCS12 stores that the programs' kafkasecurity.* and apicuriorequest.* settings name (profiles local and test).
bash "$DIR/make-keystores.sh"
# The seafowl stand-in, where the BAS writer runs it (LocalDeltaTableConvertor)
install -m 755 "$DIR/../stubs/seafowl/seafowl" /usr/local/bin/seafowl
