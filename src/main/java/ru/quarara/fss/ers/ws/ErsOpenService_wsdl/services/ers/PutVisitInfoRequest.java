/*
 * Carries a putVisitInfoRequest SOAP payload as an Apache Axis bean: the sending system, the
 * medical organization, an ERS number and obstetric details, each an optional child element.
 * Callers populate it with the setters, and Axis converts it to and from XML through the static
 * TypeDesc built at class load and passed to the serializer and deserializer factories. equals and
 * hashCode cover all four fields and, while holding the object's lock, guard against re-entry with
 * per-instance flags.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of registerObstetricStatus.
 */
public class PutVisitInfoRequest  implements java.io.Serializable {
    private SystemInfo systemInfo;

    private MedicalOrganizationShort medicalOrganization;

    /**
     * Uses BigInteger so a number of any size fits; the static block maps it to schema type
     * xs:integer, which has no fixed range.
     */
    private java.math.BigInteger ersNumber;

    private ObstetricInfo obstetricInfo;

    public PutVisitInfoRequest() {
    }


    /**
     * Gets the systemInfo value for this PutVisitInfoRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this PutVisitInfoRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this PutVisitInfoRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this PutVisitInfoRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the ersNumber value for this PutVisitInfoRequest.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this PutVisitInfoRequest.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the obstetricInfo value for this PutVisitInfoRequest.
     * 
     * @return obstetricInfo
     */
    public ObstetricInfo getObstetricInfo() {
        return obstetricInfo;
    }


    /**
     * Sets the obstetricInfo value for this PutVisitInfoRequest.
     * 
     * @param obstetricInfo
     */
    public void setObstetricInfo(ObstetricInfo obstetricInfo) {
        this.obstetricInfo = obstetricInfo;
    }

    /**
     * Non-null only while equals is running on this instance, and then it points at the object
     * under comparison.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PutVisitInfoRequest)) return false;
        PutVisitInfoRequest other = (PutVisitInfoRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested equals that loops back to this bean on the same thread gets an identity answer
        // here instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compared field by field: two nulls count as equal, otherwise this side's equals decides.
        // ersNumber is compared by numeric value through BigInteger.equals.
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.obstetricInfo==null && other.getObstetricInfo()==null) || 
             (this.obstetricInfo!=null &&
              this.obstetricInfo.equals(other.getObstetricInfo())));
        // Reset before returning; if it stayed set, every later call would become an identity
        // test.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during hashCode so a cycle back to this bean adds 0 instead of recursing without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Computed as 1 plus the hash of every non-null field. For instance, ersNumber =
        // BigInteger.valueOf(10) with everything else null gives 1 + 10 = 11, because BigInteger
        // hashes a small positive value to itself.
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getObstetricInfo() != null) {
            _hashCode += getObstetricInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PutVisitInfoRequest.class, true);

    static {
        // Runs once at class load: registers the schema type name and one element descriptor per
        // field, in the order the fields are declared.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putVisitInfoRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        // Optional and not nillable: the element may be omitted but is not marked nil in the type
        // description. The other three elements use the same settings.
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
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        // The XML side uses xs:integer, which matches the unbounded BigInteger field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("obstetricInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "obstetricInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "obstetricInfo"));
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
        // Builds a new BeanSerializer on each call from the shared typeDesc; mechType is not used.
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
        // Mirror of getSerializer: reads XML into a new bean using the same field mapping.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
