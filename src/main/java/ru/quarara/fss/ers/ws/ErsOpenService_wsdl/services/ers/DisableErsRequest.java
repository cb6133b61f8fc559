/*
 * Wraps the ERS cancellation request as three nested parts: caller system data, a short medical
 * organization record and the cancellation parameters. Each part is a separate bean with its own
 * Axis description, so this type only links them under the disableErsRequest XML type.
 * Serialization goes through the static typeDesc, and the bean serializer descends into each part
 * using that part's own metadata. equals and hashCode compare the three parts by value, each
 * through its own equals, and carry guards against re-entry on the same instance.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of disableErs.
 */
public class DisableErsRequest  implements java.io.Serializable {
    /**
     * Caller system data. It is compared through SystemInfo's own equals.
     */
    private SystemInfo systemInfo;

    /**
     * Short organization record sent with the request. It is null unless set, and then no element
     * is written.
     */
    private MedicalOrganizationShort medicalOrganization;

    /**
     * The ERS number and reason to cancel. Its equals already compares number, code and message,
     * so this request inherits that depth of comparison.
     */
    private DisableErsParams disableErsParams;

    public DisableErsRequest() {
    }


    /**
     * Gets the systemInfo value for this DisableErsRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this DisableErsRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this DisableErsRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this DisableErsRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the disableErsParams value for this DisableErsRequest.
     * 
     * @return disableErsParams
     */
    public DisableErsParams getDisableErsParams() {
        return disableErsParams;
    }


    /**
     * Sets the disableErsParams value for this DisableErsRequest.
     * 
     * @param disableErsParams
     */
    public void setDisableErsParams(DisableErsParams disableErsParams) {
        this.disableErsParams = disableErsParams;
    }

    /**
     * Holds the object being compared during equals. A nested call that comes back to this
     * instance returns a reference check, which stops deep or cyclic object graphs from recursing
     * forever.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Requests are equal only if all three parts are null in both or equal by value. Because the
     * parts are compared with their own equals, a single differing reasonMessage deep inside the
     * parameters makes the whole result false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DisableErsRequest)) return false;
        DisableErsRequest other = (DisableErsRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Must be set before the nested equals calls below, since those calls are where re-entry
        // would happen.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.disableErsParams==null && other.getDisableErsParams()==null) || 
             (this.disableErsParams!=null &&
              this.disableErsParams.equals(other.getDisableErsParams())));
        // Cleared so that the next comparison does not take the shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs. A re-entrant call on this instance returns 0 so that nested hashing
     * finishes.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null part. For example, if only
        // disableErsParams is set and its hash is 71, the result is 72. Overflow wraps silently.
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getDisableErsParams() != null) {
            _hashCode += getDisableErsParams().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DisableErsRequest.class, true);

    static {
        // Runs once at class load. Each nested element points to an XML type in the same ers
        // namespace, and Axis looks up that type's registered serializer when it reaches the
        // element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        // Each part may be missing from the XML (minOccurs 0) but is never sent as nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medicalOrganization");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medicalOrganization"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganizationShort"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("disableErsParams");
        elemField.setXmlName(new javax.xml.namespace.QName("", "disableErsParams"));
        // The element name and the XML type name are the same here, but the element itself is
        // unqualified.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsParams"));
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
        // Returns a new serializer on each call, all of them sharing the static typeDesc.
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
        // Returns a new deserializer that fills a bean created with the no-argument constructor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
