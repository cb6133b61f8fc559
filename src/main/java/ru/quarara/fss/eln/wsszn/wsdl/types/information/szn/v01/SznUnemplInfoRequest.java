/*
 * Carries a submission that combines sender details with a list of employers and employed workers,
 * mapped by Apache Axis to the SznUnemplInfoRequest XML type. Both fields hold nested complex
 * beans, registered as elements of the SenderInfoType and EmployerListType XML types. The static
 * block describes both fields in one shared TypeDesc, which the serializer and deserializer
 * factories use. equals and hashCode delegate to the nested beans, so the per-instance re-entry
 * guards matter if those calls lead back to this object.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Сведения о работодателях и трудоустроенных работниках.
 */
public class SznUnemplInfoRequest  implements java.io.Serializable {
    /**
     * Describes who sent the data; it is serialized through the SenderInfoType mapping.
     */
    private SenderInfoType senderInfo;

    /**
     * Holds the employer list; it is serialized through the EmployerListType mapping.
     */
    private EmployerListType employers;

    public SznUnemplInfoRequest() {
    }

    /**
     * Stores both references as given, with no null check and no copy, so later changes to the
     * passed objects show through this request.
     */
    public SznUnemplInfoRequest(
           SenderInfoType senderInfo,
           EmployerListType employers) {
           this.senderInfo = senderInfo;
           this.employers = employers;
    }


    /**
     * Gets the senderInfo value for this SznUnemplInfoRequest.
     * 
     * @return senderInfo
     */
    public SenderInfoType getSenderInfo() {
        return senderInfo;
    }


    /**
     * Sets the senderInfo value for this SznUnemplInfoRequest.
     * 
     * @param senderInfo
     */
    public void setSenderInfo(SenderInfoType senderInfo) {
        this.senderInfo = senderInfo;
    }


    /**
     * Gets the employers value for this SznUnemplInfoRequest.
     * 
     * @return employers
     */
    public EmployerListType getEmployers() {
        return employers;
    }


    /**
     * Sets the employers value for this SznUnemplInfoRequest.
     * 
     * @param employers
     */
    public void setEmployers(EmployerListType employers) {
        this.employers = employers;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SznUnemplInfoRequest)) return false;
        SznUnemplInfoRequest other = (SznUnemplInfoRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Calls SenderInfoType.equals and EmployerListType.equals while this object's lock is held
        // and its guard is set. If those calls come back to this instance, the guard answers by
        // identity instead of recursing. A null field matches only a null on the other side.
        _equals = true && 
            ((this.senderInfo==null && other.getSenderInfo()==null) || 
             (this.senderInfo!=null &&
              this.senderInfo.equals(other.getSenderInfo()))) && 
            ((this.employers==null && other.getEmployers()==null) || 
             (this.employers!=null &&
              this.employers.equals(other.getEmployers())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the non-null nested hashes. A re-entrant call during this returns
        // 0, so a cycle through the nested objects ends instead of overflowing the stack.
        int _hashCode = 1;
        if (getSenderInfo() != null) {
            _hashCode += getSenderInfo().hashCode();
        }
        if (getEmployers() != null) {
            _hashCode += getEmployers().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SznUnemplInfoRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SznUnemplInfoRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // Field names here must match the bean properties senderInfo and employers so that the
        // bean (de)serializers can find the getters and setters.
        elemField.setFieldName("senderInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "senderInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "SenderInfoType"));
        // Neither element calls setMinOccurs(0), so both are described as required, while the
        // setters still accept null.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employers");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "employers"));
        // The element type is the EmployerListType XML type; Axis resolves it through that type's
        // own registered (de)serializers.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerListType"));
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
        // mechType is ignored; each call builds a new bean serializer that writes the two elements
        // described in typeDesc.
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
        // Builds a bean deserializer that reads the senderInfo and employers elements into a new
        // instance, using the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
