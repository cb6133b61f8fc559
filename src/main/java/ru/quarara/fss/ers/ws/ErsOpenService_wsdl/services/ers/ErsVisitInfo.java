/*
 * Holds one optional VisitFullInfo as a serializable bean and tells Apache Axis how to map it to
 * and from the ersVisitInfo XML type. The static typeDesc is built once at class load and shared
 * by getTypeDesc and by every serializer and deserializer the two factory methods create. equals
 * and hashCode both work from the single field and count null as a value of its own. Per-instance
 * flags make a cycle through nested beans end instead of recursing forever.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A consultation of an ERS.
 */
public class ErsVisitInfo  implements java.io.Serializable {
    private VisitFullInfo visitFullInfo;

    public ErsVisitInfo() {
    }


    /**
     * Gets the visitFullInfo value for this ErsVisitInfo.
     * 
     * @return visitFullInfo
     */
    public VisitFullInfo getVisitFullInfo() {
        return visitFullInfo;
    }


    /**
     * Sets the visitFullInfo value for this ErsVisitInfo.
     * 
     * @param visitFullInfo
     */
    public void setVisitFullInfo(VisitFullInfo visitFullInfo) {
        this.visitFullInfo = visitFullInfo;
    }

    /**
     * Holds the object under comparison while equals runs. A nested call on this same instance
     * then returns true only for that same object, which stops a cycle from recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance so two threads cannot interleave on the guard field.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ErsVisitInfo)) return false;
        ErsVisitInfo other = (ErsVisitInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null fields count as equal, and null on one side only gives false; otherwise
        // VisitFullInfo.equals decides.
        _equals = true && 
            ((this.visitFullInfo==null && other.getVisitFullInfo()==null) || 
             (this.visitFullInfo!=null &&
              this.visitFullInfo.equals(other.getVisitFullInfo())));
        // Cleared before returning so the next comparison starts afresh.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Reached only from a nested call made while this instance is already hashing, so a
            // cycle contributes 0.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the field's hash, so an empty bean hashes to 1 and one whose field
        // hashes to 41 hashes to 42.
        int _hashCode = 1;
        if (getVisitFullInfo() != null) {
            _hashCode += getVisitFullInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ErsVisitInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersVisitInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitFullInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "visitFullInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitFullInfo"));
        // minOccurs 0 lets the element be left out of the XML, which comes back as a null field;
        // nillable false rules out an xsi:nil element.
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
        // Each call builds a fresh BeanSerializer over the shared typeDesc; mechType is not
        // consulted.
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
