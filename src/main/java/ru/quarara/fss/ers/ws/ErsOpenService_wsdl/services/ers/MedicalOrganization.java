/*
 * Holds seven optional values about a medical organisation and its contract as a Serializable
 * bean, and Apache Axis maps it to and from the medicalOrganization XML type. Callers fill it
 * through the setters. Axis reads and writes it through the same accessors, following the static
 * typeDesc, which is built once when the class loads. The per-instance fields __equalsCalc and
 * __hashCodeCalc stop equals and hashCode from recursing forever when beans refer to each other in
 * a cycle. Both methods are synchronized on the instance, so two threads never use those fields on
 * one bean at the same time.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Medical organisation with its name and the contract service type.
 */
public class MedicalOrganization  implements java.io.Serializable {
    private java.lang.String ogrn;

    private java.lang.String inn;

    private java.lang.String kpp;

    private java.lang.String orgName;

    private java.lang.String contractNumber;

    /**
     * typeDesc describes this as xsd:date rather than xsd:dateTime, but equals uses Date.equals,
     * which compares milliseconds. Two beans for the same day with different times of day are
     * therefore unequal.
     */
    private java.util.Date contractDate;

    /**
     * Comes from the basetypes namespace. equals and hashCode below rely on that class's own
     * equals and hashCode.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType;

    public MedicalOrganization() {
    }


    /**
     * Gets the ogrn value for this MedicalOrganization.
     * 
     * @return ogrn
     */
    public java.lang.String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this MedicalOrganization.
     * 
     * @param ogrn
     */
    public void setOgrn(java.lang.String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the inn value for this MedicalOrganization.
     * 
     * @return inn
     */
    public java.lang.String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this MedicalOrganization.
     * 
     * @param inn
     */
    public void setInn(java.lang.String inn) {
        this.inn = inn;
    }


    /**
     * Gets the kpp value for this MedicalOrganization.
     * 
     * @return kpp
     */
    public java.lang.String getKpp() {
        return kpp;
    }


    /**
     * Sets the kpp value for this MedicalOrganization.
     * 
     * @param kpp
     */
    public void setKpp(java.lang.String kpp) {
        this.kpp = kpp;
    }


    /**
     * Gets the orgName value for this MedicalOrganization.
     * 
     * @return orgName
     */
    public java.lang.String getOrgName() {
        return orgName;
    }


    /**
     * Sets the orgName value for this MedicalOrganization.
     * 
     * @param orgName
     */
    public void setOrgName(java.lang.String orgName) {
        this.orgName = orgName;
    }


    /**
     * Gets the contractNumber value for this MedicalOrganization.
     * 
     * @return contractNumber
     */
    public java.lang.String getContractNumber() {
        return contractNumber;
    }


    /**
     * Sets the contractNumber value for this MedicalOrganization.
     * 
     * @param contractNumber
     */
    public void setContractNumber(java.lang.String contractNumber) {
        this.contractNumber = contractNumber;
    }


    /**
     * Gets the contractDate value for this MedicalOrganization.
     * 
     * @return contractDate
     */
    public java.util.Date getContractDate() {
        // Returns the stored Date instance itself. Changing it through the caller also changes
        // this bean, including its hash code.
        return contractDate;
    }


    /**
     * Sets the contractDate value for this MedicalOrganization.
     * 
     * @param contractDate
     */
    public void setContractDate(java.util.Date contractDate) {
        this.contractDate = contractDate;
    }


    /**
     * Gets the contractServiceType value for this MedicalOrganization.
     * 
     * @return contractServiceType
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType getContractServiceType() {
        return contractServiceType;
    }


    /**
     * Sets the contractServiceType value for this MedicalOrganization.
     * 
     * @param contractServiceType
     */
    public void setContractServiceType(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType contractServiceType) {
        this.contractServiceType = contractServiceType;
    }

    /**
     * Holds the object being compared while an equals call is running, and null otherwise. A
     * nested call that reaches this bean again answers by identity with this object instead of
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MedicalOrganization)) return false;
        MedicalOrganization other = (MedicalOrganization) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entered during a comparison that is already running. The answer is true only for the
        // same object again, which cuts cycles where comparing A with B leads back to comparing A
        // with B.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field pair matches when both are null, or when this side is non-null and equals the
        // other side. For example, ogrn null against "123" fails, while "123" against "123"
        // passes. The && chain stops at the first mismatch.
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
            ((this.orgName==null && other.getOrgName()==null) || 
             (this.orgName!=null &&
              this.orgName.equals(other.getOrgName()))) &&
            ((this.contractNumber==null && other.getContractNumber()==null) || 
             (this.contractNumber!=null &&
              this.contractNumber.equals(other.getContractNumber()))) &&
            ((this.contractDate==null && other.getContractDate()==null) || 
             (this.contractDate!=null &&
              this.contractDate.equals(other.getContractDate()))) &&
            ((this.contractServiceType==null && other.getContractServiceType()==null) || 
             (this.contractServiceType!=null &&
              this.contractServiceType.equals(other.getContractServiceType())));
        // Reset so the next, unrelated equals call starts a fresh comparison instead of being
        // answered by identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set only while hashCode is running on this instance, so a cyclic call back into it can be
     * detected.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call from a cyclic graph adds 0 to the outer sum instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, so a bean with every field null
        // hashes to 1. The sum ignores which field a value sits in: inn "A" with kpp "B" gives the
        // same result as inn "B" with kpp "A". Large sums wrap on int overflow.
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
        if (getOrgName() != null) {
            _hashCode += getOrgName().hashCode();
        }
        if (getContractNumber() != null) {
            _hashCode += getContractNumber().hashCode();
        }
        if (getContractDate() != null) {
            _hashCode += getContractDate().hashCode();
        }
        if (getContractServiceType() != null) {
            _hashCode += getContractServiceType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MedicalOrganization.class, true);

    static {
        // Binds the class to medicalOrganization in the ers namespace. Each ElementDesc below ties
        // one Java property to an unqualified XML element of the same name, in the order they are
        // added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganization"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ogrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the element be absent from the XML, which matches the property being
        // left null.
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
        elemField.setFieldName("orgName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "orgName"));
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("contractServiceType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "contractServiceType"));
        // The only element whose XML type comes from the basetypes namespace rather than XML
        // Schema.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicContractServiceType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static descriptor is passed by getSerializer and getDeserializer, so both
        // directions use one field list.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call, driven by typeDesc for element names and
        // types. mechType is not used.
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
        // Builds a new BeanDeserializer on each call. Incoming elements are matched to properties
        // through the same typeDesc that the serializer uses.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
