/*
 * Holds the two optional parts of a getErsData answer, a ResponseInfo and an ErsData, as a
 * Serializable bean that Apache Axis maps to and from XML. The static block fills one shared
 * TypeDesc with the XML type and both element descriptions, and getTypeDesc, getSerializer and
 * getDeserializer all hand out that same TypeDesc, so what is registered there decides the wire
 * format. equals and hashCode compare and combine the two parts, and each uses a per-object flag
 * so that a cycle of references back to this object cannot recurse forever.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Answer of getErsData.
 */
public class GetErsDataResponse  implements java.io.Serializable {
    private ResponseInfo responseInfo;

    private ErsData ersData;

    public GetErsDataResponse() {
    }


    /**
     * Gets the responseInfo value for this GetErsDataResponse.
     * 
     * @return responseInfo
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }


    /**
     * Sets the responseInfo value for this GetErsDataResponse.
     * 
     * @param responseInfo
     */
    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }


    /**
     * Gets the ersData value for this GetErsDataResponse.
     * 
     * @return ersData
     */
    public ErsData getErsData() {
        return ersData;
    }


    /**
     * Sets the ersData value for this GetErsDataResponse.
     * 
     * @param ersData
     */
    public void setErsData(ErsData ersData) {
        this.ersData = ersData;
    }

    /**
     * Set to the object under comparison while equals runs on this instance; a nested call that
     * reaches this object again returns a plain identity check instead of recursing, and the field
     * is reset to null before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Null-safe per field: two nulls match, a null against a value does not, otherwise the field's
     * own equals decides, and the first mismatch stops the comparison.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetErsDataResponse)) return false;
        GetErsDataResponse other = (GetErsDataResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.responseInfo==null && other.getResponseInfo()==null) || 
             (this.responseInfo!=null &&
              this.responseInfo.equals(other.getResponseInfo()))) &&
            ((this.ersData==null && other.getErsData()==null) || 
             (this.ersData!=null &&
              this.ersData.equals(other.getErsData())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made while this object's hash is still being computed, as through a cyclic
        // reference, gets 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null part's hash: both parts null gives 1, part hashes 5
        // and 7 give 13, and sums past the int range wrap around.
        int _hashCode = 1;
        if (getResponseInfo() != null) {
            _hashCode += getResponseInfo().hashCode();
        }
        if (getErsData() != null) {
            _hashCode += getErsData().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetErsDataResponse.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("responseInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "responseInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        // Optional but not nillable: the element may be left out, and it uses an unqualified name.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersData");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersData"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersData"));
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
        // Builds a new BeanSerializer on each call from the shared typeDesc, so edits to the
        // static block change the XML written.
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
