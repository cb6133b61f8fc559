/*
 * Holds one employer record as a serializable bean and tells Apache Axis how to map it to and from
 * XML. The six mutable fields are filled through the all-argument constructor or the setters and
 * read through the getters. A static TypeDesc, built once when the class loads, lists the XML
 * element name and schema type of each field. The serializer and deserializer factories both reuse
 * that shared TypeDesc, so its names and element order define how the XML maps onto these fields.
 * equals and hashCode compare and hash all six fields, with null treated as a value of its own.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Сведения о работодателе.
 */
public class EmployerDataType2023  implements java.io.Serializable {
    /**
     * Only element whose description in the static block does not call setMinOccurs(0), so it is
     * the one field not marked optional in the metadata.
     */
    private String regNum;

    /**
     * Held as BigInteger to match the xsd:integer type declared for it in the static block, which
     * puts no fixed size limit on the value.
     */
    private java.math.BigInteger emplFlag;

    private String name;

    private String inn;

    private String kpp;

    private String emplAddr;

    /**
     * Leaves every field null; bean deserialization creates the object through a no-argument
     * constructor and then fills it through the setters.
     */
    public EmployerDataType2023() {
    }

    /**
     * Arguments follow the same order as the elements registered in the type metadata; none is
     * checked, so nulls are stored as given.
     */
    public EmployerDataType2023(
           String regNum,
           java.math.BigInteger emplFlag,
           String name,
           String inn,
           String kpp,
           String emplAddr) {
           this.regNum = regNum;
           this.emplFlag = emplFlag;
           this.name = name;
           this.inn = inn;
           this.kpp = kpp;
           this.emplAddr = emplAddr;
    }


    /**
     * Gets the regNum value for this EmployerDataType2023.
     * 
     * @return regNum
     */
    public String getRegNum() {
        return regNum;
    }


    /**
     * Sets the regNum value for this EmployerDataType2023.
     * 
     * @param regNum
     */
    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }


    /**
     * Gets the emplFlag value for this EmployerDataType2023.
     * 
     * @return emplFlag
     */
    public java.math.BigInteger getEmplFlag() {
        return emplFlag;
    }


    /**
     * Sets the emplFlag value for this EmployerDataType2023.
     * 
     * @param emplFlag
     */
    public void setEmplFlag(java.math.BigInteger emplFlag) {
        this.emplFlag = emplFlag;
    }


    /**
     * Gets the name value for this EmployerDataType2023.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this EmployerDataType2023.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Gets the inn value for this EmployerDataType2023.
     * 
     * @return inn
     */
    public String getInn() {
        return inn;
    }


    /**
     * Sets the inn value for this EmployerDataType2023.
     * 
     * @param inn
     */
    public void setInn(String inn) {
        this.inn = inn;
    }


    /**
     * Gets the kpp value for this EmployerDataType2023.
     * 
     * @return kpp
     */
    public String getKpp() {
        return kpp;
    }


    /**
     * Sets the kpp value for this EmployerDataType2023.
     * 
     * @param kpp
     */
    public void setKpp(String kpp) {
        this.kpp = kpp;
    }


    /**
     * Gets the emplAddr value for this EmployerDataType2023.
     * 
     * @return emplAddr
     */
    public String getEmplAddr() {
        return emplAddr;
    }


    /**
     * Sets the emplAddr value for this EmployerDataType2023.
     * 
     * @param emplAddr
     */
    public void setEmplAddr(String emplAddr) {
        this.emplAddr = emplAddr;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance so that threads do not share the __equalsCalc marker in the
     * middle of a comparison. If a comparison on this object is already running and the call
     * reenters, it returns true only for the same object, which stops endless recursion through
     * cyclic references. Each pair of fields matches when both are null or when this side is
     * non-null and equals the other side; for example regNum "A" against null fails, and null
     * against null passes.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EmployerDataType2023)) return false;
        EmployerDataType2023 other = (EmployerDataType2023) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the field comparisons so that a nested call back into this method sees it,
        // and cleared afterwards so that later calls compare normally.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.regNum==null && other.getRegNum()==null) || 
             (this.regNum!=null &&
              this.regNum.equals(other.getRegNum()))) && 
            ((this.emplFlag==null && other.getEmplFlag()==null) || 
             (this.emplFlag!=null &&
              this.emplFlag.equals(other.getEmplFlag()))) && 
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) && 
            ((this.inn==null && other.getInn()==null) || 
             (this.inn!=null &&
              this.inn.equals(other.getInn()))) && 
            ((this.kpp==null && other.getKpp()==null) || 
             (this.kpp!=null &&
              this.kpp.equals(other.getKpp()))) && 
            ((this.emplAddr==null && other.getEmplAddr()==null) || 
             (this.emplAddr!=null &&
              this.emplAddr.equals(other.getEmplAddr())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null field, so an object with all fields null
     * hashes to 1, and two objects that pass equals add up the same values. Addition ignores
     * order, so swapping the values of two String fields gives the same hash, and large sums wrap
     * silently in int arithmetic. A reentrant call during the computation returns 0 instead of
     * recursing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getRegNum() != null) {
            _hashCode += getRegNum().hashCode();
        }
        if (getEmplFlag() != null) {
            _hashCode += getEmplFlag().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getInn() != null) {
            _hashCode += getInn().hashCode();
        }
        if (getKpp() != null) {
            _hashCode += getKpp().hashCode();
        }
        if (getEmplAddr() != null) {
            _hashCode += getEmplAddr().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EmployerDataType2023.class, true);

    static {
        // typeDesc already exists here because its static field initializer appears before this
        // block in the source and therefore runs first. Elements are registered in this order, and
        // each element's local name is the same as its Java field name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "EmployerDataType2023"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("regNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "regNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplFlag"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        // minOccurs 0 lets this element be absent from the XML, and non-nillable means it is not
        // written or read with xsi:nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("name");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "name"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("inn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "inn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("kpp");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "kpp"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("emplAddr");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "emplAddr"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is not used; each call builds a new serializer that takes its field names and
        // XML names from the shared typeDesc.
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
        // Works like the serializer factory: mechType is ignored, and each call builds a new
        // deserializer that uses typeDesc to match incoming elements to fields.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
