/*
 * Carries three yes-or-no confirmations as an Axis-mapped JavaBean, read and written as the
 * ConformRulesType XML element. The fields are primitive booleans, so they are never null, and a
 * bean made with the no-argument constructor starts with all three false. A static TypeDesc maps
 * each property to an xsd:boolean child element, and the serializer and deserializer factories
 * pass that mapping to Axis's bean serializer and deserializer. equals and hashCode both cover all
 * three flags.
 */
package ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01;

/**
 * Подтверждения работодателя.
 */
public class ConformRulesType  implements java.io.Serializable {
    private boolean agreementConditions;

    private boolean employeeConsent;

    private boolean complianceConfirmation;

    /**
     * All three flags keep the Java default false until a setter or the deserializer changes them.
     */
    public ConformRulesType() {
    }

    public ConformRulesType(
           boolean agreementConditions,
           boolean employeeConsent,
           boolean complianceConfirmation) {
           this.agreementConditions = agreementConditions;
           this.employeeConsent = employeeConsent;
           this.complianceConfirmation = complianceConfirmation;
    }


    /**
     * Gets the agreementConditions value for this ConformRulesType.
     * 
     * @return agreementConditions
     */
    public boolean isAgreementConditions() {
        // Boolean properties use the is prefix, which JavaBeans introspection, and so Axis's bean
        // mapping, accepts in place of get.
        return agreementConditions;
    }


    /**
     * Sets the agreementConditions value for this ConformRulesType.
     * 
     * @param agreementConditions
     */
    public void setAgreementConditions(boolean agreementConditions) {
        this.agreementConditions = agreementConditions;
    }


    /**
     * Gets the employeeConsent value for this ConformRulesType.
     * 
     * @return employeeConsent
     */
    public boolean isEmployeeConsent() {
        return employeeConsent;
    }


    /**
     * Sets the employeeConsent value for this ConformRulesType.
     * 
     * @param employeeConsent
     */
    public void setEmployeeConsent(boolean employeeConsent) {
        this.employeeConsent = employeeConsent;
    }


    /**
     * Gets the complianceConfirmation value for this ConformRulesType.
     * 
     * @return complianceConfirmation
     */
    public boolean isComplianceConfirmation() {
        return complianceConfirmation;
    }


    /**
     * Sets the complianceConfirmation value for this ConformRulesType.
     * 
     * @param complianceConfirmation
     */
    public void setComplianceConfirmation(boolean complianceConfirmation) {
        this.complianceConfirmation = complianceConfirmation;
    }

    /**
     * While equals runs this holds the compared object; a nested call on this instance returns an
     * identity check instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ConformRulesType)) return false;
        ConformRulesType other = (ConformRulesType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Flags are compared with ==, so there is no null case; two beans are equal only when all
        // three flags match pairwise.
        _equals = true && 
            this.agreementConditions == other.isAgreementConditions() && 
            this.employeeConsent == other.isEmployeeConsent() && 
            this.complianceConfirmation == other.isComplianceConfirmation();
        // Must be cleared, otherwise later calls on this instance would only test identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Makes a nested hashCode call on this instance return 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds Boolean's hash for each flag, 1231 for true and 1237 for false. All
        // true gives 1 + 3*1231 = 3694, and all false gives 1 + 3*1237 = 3712. Only the count of
        // true flags matters, so (true,false,false) and (false,true,false) hash alike while being
        // unequal.
        int _hashCode = 1;
        _hashCode += (isAgreementConditions() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isEmployeeConsent() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isComplianceConfirmation() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Reset so the next call computes a real hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConformRulesType.class, true);

    static {
        // Registers the three flags against the ConformRulesType schema type, each as an
        // xsd:boolean element in the szn v01 namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "ConformRulesType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("agreementConditions");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "agreementConditions"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Non-nillable suits a primitive field, which has no null value to carry. No setMinOccurs
        // call is made for any of the three flags.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("employeeConsent");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "employeeConsent"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("complianceConfirmation");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/information/szn/v01", "complianceConfirmation"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static mapping, also used by both factory methods below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new BeanSerializer over the shared typeDesc.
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
        // Each call builds a new BeanDeserializer that fills a fresh bean through the setters
        // using the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
