/*
 * Holds the three optional parts of a disableTicketsPay call (system info, a short medical
 * organization record and the call's parameters) as a plain bean that Apache Axis turns into XML
 * and back. The static block fills one TypeDesc. It maps each bean property to an unqualified
 * child element of the disableTicketsPayRequest type in the ers namespace. The serializer and
 * deserializer factories both hand that same TypeDesc to Axis bean codecs. Equality and hashing
 * walk the three parts and use per-instance flags that end recursion when objects refer back to
 * each other.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of disableTicketsPay.
 */
public class DisableTicketsPayRequest  implements java.io.Serializable {
    /**
     * Each of the three parts may be null, and the metadata below marks every element optional and
     * not nillable.
     */
    private SystemInfo systemInfo;

    private MedicalOrganizationShort medicalOrganization;

    private DisableTicketsPayParams disableTicketsPayParams;

    /**
     * The empty constructor lets the bean deserializer create the object first and fill it through
     * the setters afterwards, so every part starts null.
     */
    public DisableTicketsPayRequest() {
    }


    /**
     * Gets the systemInfo value for this DisableTicketsPayRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this DisableTicketsPayRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this DisableTicketsPayRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this DisableTicketsPayRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the disableTicketsPayParams value for this DisableTicketsPayRequest.
     * 
     * @return disableTicketsPayParams
     */
    public DisableTicketsPayParams getDisableTicketsPayParams() {
        return disableTicketsPayParams;
    }


    /**
     * Sets the disableTicketsPayParams value for this DisableTicketsPayRequest.
     * 
     * @param disableTicketsPayParams
     */
    public void setDisableTicketsPayParams(DisableTicketsPayParams disableTicketsPayParams) {
        this.disableTicketsPayParams = disableTicketsPayParams;
    }

    /**
     * Holds the object this instance is being compared with while equals runs, and null at all
     * other times, so a nested call on the same pair can answer at once.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Compares the three parts one by one. Two nulls count as equal, and a non-null field on this
     * side is checked with its own equals against the other side's getter. The method is
     * synchronized on this instance, so two threads never run the guard logic on it at once.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DisableTicketsPayRequest)) return false;
        DisableTicketsPayRequest other = (DisableTicketsPayRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only on re-entry through a reference cycle. The answer is true just when the
        // nested call compares against the same object as the outer call, so the walk stops
        // instead of recursing forever.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the field comparisons, which may call back into this method, and cleared once
        // they finish.
        __equalsCalc = obj;
        boolean _equals;
        // The leading true only anchors the chain, and the && chain stops at the first part that
        // differs, so later parts are never compared.
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.disableTicketsPayParams==null && other.getDisableTicketsPayParams()==null) || 
             (this.disableTicketsPayParams!=null &&
              this.disableTicketsPayParams.equals(other.getDisableTicketsPayParams())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance, so a call that cycles back gets 0 instead
     * of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Starts from 1 and adds the hash of each non-null part, and int addition wraps on overflow.
     * With all three parts null the result is 1. With only systemInfo set and hashing to 41, the
     * result is 42.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getDisableTicketsPayParams() != null) {
            _hashCode += getDisableTicketsPayParams().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DisableTicketsPayRequest.class, true);

    static {
        // Names the XML type this bean maps to. Each ElementDesc below ties one Java property to
        // an element with no namespace whose content type lies in the ers namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        // A minOccurs of 0 lets the element be absent from the XML, and nillable false marks it as
        // not taking an explicit nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // A fresh ElementDesc is needed for each property, because typeDesc already holds the
        // previous one.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medicalOrganization");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medicalOrganization"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganizationShort"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("disableTicketsPayParams");
        elemField.setXmlName(new javax.xml.namespace.QName("", "disableTicketsPayParams"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayParams"));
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
        // Ignores mechType and builds a new bean serializer on each call over the shared static
        // typeDesc, so element names follow the static block.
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
        // Mirrors getSerializer: the bean deserializer reads child elements by the names
        // registered in typeDesc and sets them through the bean's setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
