/*
 * Carries five optional organisation and contract values as a Serializable bean, and Apache Axis
 * maps it to the medicalOrganizationShort XML type. It has the same fields as MedicalOrganization
 * except orgName and contractServiceType. Setters fill it, and Axis moves it through the same
 * accessors under the static typeDesc. equals and hashCode cover all five fields and use
 * per-instance guards against recursion in cyclic graphs.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Medical organisation and its contract, as sent in most requests.
 */
public class MedicalOrganizationShort  implements java.io.Serializable {
    private java.lang.String ogrn;

    private java.lang.String inn;

    private java.lang.String kpp;

    private java.lang.String contractNumber;

    /**
     * Sent as xsd:date. equals still compares the full Date down to the millisecond.
     */
    private java.util.Date contractDate;

    public MedicalOrganizationShort() {
    }


    /**
     * Gets the ogrn value for this MedicalOrganizationShort.
     * 
     * @return ogrn
     */
    public java.lang.String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this MedicalOrganizationShort.
     * 
     * @param ogrn
     */
    public void setOgrn(java.lang.String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the inn value for this MedicalOrganizationShort.
     * 
     * @return inn
     */
    public java.lang.String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this MedicalOrganizationShort.
     * 
     * @param inn
     */
    public void setInn(java.lang.String inn) {
        this.inn = inn;
    }


    /**
     * Gets the kpp value for this MedicalOrganizationShort.
     * 
     * @return kpp
     */
    public java.lang.String getKpp() {
        return kpp;
    }


    /**
     * Sets the kpp value for this MedicalOrganizationShort.
     * 
     * @param kpp
     */
    public void setKpp(java.lang.String kpp) {
        this.kpp = kpp;
    }


    /**
     * Gets the contractNumber value for this MedicalOrganizationShort.
     * 
     * @return contractNumber
     */
    public java.lang.String getContractNumber() {
        return contractNumber;
    }


    /**
     * Sets the contractNumber value for this MedicalOrganizationShort.
     * 
     * @param contractNumber
     */
    public void setContractNumber(java.lang.String contractNumber) {
        this.contractNumber = contractNumber;
    }


    /**
     * Gets the contractDate value for this MedicalOrganizationShort.
     * 
     * @return contractDate
     */
    public java.util.Date getContractDate() {
        // Returns the stored Date itself, so changes made by the caller show up in this bean and
        // in its hash code.
        return contractDate;
    }


    /**
     * Sets the contractDate value for this MedicalOrganizationShort.
     * 
     * @param contractDate
     */
    public void setContractDate(java.util.Date contractDate) {
        this.contractDate = contractDate;
    }

    /**
     * Non-null only during an equals call on this instance. It records the object being compared,
     * so that a cyclic call back in returns an identity check instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * synchronized so that the guard field is not used by two threads at once on the same bean.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MedicalOrganizationShort)) return false;
        MedicalOrganizationShort other = (MedicalOrganizationShort) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Inside a comparison that is already running, this answers true only when asked about the
        // very same object again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field pair matches when both are null, or when this side is non-null and equal to the
        // other side. For example, kpp "1" against null fails. The chain stops at the first
        // mismatch.
        _equals = true && 
            ((this.ogrn==null && other.getOgrn()==null) || 
             (this.ogrn!=null &&
              this.ogrn.equals(other.getOgrn()))) &&
            ((this.inn==null && other.getInn()==null) || 
             (this.inn!=null &&
              this.inn.equals(other.getInn()))) &&
            ((this.kpp==null && other.getKpp()==null) || 
             (this.kpp!=null &&
              this.kpp.equals(other.getKpp()))) &&
            ((this.contractNumber==null && other.getContractNumber()==null) || 
             (this.contractNumber!=null &&
              this.contractNumber.equals(other.getContractNumber()))) &&
            ((this.contractDate==null && other.getContractDate()==null) || 
             (this.contractDate!=null &&
              this.contractDate.equals(other.getContractDate())));
        // Reset so that later equals calls are compared field by field again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A cyclic call back into this bean during hashing contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, so an empty bean hashes to 1. Because
        // values are simply added, swapping inn and kpp leaves the result unchanged, and overflow
        // wraps around.
        int _hashCode = 1;
        if (getOgrn() != null) {
            _hashCode += getOgrn().hashCode();
        }
        if (getInn() != null) {
            _hashCode += getInn().hashCode();
        }
        if (getKpp() != null) {
            _hashCode += getKpp().hashCode();
        }
        if (getContractNumber() != null) {
            _hashCode += getContractNumber().hashCode();
        }
        if (getContractDate() != null) {
            _hashCode += getContractDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MedicalOrganizationShort.class, true);

    static {
        // Binds the class to medicalOrganizationShort in the ers namespace, with one unqualified
        // element per property.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganizationShort"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ogrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the element be missing in the XML, so every property may stay null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("inn");
        elemField.setXmlName(new javax.xml.namespace.QName("", "inn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kpp");
        elemField.setXmlName(new javax.xml.namespace.QName("", "kpp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractDate"));
        // contractDate is the only element typed as xsd:date. The rest are xsd:string.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call returns a new BeanSerializer configured with the shared typeDesc. mechType is
        // not used.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call returns a new BeanDeserializer that fills the bean through its setters, using
        // the element names in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
