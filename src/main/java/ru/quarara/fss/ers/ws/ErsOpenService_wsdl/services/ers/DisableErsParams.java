/*
 * Carries the parameters for cancelling an ERS: its number, a coded reason and a free-text reason
 * message, each optional. Apache Axis reads and writes it as the disableErsParams XML type using
 * the field descriptors registered in the static block. The bean serializer and deserializer
 * returned by the static factory methods are all built from that one description. equals and
 * hashCode compare by value across all three fields and guard against re-entry on the same
 * instance.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * The ERS to cancel with the reason.
 */
public class DisableErsParams  implements java.io.Serializable {
    /**
     * Arbitrary-size integer bound to xsd:integer. It is null when the caller never set it or the
     * element was absent.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Reason value from the basetypes namespace. It takes part in equals and hashCode through that
     * type's own methods.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicDisableErsReason reasonCode;

    /**
     * Free text that goes with the coded reason. A value that differs only in letter case makes
     * two instances unequal, because String.equals is case-sensitive.
     */
    private java.lang.String reasonMessage;

    public DisableErsParams() {
    }


    /**
     * Gets the ersNumber value for this DisableErsParams.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this DisableErsParams.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the reasonCode value for this DisableErsParams.
     * 
     * @return reasonCode
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicDisableErsReason getReasonCode() {
        return reasonCode;
    }


    /**
     * Sets the reasonCode value for this DisableErsParams.
     * 
     * @param reasonCode
     */
    public void setReasonCode(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicDisableErsReason reasonCode) {
        this.reasonCode = reasonCode;
    }


    /**
     * Gets the reasonMessage value for this DisableErsParams.
     * 
     * @return reasonMessage
     */
    public java.lang.String getReasonMessage() {
        return reasonMessage;
    }


    /**
     * Sets the reasonMessage value for this DisableErsParams.
     * 
     * @param reasonMessage
     */
    public void setReasonMessage(java.lang.String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    /**
     * Marks the object being compared while equals runs. A re-entrant call on this instance
     * answers with a reference check instead of comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Each of the three fields must be null in both objects or equal by value. For example, the
     * same number and reason code with reasonMessage "A" on one side and null on the other gives
     * false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DisableErsParams)) return false;
        DisableErsParams other = (DisableErsParams) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any nested equals call, since those calls could return to this instance.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.reasonCode==null && other.getReasonCode()==null) || 
             (this.reasonCode!=null &&
              this.reasonCode.equals(other.getReasonCode()))) &&
            ((this.reasonMessage==null && other.getReasonMessage()==null) || 
             (this.reasonMessage!=null &&
              this.reasonMessage.equals(other.getReasonMessage())));
        // Reset so the next comparison starts from a clean state.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Raised while hashCode runs, so a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum starting at 1 plus each non-null field's hash. For example, ersNumber 5 (hash 5) and
        // reasonMessage "A" (hash 65) with no reason code give 1 + 5 + 65 = 71. The sum wraps on
        // int overflow.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getReasonCode() != null) {
            _hashCode += getReasonCode().hashCode();
        }
        if (getReasonMessage() != null) {
            _hashCode += getReasonMessage().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DisableErsParams.class, true);

    static {
        // Runs once at class load, so the descriptors are ready before any serializer is built.
        // Each field name must match a bean property for Axis to reach the getter and setter.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsParams"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        // All three elements may be omitted (minOccurs 0) and are never sent as nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reasonCode");
        elemField.setXmlName(new javax.xml.namespace.QName("", "reasonCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicDisableErsReason"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reasonMessage");
        elemField.setXmlName(new javax.xml.namespace.QName("", "reasonMessage"));
        // Bound to xsd:string, so the text is carried without further typing.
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
        // Builds a fresh serializer on each call, all of them sharing the one static typeDesc.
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
        // Builds a fresh deserializer that fills a new bean through its setters, as described by
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
