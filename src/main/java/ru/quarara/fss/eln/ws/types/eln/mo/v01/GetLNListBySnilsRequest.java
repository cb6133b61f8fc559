/*
 * Carries the inputs of the list-by-SNILS request, an OGRN and a SNILS, both strings, as a
 * serializable Axis bean. The static block maps both fields to non-nillable xsd:string elements
 * that are not marked minOccurs 0, and the serializer and deserializer factory methods pass that
 * metadata to Axis. equals and hashCode use both fields with per-instance flags that keep a
 * re-entered call from recursing.
 */
package ru.quarara.fss.eln.ws.types.eln.mo.v01;

/**
 * Request for the list of sick leaves of an insured person (SNILS).
 */
public class GetLNListBySnilsRequest  implements java.io.Serializable {
    private String ogrn;

    private String snils;

    public GetLNListBySnilsRequest() {
    }

    /**
     * Stores both strings as given, with no format or null check.
     */
    public GetLNListBySnilsRequest(
           String ogrn,
           String snils) {
           this.ogrn = ogrn;
           this.snils = snils;
    }


    /**
     * Gets the ogrn value for this GetLNListBySnilsRequest.
     * 
     * @return ogrn
     */
    public String getOgrn() {
        return ogrn;
    }


    /**
     * Sets the ogrn value for this GetLNListBySnilsRequest.
     * 
     * @param ogrn
     */
    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }


    /**
     * Gets the snils value for this GetLNListBySnilsRequest.
     * 
     * @return snils
     */
    public String getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this GetLNListBySnilsRequest.
     * 
     * @param snils
     */
    public void setSnils(String snils) {
        this.snils = snils;
    }

    /**
     * Holds the object under comparison while equals runs on this instance; null otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetLNListBySnilsRequest)) return false;
        GetLNListBySnilsRequest other = (GetLNListBySnilsRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entered equals treats only the object already being compared as equal, cutting a
        // reference cycle short.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both are null or when this side's string equals the other's; a
        // null on one side only is a mismatch.
        _equals = true && 
            ((this.ogrn==null && other.getOgrn()==null) || 
             (this.ogrn!=null &&
              this.ogrn.equals(other.getOgrn()))) &&
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils())));
        // Reset so the next call compares the fields again in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Re-entry returns 0 rather than recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Begins at 1 and adds each non-null string's hash, wrapping on overflow; both fields null
        // gives 1.
        int _hashCode = 1;
        if (getOgrn() != null) {
            _hashCode += getOgrn().hashCode();
        }
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetLNListBySnilsRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "GetLNListBySnilsRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ogrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "ogrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // ogrn is not given minOccurs 0, unlike the optional elements of the reply beans.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/mo/v01", "snils"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // snils is also described without minOccurs 0.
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
        // A new BeanSerializer per call, built from the shared typeDesc; mechType is ignored.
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
        // A new BeanDeserializer per call that reads ogrn and snils as typeDesc describes them.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
