/*
 * Carries one error, a code and an optional description, as a serializable bean that Apache Axis
 * maps to and from XML. The static TypeDesc describes both fields as XML strings and is shared by
 * the serializer and deserializer factories, while equals and hashCode compare and hash both
 * fields, with null counted as a value.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Ошибка проверки реестра или документа.
 */
public class ErrorType  implements java.io.Serializable {
    /**
     * The only element described in the static block without setMinOccurs(0), so unlike
     * errorDescription it is not marked optional.
     */
    private String errorCode;

    private String errorDescription;

    /**
     * Leaves both fields null for the bean deserializer to fill through the setters.
     */
    public ErrorType() {
    }

    public ErrorType(
           String errorCode,
           String errorDescription) {
           this.errorCode = errorCode;
           this.errorDescription = errorDescription;
    }


    /**
     * Gets the errorCode value for this ErrorType.
     * 
     * @return errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }


    /**
     * Sets the errorCode value for this ErrorType.
     * 
     * @param errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    /**
     * Gets the errorDescription value for this ErrorType.
     * 
     * @return errorDescription
     */
    public String getErrorDescription() {
        return errorDescription;
    }


    /**
     * Sets the errorDescription value for this ErrorType.
     * 
     * @param errorDescription
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Two instances are equal when each field is null on both sides or equal as strings; for
     * example code "E1" with a null description equals another "E1" with a null description but
     * not one whose description is "x". The __equalsCalc marker, set before the field checks and
     * cleared after them, makes a reentrant call on the same instance return true only for the
     * same argument object.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ErrorType)) return false;
        ErrorType other = (ErrorType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.errorCode==null && other.getErrorCode()==null) || 
             (this.errorCode!=null &&
              this.errorCode.equals(other.getErrorCode()))) && 
            ((this.errorDescription==null && other.getErrorDescription()==null) || 
             (this.errorDescription!=null &&
              this.errorDescription.equals(other.getErrorDescription())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Returns 1 plus the hash of each non-null field, so both fields null gives 1 and a code alone
     * gives 1 + code.hashCode(). The __hashCodeCalc flag makes a reentrant call return 0 instead
     * of recursing, and synchronization keeps threads from seeing each other's flag.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getErrorCode() != null) {
            _hashCode += getErrorCode().hashCode();
        }
        if (getErrorDescription() != null) {
            _hashCode += getErrorDescription().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ErrorType.class, true);

    static {
        // typeDesc is already built here because its field initializer comes before this block in
        // source order; errorCode is registered first, then errorDescription.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ErrorType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "errorCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorDescription");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "errorDescription"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets errorDescription be absent from the XML, in which case the field keeps
        // the null left by the no-argument constructor.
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
        // mechType is ignored; a new serializer is built on each call around the shared typeDesc.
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
