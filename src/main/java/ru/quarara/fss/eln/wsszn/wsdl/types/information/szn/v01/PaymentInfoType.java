/*
 * Wraps a single BankInfoType and exposes it to Apache Axis as the schema type PaymentInfoType.
 * equals and hashCode hand off to BankInfoType's own equals and hashCode, so their results depend
 * on that class. The static TypeDesc holds the one element mapping and is given to the bean
 * serializer and deserializer.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Сведения для перечисления субсидии.
 */
public class PaymentInfoType  implements java.io.Serializable {
    /**
     * Stores the reference as given, so later changes to that BankInfoType object are seen through
     * this wrapper.
     */
    private BankInfoType bankInfo;

    public PaymentInfoType() {
    }

    public PaymentInfoType(
           BankInfoType bankInfo) {
           this.bankInfo = bankInfo;
    }


    /**
     * Gets the bankInfo value for this PaymentInfoType.
     * 
     * @return bankInfo
     */
    public BankInfoType getBankInfo() {
        return bankInfo;
    }


    /**
     * Sets the bankInfo value for this PaymentInfoType.
     * 
     * @param bankInfo
     */
    public void setBankInfo(BankInfoType bankInfo) {
        this.bankInfo = bankInfo;
    }

    /**
     * While equals runs, this holds its argument. If BankInfoType's equals leads back into this
     * same instance on this thread, the nested call compares by identity with the object in
     * progress.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PaymentInfoType)) return false;
        PaymentInfoType other = (PaymentInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both bankInfo values are null, or when this side is non-null and
        // BankInfoType.equals agrees with the other side.
        _equals = true && 
            ((this.bankInfo==null && other.getBankInfo()==null) || 
             (this.bankInfo!=null &&
              this.bankInfo.equals(other.getBankInfo())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 when bankInfo is null, otherwise 1 plus bankInfo.hashCode(). A call that
        // re-enters this instance during the delegated hash returns 0.
        int _hashCode = 1;
        if (getBankInfo() != null) {
            _hashCode += getBankInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PaymentInfoType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "PaymentInfoType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("bankInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "bankInfo"));
        // The element's XML type is the schema's BankInfoType, so Axis needs a mapping for that
        // type as well before it can handle this field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "BankInfoType"));
        // Has no minOccurs 0, so unlike several elements in the sibling types, bankInfo is not
        // marked optional.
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
