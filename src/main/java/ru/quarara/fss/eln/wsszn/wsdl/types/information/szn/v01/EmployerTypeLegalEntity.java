/*
 * Holds the seven identifying strings of a legal-entity employer and maps them to and from one XML
 * element through Apache Axis. Values go in through the full constructor or the setters. The
 * static block describes each field to Axis once, when the class is initialized. getSerializer and
 * getDeserializer pass that shared description to Axis bean serializers, which move values through
 * the getters and setters. equals and hashCode compare field values under the instance lock, and
 * each uses a per-instance flag to cut off re-entrant calls.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Работодатель - юридическое лицо.
 */
public class EmployerTypeLegalEntity  implements java.io.Serializable {
    /**
     * No field is validated or given a default, so any may be null. A field whose element was
     * absent from a message that was read also stays null.
     */
    private String nameOrg;

    private String inn;

    private String kpp;

    private String ogrn;

    private String okpfCode;

    private String regNum;

    private String regNumSFR;

    /**
     * Leaves every field null. The Axis bean deserializer needs a public no-argument constructor
     * to create the instance before it calls the setters.
     */
    public EmployerTypeLegalEntity() {
    }

    /**
     * Arguments are stored by position in field order. All seven are String, so passing kpp where
     * inn belongs still compiles, and callers must keep this exact order.
     */
    public EmployerTypeLegalEntity(
           String nameOrg,
           String inn,
           String kpp,
           String ogrn,
           String okpfCode,
           String regNum,
           String regNumSFR) {
           this.nameOrg = nameOrg;
           this.inn = inn;
           this.kpp = kpp;
           this.ogrn = ogrn;
           this.okpfCode = okpfCode;
           this.regNum = regNum;
           this.regNumSFR = regNumSFR;
    }


    /**
     * Gets the nameOrg value for this EmployerTypeLegalEntity.
     * 
     * @return nameOrg
     */
    public String getNameOrg() {
        return nameOrg;
    }


    /**
     * Sets the nameOrg value for this EmployerTypeLegalEntity.
     * 
     * @param nameOrg
     */
    public void setNameOrg(String nameOrg) {
        this.nameOrg = nameOrg;
    }


    /**
     * Gets the inn value for this EmployerTypeLegalEntity.
     * 
     * @return inn
     */
    public String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this EmployerTypeLegalEntity.
     * 
     * @param inn
     */
    public void setInn(String inn) {
        this.inn = inn;
    }


    /**
     * Gets the kpp value for this EmployerTypeLegalEntity.
     * 
     * @return kpp
     */
    public String getKpp() {
        return kpp;
    }


    /**
     * Sets the kpp value for this EmployerTypeLegalEntity.
     * 
     * @param kpp
     */
    public void setKpp(String kpp) {
        this.kpp = kpp;
    }


    /**
     * Gets the ogrn value for this EmployerTypeLegalEntity.
     * 
     * @return ogrn
     */
    public String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this EmployerTypeLegalEntity.
     * 
     * @param ogrn
     */
    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the okpfCode value for this EmployerTypeLegalEntity.
     * 
     * @return okpfCode
     */
    public String getOkpfCode() {
        return okpfCode;
    }


    /**
     * Sets the okpfCode value for this EmployerTypeLegalEntity.
     * 
     * @param okpfCode
     */
    public void setOkpfCode(String okpfCode) {
        this.okpfCode = okpfCode;
    }


    /**
     * Gets the regNum value for this EmployerTypeLegalEntity.
     * 
     * @return regNum
     */
    public String getRegNum() {
        return regNum;
    }


    /**
     * Sets the regNum value for this EmployerTypeLegalEntity.
     * 
     * @param regNum
     */
    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }


    /**
     * Gets the regNumSFR value for this EmployerTypeLegalEntity.
     * 
     * @return regNumSFR
     */
    public String getRegNumSFR() {
        return regNumSFR;
    }


    /**
     * Sets the regNumSFR value for this EmployerTypeLegalEntity.
     * 
     * @param regNumSFR
     */
    public void setRegNumSFR(String regNumSFR) {
        this.regNumSFR = regNumSFR;
    }

    /**
     * Non-null only between the two assignments inside equals, where it holds the argument being
     * compared.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * instanceof rejects null and other types before the cast, and an identity match returns at
     * once. The method is synchronized on this instance, so two threads cannot interleave their
     * use of the marker field. The monitor is re-entrant, so a nested call on the same thread
     * still gets in and sees the marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EmployerTypeLegalEntity)) return false;
        EmployerTypeLegalEntity other = (EmployerTypeLegalEntity) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A non-null marker means a comparison on this instance is already under way. Returning
        // true only for that very argument stops endless recursion through cyclic references.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // For each field, both null counts as a match and one null as a mismatch; otherwise
        // String.equals decides, case-sensitively. && stops at the first mismatch: if nameOrg is
        // null here and "A" on the other side, no later field is read. This object's fields are
        // read directly and the other side's through its getters.
        _equals = true && 
            ((this.nameOrg==null && other.getNameOrg()==null) || 
             (this.nameOrg!=null &&
              this.nameOrg.equals(other.getNameOrg()))) && 
            ((this.inn==null && other.getInn()==null) || 
             (this.inn!=null &&
              this.inn.equals(other.getInn()))) && 
            ((this.kpp==null && other.getKpp()==null) || 
             (this.kpp!=null &&
              this.kpp.equals(other.getKpp()))) && 
            ((this.ogrn==null && other.getOgrn()==null) || 
             (this.ogrn!=null &&
              this.ogrn.equals(other.getOgrn()))) && 
            ((this.okpfCode==null && other.getOkpfCode()==null) || 
             (this.okpfCode!=null &&
              this.okpfCode.equals(other.getOkpfCode()))) && 
            ((this.regNum==null && other.getRegNum()==null) || 
             (this.regNum!=null &&
              this.regNum.equals(other.getRegNum()))) && 
            ((this.regNumSFR==null && other.getRegNumSFR()==null) || 
             (this.regNumSFR!=null &&
              this.regNumSFR.equals(other.getRegNumSFR())));
        // Cleared so the next call on this instance compares fields again instead of answering by
        // identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs on this instance; a re-entrant call during that time gets 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the String hash of each non-null field. Null fields add nothing,
        // and int overflow wraps silently. Equal objects hold the same seven values and so get
        // equal sums. Addition ignores which field holds a value: inn "X" with kpp "Y" sums the
        // same as inn "Y" with kpp "X", and only equals tells them apart.
        int _hashCode = 1;
        if (getNameOrg() != null) {
            _hashCode += getNameOrg().hashCode();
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
        if (getOkpfCode() != null) {
            _hashCode += getOkpfCode().hashCode();
        }
        if (getRegNum() != null) {
            _hashCode += getRegNum().hashCode();
        }
        if (getRegNumSFR() != null) {
            _hashCode += getRegNumSFR().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EmployerTypeLegalEntity.class, true);

    static {
        // Assigns the XML type named in Axis's form for an anonymous type: the legalEntity element
        // declared inside EmployerType.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerType>legalEntity"));
        // elemField is rebound to a fresh ElementDesc before each field. typeDesc already holds
        // the previous one, and changing it would alter that field's description.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("nameOrg");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "nameOrg"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Non-nillable, so the element may not be sent as xsi:nil. The first five fields set no
        // minOccurs, so the metadata keeps them required.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("inn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "inn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kpp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "kpp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ogrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("okpfCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "okpfCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "regNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets regNum, and regNumSFR below, be left out of the XML; they are the only
        // optional elements of this type.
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
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description shared by all instances. Axis reads it to map fields
        // to elements, so any change to it affects how every instance is serialized.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call from the requested Java class, the XML type and
        // typeDesc; mechType is not consulted.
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
        // Mirrors getSerializer. The BeanDeserializer creates the bean with the no-arg constructor
        // and fills the fields whose element names typeDesc lists.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
