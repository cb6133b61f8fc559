/*
 * Carries either an identity document or a text reason why none is given, as an Apache Axis bean
 * for the optionalIdentifyingDocument XML type. Values come in through the setters or the
 * two-argument constructor and go out through the getters. Nothing here checks that exactly one of
 * the two is set, so both or neither may be present. equals and hashCode work field by field with
 * re-entrance guards, and the static TypeDesc feeds the serializer and deserializer factories that
 * Axis calls.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Identity document or the reason it is not given.
 */
public class OptionalIdentifyingDocument  implements java.io.Serializable {
    private IdentifyingDocument idDoc;

    private java.lang.String noDataReason;

    public OptionalIdentifyingDocument() {
    }

    /**
     * Stores both arguments as given. Passing one non-null value and one null is how a caller
     * expresses the either-or choice.
     */
    public OptionalIdentifyingDocument(
           IdentifyingDocument idDoc,
           java.lang.String noDataReason) {
           this.idDoc = idDoc;
           this.noDataReason = noDataReason;
    }


    /**
     * Gets the idDoc value for this OptionalIdentifyingDocument.
     * 
     * @return idDoc
     */
    public IdentifyingDocument getIdDoc() {
        return idDoc;
    }


    /**
     * Sets the idDoc value for this OptionalIdentifyingDocument.
     * 
     * @param idDoc
     */
    public void setIdDoc(IdentifyingDocument idDoc) {
        this.idDoc = idDoc;
    }


    /**
     * Gets the noDataReason value for this OptionalIdentifyingDocument.
     * 
     * @return noDataReason
     */
    public java.lang.String getNoDataReason() {
        return noDataReason;
    }


    /**
     * Sets the noDataReason value for this OptionalIdentifyingDocument.
     * 
     * @param noDataReason
     */
    public void setNoDataReason(java.lang.String noDataReason) {
        this.noDataReason = noDataReason;
    }

    /**
     * Non-null only while an equals call is running. A nested call for the same object returns
     * true and any other object returns false, which keeps cyclic references from recursing
     * forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof OptionalIdentifyingDocument)) return false;
        OptionalIdentifyingDocument other = (OptionalIdentifyingDocument) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null matches only null. For example, two instances with idDoc null and noDataReason "x"
        // are equal, while one with idDoc set and one with idDoc null are unequal whatever their
        // reasons hold.
        _equals = true && 
            ((this.idDoc==null && other.getIdDoc()==null) || 
             (this.idDoc!=null &&
              this.idDoc.equals(other.getIdDoc()))) &&
            ((this.noDataReason==null && other.getNoDataReason()==null) || 
             (this.noDataReason!=null &&
              this.noDataReason.equals(other.getNoDataReason())));
        // Reset so that the next top-level comparison is not short-circuited.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode against re-entrance; a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and the hashes of the non-null fields. For example, idDoc null and noDataReason
        // "a" give 1 + 97 = 98.
        int _hashCode = 1;
        if (getIdDoc() != null) {
            _hashCode += getIdDoc().hashCode();
        }
        if (getNoDataReason() != null) {
            _hashCode += getNoDataReason().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OptionalIdentifyingDocument.class, true);

    static {
        // Names the XML type; the field descriptors follow in the element order of the type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalIdentifyingDocument"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("idDoc");
        elemField.setXmlName(new javax.xml.namespace.QName("", "idDoc"));
        // The idDoc type lives in the same ers namespace as this type, while noDataReason is a
        // plain XML Schema string; both may be omitted but not sent as nil.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "identifyingDocument"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("noDataReason");
        elemField.setXmlName(new javax.xml.namespace.QName("", "noDataReason"));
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
        // Axis calls this static factory to serialize the class; it returns a new BeanSerializer
        // that reads the field layout from typeDesc.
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
        // Returns a new BeanDeserializer that fills a fresh instance through the setters according
        // to typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
