/*
 * Bundles a SenderInfoType and an EmployerListTypeWPD into one request object and registers both
 * with Apache Axis as elements of the szn/v01 namespace. Class initialization fills the shared
 * TypeDesc in the static block, and getSerializer and getDeserializer hand that metadata to Axis
 * bean (de)serializers. equals and hashCode delegate to the two nested objects, and each is
 * guarded against re-entry on the same instance.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Сведения о рабочих местах для инвалидов.
 */
public class SznWorkPlaceRequest  implements java.io.Serializable {
    /**
     * Held by reference, so edits the caller makes to this object after setting it are visible
     * through this request.
     */
    private SenderInfoType senderInfo;

    private EmployerListTypeWPD employersWPD;

    public SznWorkPlaceRequest() {
    }

    public SznWorkPlaceRequest(
           SenderInfoType senderInfo,
           EmployerListTypeWPD employersWPD) {
           this.senderInfo = senderInfo;
           this.employersWPD = employersWPD;
    }


    /**
     * Gets the senderInfo value for this SznWorkPlaceRequest.
     * 
     * @return senderInfo
     */
    public SenderInfoType getSenderInfo() {
        return senderInfo;
    }


    /**
     * Sets the senderInfo value for this SznWorkPlaceRequest.
     * 
     * @param senderInfo
     */
    public void setSenderInfo(SenderInfoType senderInfo) {
        this.senderInfo = senderInfo;
    }


    /**
     * Gets the employersWPD value for this SznWorkPlaceRequest.
     * 
     * @return employersWPD
     */
    public EmployerListTypeWPD getEmployersWPD() {
        return employersWPD;
    }


    /**
     * Sets the employersWPD value for this SznWorkPlaceRequest.
     * 
     * @param employersWPD
     */
    public void setEmployersWPD(EmployerListTypeWPD employersWPD) {
        this.employersWPD = employersWPD;
    }

    /**
     * Holds the object currently being compared, so a reference loop that reaches this instance's
     * equals again stops at an identity check.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SznWorkPlaceRequest)) return false;
        SznWorkPlaceRequest other = (SznWorkPlaceRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both fields are compared with their own equals, so equality here is only as deep as
        // SenderInfoType and EmployerListTypeWPD define it; two nulls count as equal.
        _equals = true && 
            ((this.senderInfo==null && other.getSenderInfo()==null) || 
             (this.senderInfo!=null &&
              this.senderInfo.equals(other.getSenderInfo()))) && 
            ((this.employersWPD==null && other.getEmployersWPD()==null) || 
             (this.employersWPD!=null &&
              this.employersWPD.equals(other.getEmployersWPD())));
        // Reset after the comparison so the next call does the full check again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // The flag is set while a hash is being computed, so a nested call through a cycle adds 0
        // to the outer sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: senderInfo hashing 10 and employersWPD hashing 20 give 1+10+20 = 31; with both
        // fields null the result is 1.
        int _hashCode = 1;
        if (getSenderInfo() != null) {
            _hashCode += getSenderInfo().hashCode();
        }
        if (getEmployersWPD() != null) {
            _hashCode += getEmployersWPD().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SznWorkPlaceRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SznWorkPlaceRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("senderInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "senderInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SenderInfoType"));
        // Neither element here calls setMinOccurs(0), unlike result and errorList in the response
        // types, so both keep the ElementDesc default minimum occurrence.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employersWPD");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "employersWPD"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerListTypeWPD"));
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
        // The mechType argument is ignored; a fresh BeanSerializer is created on each call around
        // the static typeDesc.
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
        // Deserializing goes through the same typeDesc, so renaming a getter and setter pair
        // without updating the matching setFieldName value breaks reading as well as writing.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
