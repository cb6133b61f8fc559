#!/bin/sh
# Test certificates for the crypto provider stand-in (COMCryptoAPIClient) and the Fund's services
# stand-in (stubs/fss). Stands in for the Windows certificate store with real GOST certificates:
# RSA 2048 keys and self-signed SHA256withRSA certificates, made with the JDK's keytool. Nothing
# made here is committed: run it into a scratch folder.
#
#   stubs/make-test-certs.sh DIR [PASSWORD]      (PASSWORD defaults to "changeit", at least 6 chars)
#
# Writes into DIR:
#   keystore.p12  the workstation's certificate store (PKCS#12, store and key password PASSWORD):
#                 org    - key + certificate of the medical organisation   (store "My")
#                 doctor - key + certificate of a doctor (SURNAME/GIVENNAME) (store "My")
#                 fss    - the Fund's certificate, trusted entry only  (stores "AddressBook",
#                          "TrustedPeople")
#   fss.p12       the Fund's stand-in server store (same password):
#                 fss    - key + certificate of the Fund
#                 org, doctor - the workstation's certificates, trusted entries
#   org.cer, doctor.cer, fss.cer   the certificates alone (PEM)
#
# The program reads DIR/keystore.p12 when the system property fss.keystore names it (or when it
# lies beside the settings file), with keyWSPassword=PASSWORD in the settings.
set -eu

if [ $# -lt 1 ]; then
	echo "usage: $0 DIR [PASSWORD]" >&2
	exit 2
fi
DIR=$1
PASS=${2:-changeit}
# subject names are Russian: let keytool read its arguments as UTF-8
export LC_ALL=C.UTF-8

mkdir -p "$DIR"
STORE="$DIR/keystore.p12"
FSS="$DIR/fss.p12"
rm -f "$STORE" "$FSS" "$DIR/org.cer" "$DIR/doctor.cer" "$DIR/fss.cer"

genkey() { # store alias dname
	keytool -genkeypair -noprompt -storetype PKCS12 -keystore "$1" -storepass "$PASS" -keypass "$PASS" \
		-alias "$2" -dname "$3" -keyalg RSA -keysize 2048 -sigalg SHA256withRSA -validity 3650
}
export_cert() { # store alias file
	keytool -exportcert -rfc -noprompt -storetype PKCS12 -keystore "$1" -storepass "$PASS" -alias "$2" -file "$3"
}
import_cert() { # store alias file
	keytool -importcert -noprompt -storetype PKCS12 -keystore "$1" -storepass "$PASS" -alias "$2" -file "$3"
}

genkey "$STORE" org "CN=ГБУЗ Тестовая больница, O=ГБУЗ Тестовая больница, L=Москва, C=RU"
genkey "$STORE" doctor "SURNAME=Тестов, GIVENNAME=Тест Тестович, CN=Тестов Тест Тестович, O=ГБУЗ Тестовая больница, C=RU"
genkey "$FSS" fss "CN=Фонд (тестовый стенд), O=Социальный фонд, L=Москва, C=RU"

export_cert "$STORE" org "$DIR/org.cer"
export_cert "$STORE" doctor "$DIR/doctor.cer"
export_cert "$FSS" fss "$DIR/fss.cer"

import_cert "$STORE" fss "$DIR/fss.cer"
import_cert "$FSS" org "$DIR/org.cer"
import_cert "$FSS" doctor "$DIR/doctor.cer"

keytool -list -storetype PKCS12 -keystore "$STORE" -storepass "$PASS"
keytool -list -storetype PKCS12 -keystore "$FSS" -storepass "$PASS"
