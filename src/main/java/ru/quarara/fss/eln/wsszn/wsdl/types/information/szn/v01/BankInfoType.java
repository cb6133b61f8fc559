/*
 * Holds a set of bank details as four string properties and maps them, through a static Axis
 * TypeDesc, to XML elements of the BankInfoType schema type in the szn namespace. The bean
 * serializer and deserializer returned by the static factories read and write the properties
 * through that metadata. Equals and hashCode compare and hash all four values, treating null as a
 * value of its own. Instances are mutable, and the synchronized equals and hashCode use
 * per-instance flags to stop recursion on nested calls.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Банковские реквизиты.
 */
public class BankInfoType  implements java.io.Serializable {
    /**
     * Each of the four fields may be null; the static block declares them as non-nillable
     * xsd:string elements of the same name.
     */
    private String bankName;

    private String bik;

    private String corAccNum;

    private String accountNum;

    public BankInfoType() {
    }

    /**
     * Assigns the four values as given, with no checks, so nulls and empty strings are kept.
     */
    public BankInfoType(
           String bankName,
           String bik,
           String corAccNum,
           String accountNum) {
           this.bankName = bankName;
           this.bik = bik;
           this.corAccNum = corAccNum;
           this.accountNum = accountNum;
    }


    /**
     * Gets the bankName value for this BankInfoType.
     * 
     * @return bankName
     */
    public String getBankName() {
        return bankName;
    }


    /**
     * Sets the bankName value for this BankInfoType.
     * 
     * @param bankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    /**
     * Gets the bik value for this BankInfoType.
     * 
     * @return bik
     */
    public String getBik() {
        return bik;
    }


    /**
     * Sets the bik value for this BankInfoType.
     * 
     * @param bik
     */
    public void setBik(String bik) {
        this.bik = bik;
    }


    /**
     * Gets the corAccNum value for this BankInfoType.
     * 
     * @return corAccNum
     */
    public String getCorAccNum() {
        return corAccNum;
    }


    /**
     * Sets the corAccNum value for this BankInfoType.
     * 
     * @param corAccNum
     */
    public void setCorAccNum(String corAccNum) {
        this.corAccNum = corAccNum;
    }


    /**
     * Gets the accountNum value for this BankInfoType.
     * 
     * @return accountNum
     */
    public String getAccountNum() {
        return accountNum;
    }


    /**
     * Sets the accountNum value for this BankInfoType.
     * 
     * @param accountNum
     */
    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Fields compare pairwise: two nulls count as equal, and a null against a non-null counts as
     * unequal. For example, objects that both have bankName null and matching bik, corAccNum and
     * accountNum are equal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BankInfoType)) return false;
        BankInfoType other = (BankInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison is in progress, __equalsCalc holds the other object. A re-entrant
        // call then returns true only for that same object and false otherwise, which stops
        // endless recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.bankName==null && other.getBankName()==null) || 
             (this.bankName!=null &&
              this.bankName.equals(other.getBankName()))) && 
            ((this.bik==null && other.getBik()==null) || 
             (this.bik!=null &&
              this.bik.equals(other.getBik()))) && 
            ((this.corAccNum==null && other.getCorAccNum()==null) || 
             (this.corAccNum!=null &&
              this.corAccNum.equals(other.getCorAccNum()))) && 
            ((this.accountNum==null && other.getAccountNum()==null) || 
             (this.accountNum!=null &&
              this.accountNum.equals(other.getAccountNum())));
        // Clearing the marker lets later comparisons run in full; because the method is
        // synchronized, other synchronized calls on this object never see the intermediate value.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call during computation returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's String hash, with int wrap-around on
        // overflow. For example, all fields null gives 1, and only bik set to "A" gives 1 + 65 =
        // 66, so objects equal by equals get equal hashes.
        int _hashCode = 1;
        if (getBankName() != null) {
            _hashCode += getBankName().hashCode();
        }
        if (getBik() != null) {
            _hashCode += getBik().hashCode();
        }
        if (getCorAccNum() != null) {
            _hashCode += getCorAccNum().hashCode();
        }
        if (getAccountNum() != null) {
            _hashCode += getAccountNum().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BankInfoType.class, true);

    static {
        // Binds the class to the BankInfoType XML type. The element descriptors below tie each
        // Java field name to a same-named element in that namespace, typed xsd:string and marked
        // not nillable.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "BankInfoType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankName");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "bankName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bik");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "bik"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("corAccNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "corAccNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("accountNum");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "accountNum"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static metadata, also passed to both serializer factories below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Creates a new bean serializer on each call; mechType is not used, and the Java class and
        // XML type come from the caller.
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
        // Mirrors getSerializer, building a new bean deserializer that fills the properties from
        // the XML elements described by typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
