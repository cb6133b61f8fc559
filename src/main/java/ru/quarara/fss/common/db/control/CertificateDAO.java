package ru.quarara.fss.common.db.control;

import java.util.Arrays;
import java.util.List;

import ru.quarara.fss.common.db.model.Certificate;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;

/**
 * Dao for {@link Certificate}
 *
 */
public class CertificateDAO extends BaseEntityDAO<Certificate>{

  @Override
  protected Class<Certificate> getClazz() {
    return Certificate.class;
  }

  /**
   * Проверит, есть ли сертификат с указанным серийным номером.
   * Если не будет найден, то создаст новый.
   *
   * @param cert объект сертификата
   * @return объект сертификата
   */
  public Certificate saveUnique(final Certificate cert) {
    // Returns the stored certificate when one with the same serial number exists, and otherwise
    // the merged copy from save. If the lookup fails, select returns null and a new certificate is
    // saved.
    Certificate existingCert = findBySerialNumber(cert.getSerialNumber());
    return existingCert == null ? save(cert) : existingCert;
  }

  /**
   * Найти сертификат по его серийному номеру.
   *
   * @param serialNumber серийный номер
   * @return объект сертификата
   */
  private Certificate findBySerialNumber(String serialNumber) {
    ResultSetFilterInfo filter = new ResultSetFilterInfo();
    // eq gives an exact match and keeps the value out of the %...% wrapping. A null serial number
    // adds no condition, so the first certificate of any serial number is returned.
    filter.setFilters(Arrays.asList(new FilterInfo("serialNumber", serialNumber, ComparisonEnum.eq)));

    List<Certificate> result = select(filter);

    // When several rows match, only the first is used.
    return (result == null || result.size() == 0) ? null : result.get(0);
  }
}
