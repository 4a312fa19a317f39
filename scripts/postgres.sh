#!/usr/bin/env bash
# Installs (if missing) and starts a PostgreSQL cluster on 127.0.0.1:5432 for runs and tests:
# wal_level=logical (Debezium pgoutput), user postgres / password postgres, databases `source` and `target`.
# Idempotent: safe to run again while it is up.
set -euo pipefail

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi

VER=$(ls /usr/lib/postgresql | sort -n | tail -1)
CLUSTER=main
if ! pg_lsclusters -h | awk '{print $1"/"$2}' | grep -qx "$VER/$CLUSTER"; then
    pg_createcluster "$VER" "$CLUSTER" --port 5432
fi

CONF=/etc/postgresql/$VER/$CLUSTER/conf.d/transporter.conf
cat > "$CONF.new" <<CONF
listen_addresses = 'localhost'
port = 5432
wal_level = logical
max_replication_slots = 20
max_wal_senders = 20
CONF
HBA=/etc/postgresql/$VER/$CLUSTER/pg_hba.conf
RESTART=0
if ! cmp -s "$CONF.new" "$CONF"; then mv "$CONF.new" "$CONF"; RESTART=1; else rm -f "$CONF.new"; fi
if ! grep -q '^host *replication *all *127.0.0.1/32' "$HBA"; then
    echo 'host    replication     all             127.0.0.1/32            scram-sha-256' >> "$HBA"
    RESTART=1
fi

STATUS=$(pg_lsclusters -h | awk -v v="$VER" -v c="$CLUSTER" '$1==v && $2==c {print $4}')
if [ "$STATUS" != online ]; then
    pg_ctlcluster "$VER" "$CLUSTER" start
elif [ "$RESTART" = 1 ]; then
    pg_ctlcluster "$VER" "$CLUSTER" restart
fi

for i in $(seq 1 30); do
    pg_isready -h 127.0.0.1 -p 5432 -q && break
    sleep 1
done

psql_su() { su postgres -c "psql -p 5432 -v ON_ERROR_STOP=1 -qAt $*"; }
psql_su "-c \"ALTER USER postgres PASSWORD 'postgres'\""
for db in source target; do
    if [ -z "$(psql_su "-c \"SELECT 1 FROM pg_database WHERE datname='$db'\"")" ]; then
        psql_su "-c 'CREATE DATABASE $db'"
    fi
done
PGPASSWORD=postgres psql -h 127.0.0.1 -p 5432 -U postgres -d source -qAt -c 'SHOW wal_level'
echo "PostgreSQL is up on 127.0.0.1:5432 (databases source, target)"
