/*
 * Carries an accounting period as two strings, month and year, in a bean that Apache Axis maps to
 * and from XML. Neither value is parsed or range-checked, so any text or null is kept as set.
 * equals and hashCode depend on these two values only. The static block describes each one as an
 * optional, unqualified element of schema string.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Accounting period of a register: month as --MM and year.
 */
public class BillInfoAccPeriod  implements java.io.Serializable {
    /**
     * Stored as text, not as a number. The class comment gives the --MM form, but nothing here
     * enforces it, so "--5" and "--05" are different periods.
     */
    private java.lang.String month;

    /**
     * Also text, so leading zeros or surrounding spaces make two periods unequal.
     */
    private java.lang.String year;

    public BillInfoAccPeriod() {
    }

    /**
     * Sets both fields at once; either may be null.
     */
    public BillInfoAccPeriod(
           java.lang.String month,
           java.lang.String year) {
           this.month = month;
           this.year = year;
    }


    /**
     * Gets the month value for this BillInfoAccPeriod.
     * 
     * @return month
     */
    public java.lang.String getMonth() {
        return month;
    }


    /**
     * Sets the month value for this BillInfoAccPeriod.
     * 
     * @param month
     */
    public void setMonth(java.lang.String month) {
        this.month = month;
    }


    /**
     * Gets the year value for this BillInfoAccPeriod.
     * 
     * @return year
     */
    public java.lang.String getYear() {
        return year;
    }


    /**
     * Sets the year value for this BillInfoAccPeriod.
     * 
     * @param year
     */
    public void setYear(java.lang.String year) {
        this.year = year;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument or an object of another type fails here, before the cast.
        if (!(obj instanceof BillInfoAccPeriod)) return false;
        BillInfoAccPeriod other = (BillInfoAccPeriod) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison is in progress, a nested call on this object answers by identity with
        // the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both values must match, and null on both sides counts as a match: two periods with null
        // months and equal years are equal.
        _equals = true && 
            ((this.month==null && other.getMonth()==null) || 
             (this.month!=null &&
              this.month.equals(other.getMonth()))) &&
            ((this.year==null && other.getYear()==null) || 
             (this.year!=null &&
              this.year.equals(other.getYear())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus both string hashes. Month "a" and year "b" give 1 + 97 + 98 = 196,
        // and so do month "b" and year "a", which are not equal.
        int _hashCode = 1;
        if (getMonth() != null) {
            _hashCode += getMonth().hashCode();
        }
        if (getYear() != null) {
            _hashCode += getYear().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BillInfoAccPeriod.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfoAccPeriod"));
        // Both elements are optional and unqualified, so a period with a null month can be sent
        // with only its year.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("month");
        elemField.setXmlName(new javax.xml.namespace.QName("", "month"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("year");
        elemField.setXmlName(new javax.xml.namespace.QName("", "year"));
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
