/*
 * Describes a sender with five identifying strings plus a nested SenderInfoTypeOperator, and maps
 * them to the schema type SenderInfoType for Apache Axis. The static block registers the six
 * elements in Java field order. inn, ogrn and operator are not marked optional, while regNum,
 * regNumSFR and kpp carry minOccurs 0. equals and hashCode cover all six fields and hand the
 * nested one off to SenderInfoTypeOperator. getSerializer and getDeserializer build Axis bean
 * serializers around the shared static descriptor.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Сведения об отправителе.
 */
public class SenderInfoType  implements java.io.Serializable {
    /**
     * The five string fields are stored without any check, so null and empty strings are kept as
     * given.
     */
    private String regNum;

    private String regNumSFR;

    private String inn;

    private String kpp;

    private String ogrn;

    /**
     * Because operator is an object, equals and hashCode depend on SenderInfoTypeOperator's own
     * versions. The reference is stored as given, not copied.
     */
    private SenderInfoTypeOperator operator;

    public SenderInfoType() {
    }

    /**
     * Arguments follow field order, which here puts regNum and regNumSFR before inn, kpp and ogrn.
     * EmployerTypeWPDLegalEntity uses a different order, and since the five leading arguments are
     * all strings, a mix-up still compiles.
     */
    public SenderInfoType(
           String regNum,
           String regNumSFR,
           String inn,
           String kpp,
           String ogrn,
           SenderInfoTypeOperator operator) {
           this.regNum = regNum;
           this.regNumSFR = regNumSFR;
           this.inn = inn;
           this.kpp = kpp;
           this.ogrn = ogrn;
           this.operator = operator;
    }


    /**
     * Gets the regNum value for this SenderInfoType.
     * 
     * @return regNum
     */
    public String getRegNum() {
        return regNum;
    }


    /**
     * Sets the regNum value for this SenderInfoType.
     * 
     * @param regNum
     */
    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }


    /**
     * Gets the regNumSFR value for this SenderInfoType.
     * 
     * @return regNumSFR
     */
    public String getRegNumSFR() {
        return regNumSFR;
    }


    /**
     * Sets the regNumSFR value for this SenderInfoType.
     * 
     * @param regNumSFR
     */
    public void setRegNumSFR(String regNumSFR) {
        this.regNumSFR = regNumSFR;
    }


    /**
     * Gets the inn value for this SenderInfoType.
     * 
     * @return inn
     */
    public String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this SenderInfoType.
     * 
     * @param inn
     */
    public void setInn(String inn) {
        this.inn = inn;
    }


    /**
     * Gets the kpp value for this SenderInfoType.
     * 
     * @return kpp
     */
    public String getKpp() {
        return kpp;
    }


    /**
     * Sets the kpp value for this SenderInfoType.
     * 
     * @param kpp
     */
    public void setKpp(String kpp) {
        this.kpp = kpp;
    }


    /**
     * Gets the ogrn value for this SenderInfoType.
     * 
     * @return ogrn
     */
    public String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this SenderInfoType.
     * 
     * @param ogrn
     */
    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the operator value for this SenderInfoType.
     * 
     * @return operator
     */
    public SenderInfoTypeOperator getOperator() {
        return operator;
    }


    /**
     * Sets the operator value for this SenderInfoType.
     * 
     * @param operator
     */
    public void setOperator(SenderInfoTypeOperator operator) {
        this.operator = operator;
    }

    /**
     * While equals runs, this holds its argument. If operator's equals leads back into this same
     * instance on this thread, the nested call returns whether it was handed the object already
     * being compared, rather than recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false here.
        if (!(obj instanceof SenderInfoType)) return false;
        SenderInfoType other = (SenderInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The strings are compared first and operator last, so a string mismatch returns false
        // before operator's equals is ever reached. Two nulls count as equal.
        _equals = true && 
            ((this.regNum==null && other.getRegNum()==null) || 
             (this.regNum!=null &&
              this.regNum.equals(other.getRegNum()))) && 
            ((this.regNumSFR==null && other.getRegNumSFR()==null) || 
             (this.regNumSFR!=null &&
              this.regNumSFR.equals(other.getRegNumSFR()))) && 
            ((this.inn==null && other.getInn()==null) || 
             (this.inn!=null &&
              this.inn.equals(other.getInn()))) && 
            ((this.kpp==null && other.getKpp()==null) || 
             (this.kpp!=null &&
              this.kpp.equals(other.getKpp()))) && 
            ((this.ogrn==null && other.getOgrn()==null) || 
             (this.ogrn!=null &&
              this.ogrn.equals(other.getOgrn()))) && 
            ((this.operator==null && other.getOperator()==null) || 
             (this.operator!=null &&
              this.operator.equals(other.getOperator())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 when hashCode re-enters this instance, for example through operator's
        // hashCode.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With inn "A" and kpp "B" and everything else null, the result is 1 + 65 + 66 = 132. A
        // non-null operator adds its own hashCode on top, and if that call comes back here, the
        // nested call adds 0.
        int _hashCode = 1;
        if (getRegNum() != null) {
            _hashCode += getRegNum().hashCode();
        }
        if (getRegNumSFR() != null) {
            _hashCode += getRegNumSFR().hashCode();
        }
        if (getInn() != null) {
            _hashCode += getInn().hashCode();
        }
        if (getKpp() != null) {
            _hashCode += getKpp().hashCode();
        }
        if (getOgrn() != null) {
            _hashCode += getOgrn().hashCode();
        }
        if (getOperator() != null) {
            _hashCode += getOperator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SenderInfoType.class, true);

    static {
        // Binds the class to the named schema type SenderInfoType. This block runs once when the
        // class loads and fills the shared typeDesc.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SenderInfoType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "regNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // regNum, regNumSFR and kpp carry minOccurs 0, so they may be absent from the XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNumSFR");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "regNumSFR"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("inn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "inn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // inn has no minOccurs 0, unlike regNum and regNumSFR before it; ogrn below is set up the
        // same way.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kpp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "kpp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ogrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("operator");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "operator"));
        // operator uses the anonymous type nested under SenderInfoType's operator element. It is
        // neither optional nor nillable.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">SenderInfoType>operator"));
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
        // Returns a fresh serializer built on the shared typeDesc on every call; mechType is not
        // consulted.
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
        // Returns a fresh deserializer built on the same typeDesc, so serialization and
        // deserialization always agree on element names and optionality.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
