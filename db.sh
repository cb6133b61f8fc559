#!/bin/bash
# Creates the PostgreSQL role and database named in the default settings (fss/fss, database fss)
# and loads the schema and reference rows from src/main/resources/db/*.sql in name order.
# Run as root (it uses the postgres system account); DROP=1 recreates the database.
set -e
ROOT="$(cd "$(dirname "$0")" && pwd)"
psql_pg() { su postgres -c "psql -v ON_ERROR_STOP=1 -q $*"; }
psql_pg "-tAc \"select 1 from pg_roles where rolname='fss'\"" | grep -q 1 ||
  psql_pg "-c \"create role fss login password 'fss'\""
[ "${DROP:-0}" = 1 ] && psql_pg "-c 'drop database if exists fss'"
if ! psql_pg "-tAc \"select 1 from pg_database where datname='fss'\"" | grep -q 1; then
  psql_pg "-c 'create database fss owner fss'"
  for f in "$ROOT"/src/main/resources/db/*.sql; do
    [ -e "$f" ] || continue
    PGPASSWORD=fss psql -v ON_ERROR_STOP=1 -q -h localhost -U fss -d fss -f "$f"
  done
fi
