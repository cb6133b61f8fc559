/*
 * Hands back the certificate store entries from CryptoAPISigner without further processing.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;

public class DictCertStoreLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		return CryptoAPISigner.getCertificatesStoreLOV();
	}

}
