#!/usr/bin/env bash
# Brings up PostgreSQL (Debian's cluster 15/main) and Parse Server, then waits for /parse/health.
set -euo pipefail
cd "$(dirname "$0")"
pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='tips'\"" | grep -q 1 ||
  su postgres -c "psql -c \"CREATE ROLE tips LOGIN PASSWORD 'tips'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='tips'\"" | grep -q 1 ||
  su postgres -c "createdb -O tips tips"
[ -d node_modules ] || npm ci
nohup node index.js > /tmp/parse-server.log 2>&1 &
for i in $(seq 1 60); do
  curl -sf http://127.0.0.1:1337/parse/health >/dev/null && echo "Parse Server up" && exit 0
  sleep 1
done
echo "Parse Server did not answer; see /tmp/parse-server.log" >&2
exit 1
