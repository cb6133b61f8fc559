/*
 * Carries the search key of getErsData: an ersIdentifier held as an unbounded integer and a Snils,
 * both optional, serialized by Apache Axis as getErsDataParams. The class does not check that one
 * key, or both, is given; any combination, including none, can be built and sent. equals and
 * hashCode compare both fields with nulls matching nulls, under per-instance guards against
 * cycles. The static typeDesc drives the XML mapping in both directions.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Finds an ERS by its number or by the SNILS of its holder.
 */
public class GetErsDataParams  implements java.io.Serializable {
    /**
     * BigInteger, so identifiers of any size fit; it maps to xsd:integer.
     */
    private java.math.BigInteger ersIdentifier;

    /**
     * The basetypes Snils type, compared with its own equals.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils;

    public GetErsDataParams() {
    }


    /**
     * Gets the ersIdentifier value for this GetErsDataParams.
     * 
     * @return ersIdentifier
     */
    public java.math.BigInteger getErsIdentifier() {
        return ersIdentifier;
    }


    /**
     * Sets the ersIdentifier value for this GetErsDataParams.
     * 
     * @param ersIdentifier
     */
    public void setErsIdentifier(java.math.BigInteger ersIdentifier) {
        this.ersIdentifier = ersIdentifier;
    }


    /**
     * Gets the snils value for this GetErsDataParams.
     * 
     * @return snils
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils getSnils() {
        return snils;
    }


    /**
     * Sets the snils value for this GetErsDataParams.
     * 
     * @param snils
     */
    public void setSnils(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils snils) {
        this.snils = snils;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null and for other classes, so both give false before any cast
        // is used.
        if (!(obj instanceof GetErsDataParams)) return false;
        GetErsDataParams other = (GetErsDataParams) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Remembered for the span of this comparison; a reentrant call on this instance returns
        // true only for the same object.
        __equalsCalc = obj;
        boolean _equals;
        // BigInteger.equals compares numeric value, so two separate BigInteger objects both
        // holding 7 match. The snils clause then applies the same null-safe rule.
        _equals = true && 
            ((this.ersIdentifier==null && other.getErsIdentifier()==null) || 
             (this.ersIdentifier!=null &&
              this.ersIdentifier.equals(other.getErsIdentifier()))) &&
            ((this.snils==null && other.getSnils()==null) || 
             (this.snils!=null &&
              this.snils.equals(other.getSnils())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: empty params hash to 1. With only ersIdentifier set to 7, BigInteger's hash of
        // 7 is 7, giving 8.
        int _hashCode = 1;
        if (getErsIdentifier() != null) {
            _hashCode += getErsIdentifier().hashCode();
        }
        if (getSnils() != null) {
            _hashCode += getSnils().hashCode();
        }
        // Reset so later calls compute normally rather than returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetErsDataParams.class, true);

    static {
        // The XML type under which Axis reads and writes this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataParams"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersIdentifier");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersIdentifier"));
        // xsd:integer, matching the BigInteger field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("snils");
        elemField.setXmlName(new javax.xml.namespace.QName("", "snils"));
        // Typed from the basetypes namespace, unlike the ers-namespace types of the other beans
        // here.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "snils"));
        // Both keys have minOccurs 0, so either may be missing and arrive as null.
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
        // A fresh BeanSerializer per call over the shared typeDesc; mechType is ignored.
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
        // A fresh BeanDeserializer per call, filling ersIdentifier and snils through their
        // setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
