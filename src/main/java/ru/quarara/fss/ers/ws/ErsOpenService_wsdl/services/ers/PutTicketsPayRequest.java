/*
 * Holds the payload of a putTicketsPay SOAP call as an Apache Axis bean: one attribute id plus
 * four optional child elements describing the sending system, the medical organization, the bill
 * and the ticket registry. Callers fill it through the setters, and Axis reads and writes the
 * fields through the static TypeDesc built once at class load, which it hands to the
 * BeanSerializer and BeanDeserializer returned by the two factory methods. equals and hashCode
 * compare and combine all five fields. Each guards against re-entry through an instance flag, so
 * object graphs that point back to this bean do not recurse forever.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of putTicketsPay; the Id is the reference of the head's signature.
 */
public class PutTicketsPayRequest  implements java.io.Serializable {
    /**
     * Mapped to an XML attribute rather than a child element: the static block registers it as the
     * WS-Security utility Id attribute of schema type ID, so it is written on the request element
     * itself.
     */
    private org.apache.axis.types.Id id;

    private SystemInfo systemInfo;

    private MedicalOrganizationShort medicalOrganization;

    private BillInfo bill;

    private TicketsRegistryInfo ticketsRegistry;

    public PutTicketsPayRequest() {
    }


    /**
     * Gets the id value for this PutTicketsPayRequest.
     * 
     * @return id
     */
    public org.apache.axis.types.Id getId() {
        return id;
    }


    /**
     * Sets the id value for this PutTicketsPayRequest.
     * 
     * @param id
     */
    public void setId(org.apache.axis.types.Id id) {
        this.id = id;
    }


    /**
     * Gets the systemInfo value for this PutTicketsPayRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this PutTicketsPayRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this PutTicketsPayRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this PutTicketsPayRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the bill value for this PutTicketsPayRequest.
     * 
     * @return bill
     */
    public BillInfo getBill() {
        return bill;
    }


    /**
     * Sets the bill value for this PutTicketsPayRequest.
     * 
     * @param bill
     */
    public void setBill(BillInfo bill) {
        this.bill = bill;
    }


    /**
     * Gets the ticketsRegistry value for this PutTicketsPayRequest.
     * 
     * @return ticketsRegistry
     */
    public TicketsRegistryInfo getTicketsRegistry() {
        return ticketsRegistry;
    }


    /**
     * Sets the ticketsRegistry value for this PutTicketsPayRequest.
     * 
     * @param ticketsRegistry
     */
    public void setTicketsRegistry(TicketsRegistryInfo ticketsRegistry) {
        this.ticketsRegistry = ticketsRegistry;
    }

    /**
     * Holds the object currently being compared while equals runs; it is non-null only during that
     * call and is reset to null before the call returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PutTicketsPayRequest)) return false;
        PutTicketsPayRequest other = (PutTicketsPayRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached on re-entry from the same thread, when a nested field's equals comes back to
        // this bean: the answer is an identity check against the object already under comparison
        // instead of another recursion. Other threads cannot get here mid-call because the method
        // is synchronized on this.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field counts as equal when both sides are null, or when this side is non-null and
        // its equals accepts the other side's value; the && chain stops at the first mismatch.
        // This bean's fields are read directly, the other bean's through its getters.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.bill==null && other.getBill()==null) || 
             (this.bill!=null &&
              this.bill.equals(other.getBill()))) &&
            ((this.ticketsRegistry==null && other.getTicketsRegistry()==null) || 
             (this.ticketsRegistry!=null &&
              this.ticketsRegistry.equals(other.getTicketsRegistry())));
        // Cleared so the next top-level comparison starts fresh; without this, every later call
        // would fall into the identity shortcut above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a cycle that leads back here contributes 0 instead of
     * overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, skipping nulls. For example, id
        // hashing to 5, systemInfo to 7 and the rest null gives 1 + 5 + 7 = 13. The sum wraps on
        // int overflow, and the order of the fields does not change the result.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getBill() != null) {
            _hashCode += getBill().hashCode();
        }
        if (getTicketsRegistry() != null) {
            _hashCode += getTicketsRegistry().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PutTicketsPayRequest.class, true);

    static {
        // Runs once at class load: names the schema type in the service namespace and describes
        // how each Java field maps to XML. The serializer and deserializer below depend on this
        // metadata.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicketsPayRequest"));
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("id");
        attrField.setXmlName(new javax.xml.namespace.QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        // minOccurs 0 with nillable false: the element may be left out but is not written as
        // xsi:nil. The same settings apply to the three elements below.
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketsRegistry");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketsRegistry"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketsRegistryInfo"));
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
        // Ignores mechType and builds a new Axis BeanSerializer on each call, driven by the shared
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
        // Counterpart of getSerializer: the BeanDeserializer fills a new bean from XML using the
        // same typeDesc, so reading and writing follow one mapping.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
