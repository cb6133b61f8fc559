/*
 * Bundles the three optional parts of a getTicketsPayStatus call, a SystemInfo, a
 * MedicalOrganizationShort and a BillInfoShort, as a Serializable bean that Apache Axis converts
 * to and from XML. The static block records the class's XML type and the three elements in one
 * shared TypeDesc, and the serializer and deserializer factories build their converters from it,
 * so the names and types registered there define the wire format. equals and hashCode go over the
 * three parts in a fixed order, with per-object flags that stop endless recursion through cyclic
 * references.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of getTicketsPayStatus.
 */
public class GetTicketsPayStatusRequest  implements java.io.Serializable {
    private SystemInfo systemInfo;

    private MedicalOrganizationShort medicalOrganization;

    /**
     * Sent under the XML element name bill, with XML type billInfoShort.
     */
    private BillInfoShort bill;

    public GetTicketsPayStatusRequest() {
    }


    /**
     * Gets the systemInfo value for this GetTicketsPayStatusRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this GetTicketsPayStatusRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this GetTicketsPayStatusRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this GetTicketsPayStatusRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the bill value for this GetTicketsPayStatusRequest.
     * 
     * @return bill
     */
    public BillInfoShort getBill() {
        return bill;
    }


    /**
     * Sets the bill value for this GetTicketsPayStatusRequest.
     * 
     * @param bill
     */
    public void setBill(BillInfoShort bill) {
        this.bill = bill;
    }

    /**
     * Set to the object being compared while equals runs and reset afterwards; a nested call that
     * reaches this object in that window returns a plain identity check.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Checks systemInfo, then medicalOrganization, then bill, stopping at the first difference;
     * per part, two nulls are equal, a single null is not, and otherwise the part's equals
     * decides.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetTicketsPayStatusRequest)) return false;
        GetTicketsPayStatusRequest other = (GetTicketsPayStatusRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.bill==null && other.getBill()==null) || 
             (this.bill!=null &&
              this.bill.equals(other.getBill())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Gives 0 to a call re-entering while this object's hash is still being computed.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null part's hash: with every part null the result is 1,
        // and part hashes 4, 0 and 6 give 11; overflow wraps around the int range.
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getBill() != null) {
            _hashCode += getBill().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GetTicketsPayStatusRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsPayStatusRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // Each setFieldName value links an entry to the bean property of that name, so a renamed
        // field or accessor needs the matching name here.
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        // All three elements may be omitted, are not nillable, and use unqualified names.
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
        elemField.setFieldName("bill");
        elemField.setXmlName(new javax.xml.namespace.QName("", "bill"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfoShort"));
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
        // Each call returns a fresh BeanSerializer that writes the parts according to the shared
        // typeDesc.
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
