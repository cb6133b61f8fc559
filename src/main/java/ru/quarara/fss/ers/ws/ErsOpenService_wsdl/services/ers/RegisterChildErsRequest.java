/*
 * Carries a registerChildErsRequest SOAP payload as an Apache Axis bean: the sending system, the
 * medical organization, a person, children registration details and a confirmation flag. Callers
 * set the fields, and Axis reads and writes them through the TypeDesc that the static block builds
 * once and that the serializer and deserializer factories share. equals and hashCode cover all
 * five fields, including the flag. Both are synchronized and use per-instance re-entry guards, so
 * cyclic object graphs end instead of recursing.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of registerChildErs.
 */
public class RegisterChildErsRequest  implements java.io.Serializable {
    private SystemInfo systemInfo;

    private MedicalOrganizationShort medicalOrganization;

    private FullPersonInfo person;

    private RegisterChildrenInfo registerChildrenInfo;

    /**
     * A primitive, so it is false on a new bean and can never be null; unlike the other fields, it
     * has no absent state to compare or hash.
     */
    private boolean confirmFlag;

    public RegisterChildErsRequest() {
    }


    /**
     * Gets the systemInfo value for this RegisterChildErsRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this RegisterChildErsRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this RegisterChildErsRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this RegisterChildErsRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the person value for this RegisterChildErsRequest.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this RegisterChildErsRequest.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }


    /**
     * Gets the registerChildrenInfo value for this RegisterChildErsRequest.
     * 
     * @return registerChildrenInfo
     */
    public RegisterChildrenInfo getRegisterChildrenInfo() {
        return registerChildrenInfo;
    }


    /**
     * Sets the registerChildrenInfo value for this RegisterChildErsRequest.
     * 
     * @param registerChildrenInfo
     */
    public void setRegisterChildrenInfo(RegisterChildrenInfo registerChildrenInfo) {
        this.registerChildrenInfo = registerChildrenInfo;
    }


    /**
     * Gets the confirmFlag value for this RegisterChildErsRequest.
     * 
     * @return confirmFlag
     */
    public boolean isConfirmFlag() {
        return confirmFlag;
    }


    /**
     * Sets the confirmFlag value for this RegisterChildErsRequest.
     * 
     * @param confirmFlag
     */
    public void setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * Points at the object being compared while equals runs on this instance, and is null
     * otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RegisterChildErsRequest)) return false;
        RegisterChildErsRequest other = (RegisterChildErsRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry from the same thread through a nested field's equals is answered by an identity
        // check against the pending object, which ends the cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The four object fields are compared null-safely through their equals, and the flag is
        // compared last with ==. Two beans with identical objects but different flags are
        // therefore unequal.
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson()))) &&
            ((this.registerChildrenInfo==null && other.getRegisterChildrenInfo()==null) || 
             (this.registerChildrenInfo!=null &&
              this.registerChildrenInfo.equals(other.getRegisterChildrenInfo()))) &&
            this.confirmFlag == other.isConfirmFlag();
        // Cleared before returning so the next call performs a full comparison again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs, so a cycle back to this bean contributes 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null object field.
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        if (getRegisterChildrenInfo() != null) {
            _hashCode += getRegisterChildrenInfo().hashCode();
        }
        // The flag always contributes, using Boolean's hash: 1231 for true and 1237 for false.
        // With every object field null, a true flag gives 1 + 1231 = 1232 and a false one gives 1
        // + 1237 = 1238.
        _hashCode += (isConfirmFlag() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RegisterChildErsRequest.class, true);

    static {
        // Runs once when the class loads: records the schema type and maps each of the five
        // fields, in turn, to an unqualified child element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "registerChildErsRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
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
        elemField.setFieldName("person");
        elemField.setXmlName(new javax.xml.namespace.QName("", "person"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "fullPersonInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerChildrenInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerChildrenInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "registerChildrenInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("confirmFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("", "confirmFlag"));
        // The flag is written as xs:boolean.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Declared optional even though the Java field is primitive. A bean therefore always has a
        // value to write, and reading XML that lacks the element leaves the field at the false it
        // had on construction.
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
        // Returns a new BeanSerializer on each call, configured with the shared typeDesc; mechType
        // plays no part.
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
        // Reading counterpart of getSerializer: a BeanDeserializer that builds the bean from XML
        // using the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
