/*
 * Carries the two inputs of the list-by-date request, an OGRN string and a date, as a serializable
 * Axis bean. The static block maps ogrn to xsd:string and date to xsd:date, both non-nillable and
 * without the minOccurs 0 that the reply beans use for optional elements. The factory methods hand
 * that metadata to Axis's bean serializer and deserializer, and equals and hashCode combine both
 * fields behind the same re-entry guards as the reply beans.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * Request for the list of sick leaves of an organisation on a date.
 */
public class GetLNListByDateRequest  implements java.io.Serializable {
    private String ogrn;

    /**
     * Mapped to xsd:date in the static block.
     */
    private java.util.Date date;

    public GetLNListByDateRequest() {
    }

    /**
     * Keeps both arguments exactly as passed; null is allowed.
     */
    public GetLNListByDateRequest(
           String ogrn,
           java.util.Date date) {
           this.ogrn = ogrn;
           this.date = date;
    }


    /**
     * Gets the ogrn value for this GetLNListByDateRequest.
     * 
     * @return ogrn
     */
    public String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this GetLNListByDateRequest.
     * 
     * @param ogrn
     */
    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the date value for this GetLNListByDateRequest.
     * 
     * @return date
     */
    public java.util.Date getDate() {
        return date;
    }


    /**
     * Sets the date value for this GetLNListByDateRequest.
     * 
     * @param date
     */
    public void setDate(java.util.Date date) {
        this.date = date;
    }

    /**
     * Set to the argument while equals runs on this instance and null otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetLNListByDateRequest)) return false;
        GetLNListByDateRequest other = (GetLNListByDateRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // When equals is re-entered on this instance, only the object already under comparison
        // counts as equal, which ends a reference cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Date.equals compares millisecond instants, so two dates on the same day but with
        // different times of day are unequal.
        _equals = true && 
            ((this.ogrn==null && other.getOgrn()==null) || 
             (this.ogrn!=null &&
              this.ogrn.equals(other.getOgrn()))) &&
            ((this.date==null && other.getDate()==null) || 
             (this.date!=null &&
              this.date.equals(other.getDate())));
        // Cleared so later calls compare both fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Re-entry yields 0 instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field; with both fields null the result
        // is 1.
        int _hashCode = 1;
        if (getOgrn() != null) {
            _hashCode += getOgrn().hashCode();
        }
        if (getDate() != null) {
            _hashCode += getDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetLNListByDateRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "GetLNListByDateRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "ogrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // No minOccurs 0 here, unlike the optional elements of the reply beans.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("date");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "date"));
        // xsd:date is mapped onto the java.util.Date field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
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
        // A new BeanSerializer per call, bound to the shared typeDesc; mechType is not used.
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
        // A new BeanDeserializer per call that reads ogrn and date as typeDesc describes them.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
