/*
 * Holds three free-text strings that Apache Axis maps to optional elements of the systemInfo
 * schema type. The static block fills one TypeDesc, and getSerializer and getDeserializer wrap it
 * in Axis bean (de)serializers that read and write the strings through the getters and setters.
 * equals and hashCode work on the string values, each with a per-instance flag that stops
 * re-entry.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Sending software: name, version and the version of the exchange specification.
 */
public class SystemInfo  implements java.io.Serializable {
    /**
     * None of the three strings is checked or normalized here. Whatever text is set is sent as is,
     * and null leaves the element out.
     */
    private java.lang.String software;

    private java.lang.String softwareVersion;

    private java.lang.String specVersion;

    public SystemInfo() {
    }


    /**
     * Gets the software value for this SystemInfo.
     * 
     * @return software
     */
    public java.lang.String getSoftware() {
        return software;
    }


    /**
     * Sets the software value for this SystemInfo.
     * 
     * @param software
     */
    public void setSoftware(java.lang.String software) {
        this.software = software;
    }


    /**
     * Gets the softwareVersion value for this SystemInfo.
     * 
     * @return softwareVersion
     */
    public java.lang.String getSoftwareVersion() {
        return softwareVersion;
    }


    /**
     * Sets the softwareVersion value for this SystemInfo.
     * 
     * @param softwareVersion
     */
    public void setSoftwareVersion(java.lang.String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }


    /**
     * Gets the specVersion value for this SystemInfo.
     * 
     * @return specVersion
     */
    public java.lang.String getSpecVersion() {
        return specVersion;
    }


    /**
     * Sets the specVersion value for this SystemInfo.
     * 
     * @param specVersion
     */
    public void setSpecVersion(java.lang.String specVersion) {
        this.specVersion = specVersion;
    }

    /**
     * Reference to the object under comparison during equals, reset to null at the end; a
     * re-entrant call answers by identity against it.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that two threads do not set the shared __equalsCalc reference on the same
     * instance at once.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SystemInfo)) return false;
        SystemInfo other = (SystemInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Uses case-sensitive String.equals on each field, with both-null counting as equal, so
        // values that differ only in letter case are unequal.
        _equals = true && 
            ((this.software==null && other.getSoftware()==null) || 
             (this.software!=null &&
              this.software.equals(other.getSoftware()))) &&
            ((this.softwareVersion==null && other.getSoftwareVersion()==null) || 
             (this.softwareVersion!=null &&
              this.softwareVersion.equals(other.getSoftwareVersion()))) &&
            ((this.specVersion==null && other.getSpecVersion()==null) || 
             (this.specVersion!=null &&
              this.specVersion.equals(other.getSpecVersion())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While true, a nested hashCode returns 0 instead of recomputing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null string's hash. An object with all three fields null
        // hashes to 1, and one with only software "a" hashes to 98.
        int _hashCode = 1;
        if (getSoftware() != null) {
            _hashCode += getSoftware().hashCode();
        }
        if (getSoftwareVersion() != null) {
            _hashCode += getSoftwareVersion().hashCode();
        }
        if (getSpecVersion() != null) {
            _hashCode += getSpecVersion().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SystemInfo.class, true);

    static {
        // All three elements are unqualified (empty namespace), of type xsd:string, optional and
        // not nillable.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("software");
        elemField.setXmlName(new javax.xml.namespace.QName("", "software"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("softwareVersion");
        elemField.setXmlName(new javax.xml.namespace.QName("", "softwareVersion"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("specVersion");
        elemField.setXmlName(new javax.xml.namespace.QName("", "specVersion"));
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
        // Bean serializer built on the shared typeDesc; mechType is ignored and a fresh serializer
        // is made per call.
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
        // Reads the three elements back into a new SystemInfo through the setters, using the same
        // descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
