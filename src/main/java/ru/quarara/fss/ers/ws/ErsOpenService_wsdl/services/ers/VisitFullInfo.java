/*
 * A serializable bean that holds either a visit or a missed visit, with two nullable parts that
 * Apache Axis maps to the visitFullInfo XML type. The static typeDesc lists both parts as optional
 * elements, and getSerializer and getDeserializer give that descriptor to Axis's bean serializer
 * and deserializer. equals and hashCode combine both parts and guard against re-entrant calls with
 * per-instance flags.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Either a visit or a missed visit.
 */
public class VisitFullInfo  implements java.io.Serializable {
    /**
     * Nothing here stops both visitInfo and noVisitInfo from being set, or both from being null.
     */
    private VisitInfo visitInfo;

    private NoVisitInfo noVisitInfo;

    public VisitFullInfo() {
    }


    /**
     * Gets the visitInfo value for this VisitFullInfo.
     * 
     * @return visitInfo
     */
    public VisitInfo getVisitInfo() {
        return visitInfo;
    }


    /**
     * Sets the visitInfo value for this VisitFullInfo.
     * 
     * @param visitInfo
     */
    public void setVisitInfo(VisitInfo visitInfo) {
        this.visitInfo = visitInfo;
    }


    /**
     * Gets the noVisitInfo value for this VisitFullInfo.
     * 
     * @return noVisitInfo
     */
    public NoVisitInfo getNoVisitInfo() {
        return noVisitInfo;
    }


    /**
     * Sets the noVisitInfo value for this VisitFullInfo.
     * 
     * @param noVisitInfo
     */
    public void setNoVisitInfo(NoVisitInfo noVisitInfo) {
        this.noVisitInfo = noVisitInfo;
    }

    /**
     * Is non-null only while equals runs, and records which object is being compared.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof VisitFullInfo)) return false;
        VisitFullInfo other = (VisitFullInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested comparison that leads back here gets an identity answer instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two nulls count as equal. A null on this side against a value on the other, or the
        // reverse, fails the match.
        _equals = true && 
            ((this.visitInfo==null && other.getVisitInfo()==null) || 
             (this.visitInfo!=null &&
              this.visitInfo.equals(other.getVisitInfo()))) &&
            ((this.noVisitInfo==null && other.getNoVisitInfo()==null) || 
             (this.noVisitInfo!=null &&
              this.noVisitInfo.equals(other.getNoVisitInfo())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Is true while hashCode runs, so a re-entrant call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus each non-null part's hash. With both parts null, it is 1.
        int _hashCode = 1;
        if (getVisitInfo() != null) {
            _hashCode += getVisitInfo().hashCode();
        }
        if (getNoVisitInfo() != null) {
            _hashCode += getNoVisitInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(VisitFullInfo.class, true);

    static {
        // Both elements have minOccurs 0 and are not nillable, so a missing part is left out of
        // the XML rather than written as nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitFullInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "visitInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("noVisitInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "noVisitInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "noVisitInfo"));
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
