/*
 * Holds ten string values describing an employer as an Axis-mapped JavaBean, bound to an anonymous
 * XML type nested in EmployerType. The static block registers each property as a non-nillable
 * xsd:string child element. Six of them, kpp, the three name parts, regNum and regNumSFR, are
 * marked minOccurs 0, while nameOrg, inn, ogrnip and okpfCode keep the ElementDesc default.
 * Setters store values without checks, and equals and hashCode walk all ten fields with the same
 * null-tolerant rule, so changing any field changes equality and usually the hash.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Работодатель - индивидуальный предприниматель.
 */
public class EmployerTypeIp  implements java.io.Serializable {
    private String nameOrg;

    private String inn;

    private String kpp;

    private String ogrnip;

    private String okpfCode;

    private String lastName;

    private String firstName;

    private String middleName;

    private String regNum;

    private String regNumSFR;

    /**
     * Leaves all ten fields null; Axis's bean deserializer builds instances this way and then
     * fills them through the setters.
     */
    public EmployerTypeIp() {
    }

    /**
     * Parameters follow the field order of the class and of the XML mapping below. All are
     * Strings, so swapping two arguments compiles without warning and puts values into the wrong
     * elements.
     */
    public EmployerTypeIp(
           String nameOrg,
           String inn,
           String kpp,
           String ogrnip,
           String okpfCode,
           String lastName,
           String firstName,
           String middleName,
           String regNum,
           String regNumSFR) {
           this.nameOrg = nameOrg;
           this.inn = inn;
           this.kpp = kpp;
           this.ogrnip = ogrnip;
           this.okpfCode = okpfCode;
           this.lastName = lastName;
           this.firstName = firstName;
           this.middleName = middleName;
           this.regNum = regNum;
           this.regNumSFR = regNumSFR;
    }


    /**
     * Gets the nameOrg value for this EmployerTypeIp.
     * 
     * @return nameOrg
     */
    public String getNameOrg() {
        return nameOrg;
    }


    /**
     * Sets the nameOrg value for this EmployerTypeIp.
     * 
     * @param nameOrg
     */
    public void setNameOrg(String nameOrg) {
        // Like every setter here, stores the value as given, including null, even for properties
        // whose elements the mapping does not mark optional.
        this.nameOrg = nameOrg;
    }


    /**
     * Gets the inn value for this EmployerTypeIp.
     * 
     * @return inn
     */
    public String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this EmployerTypeIp.
     * 
     * @param inn
     */
    public void setInn(String inn) {
        this.inn = inn;
    }


    /**
     * Gets the kpp value for this EmployerTypeIp.
     * 
     * @return kpp
     */
    public String getKpp() {
        return kpp;
    }


    /**
     * Sets the kpp value for this EmployerTypeIp.
     * 
     * @param kpp
     */
    public void setKpp(String kpp) {
        this.kpp = kpp;
    }


    /**
     * Gets the ogrnip value for this EmployerTypeIp.
     * 
     * @return ogrnip
     */
    public String getOgrnip() {
        return ogrnip;
    }


    /**
     * Sets the ogrnip value for this EmployerTypeIp.
     * 
     * @param ogrnip
     */
    public void setOgrnip(String ogrnip) {
        this.ogrnip = ogrnip;
    }


    /**
     * Gets the okpfCode value for this EmployerTypeIp.
     * 
     * @return okpfCode
     */
    public String getOkpfCode() {
        return okpfCode;
    }


    /**
     * Sets the okpfCode value for this EmployerTypeIp.
     * 
     * @param okpfCode
     */
    public void setOkpfCode(String okpfCode) {
        this.okpfCode = okpfCode;
    }


    /**
     * Gets the lastName value for this EmployerTypeIp.
     * 
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }


    /**
     * Sets the lastName value for this EmployerTypeIp.
     * 
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    /**
     * Gets the firstName value for this EmployerTypeIp.
     * 
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }


    /**
     * Sets the firstName value for this EmployerTypeIp.
     * 
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    /**
     * Gets the middleName value for this EmployerTypeIp.
     * 
     * @return middleName
     */
    public String getMiddleName() {
        return middleName;
    }


    /**
     * Sets the middleName value for this EmployerTypeIp.
     * 
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    /**
     * Gets the regNum value for this EmployerTypeIp.
     * 
     * @return regNum
     */
    public String getRegNum() {
        return regNum;
    }


    /**
     * Sets the regNum value for this EmployerTypeIp.
     * 
     * @param regNum
     */
    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }


    /**
     * Gets the regNumSFR value for this EmployerTypeIp.
     * 
     * @return regNumSFR
     */
    public String getRegNumSFR() {
        return regNumSFR;
    }


    /**
     * Sets the regNumSFR value for this EmployerTypeIp.
     * 
     * @param regNumSFR
     */
    public void setRegNumSFR(String regNumSFR) {
        this.regNumSFR = regNumSFR;
    }

    /**
     * Holds the compared object while equals runs; the method is synchronized so the guard belongs
     * to one comparison at a time on this instance.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EmployerTypeIp)) return false;
        EmployerTypeIp other = (EmployerTypeIp) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // Re-entry during an ongoing comparison answers by identity, which prevents endless
            // recursion through cyclic references.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All ten fields must match, and a field matches when both sides are null or String.equals
        // returns true. The comparison is exact and case-sensitive, so a trailing space in inn
        // makes otherwise identical employers unequal. Null matches only null.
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
            ((this.ogrnip==null && other.getOgrnip()==null) || 
             (this.ogrnip!=null &&
              this.ogrnip.equals(other.getOgrnip()))) && 
            ((this.okpfCode==null && other.getOkpfCode()==null) || 
             (this.okpfCode!=null &&
              this.okpfCode.equals(other.getOkpfCode()))) && 
            ((this.lastName==null && other.getLastName()==null) || 
             (this.lastName!=null &&
              this.lastName.equals(other.getLastName()))) && 
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) && 
            ((this.middleName==null && other.getMiddleName()==null) || 
             (this.middleName!=null &&
              this.middleName.equals(other.getMiddleName()))) && 
            ((this.regNum==null && other.getRegNum()==null) || 
             (this.regNum!=null &&
              this.regNum.equals(other.getRegNum()))) && 
            ((this.regNumSFR==null && other.getRegNumSFR()==null) || 
             (this.regNumSFR!=null &&
              this.regNumSFR.equals(other.getRegNumSFR())));
        // Clearing the guard keeps later comparisons from falling into the identity branch.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * A nested hashCode call on this instance returns 0 while this flag is set.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's String hash; with only lastName and firstName
        // set, the result is 1 + lastName.hashCode() + firstName.hashCode(). Because the sum
        // ignores order, exchanging the values of lastName and firstName leaves the hash
        // unchanged, though equals then reports the beans unequal. The sum wraps on int overflow.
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
        if (getOgrnip() != null) {
            _hashCode += getOgrnip().hashCode();
        }
        if (getOkpfCode() != null) {
            _hashCode += getOkpfCode().hashCode();
        }
        if (getLastName() != null) {
            _hashCode += getLastName().hashCode();
        }
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getMiddleName() != null) {
            _hashCode += getMiddleName().hashCode();
        }
        if (getRegNum() != null) {
            _hashCode += getRegNum().hashCode();
        }
        if (getRegNumSFR() != null) {
            _hashCode += getRegNumSFR().hashCode();
        }
        // Reset so the next call computes a real hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EmployerTypeIp.class, true);

    static {
        // The local name with leading angle brackets is the form Axis uses for an anonymous type
        // declared inside EmployerType's ip element, not a named schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerType>ip"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("nameOrg");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "nameOrg"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // nameOrg gets no setMinOccurs call, so it keeps the ElementDesc default minimum
        // occurrence, as inn, ogrnip and okpfCode do below.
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
        // minOccurs 0 marks the kpp element as optional in the mapping, unlike nameOrg and inn
        // above.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrnip");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ogrnip"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // ogrnip returns to the default minimum occurrence, like nameOrg and inn.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("okpfCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "okpfCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // okpfCode is the last element without a minOccurs override; every element registered
        // after it is optional.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lastName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "lastName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // From lastName through regNumSFR, each element is marked minOccurs 0 and non-nillable.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("firstName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "firstName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("middleName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "middleName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "regNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // Shared static mapping used by both factory methods below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new BeanSerializer over the shared typeDesc, so
        // the element order and occurrence settings above govern how the bean is written.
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
        // A new BeanDeserializer per call, filling a fresh bean through the ten setters by way of
        // the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
