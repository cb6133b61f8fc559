/*
 * Carries the data of one putTicket1Extra call as a plain bean: system info, a short medical
 * organization record, an array of Ticket1Extra entries and a confirm flag, each with its own
 * getter and setter. Apache Axis turns it into XML and back through the static typeDesc, which
 * maps each field to an unqualified element. The serializer factories hand that same descriptor to
 * the Axis bean serializer and deserializer. equals and hashCode cover all four fields, and each
 * is guarded by an instance flag that stops endless recursion when the object graph refers back to
 * this request.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Request of putTicket1Extra.
 */
public class PutTicket1ExtraRequest  implements java.io.Serializable {
    private SystemInfo systemInfo;

    private MedicalOrganizationShort medicalOrganization;

    private Ticket1Extra[] tickets;

    /**
     * Primitive, so it reads false until setConfirmFlag is called.
     */
    private boolean confirmFlag;

    public PutTicket1ExtraRequest() {
    }


    /**
     * Gets the systemInfo value for this PutTicket1ExtraRequest.
     * 
     * @return systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }


    /**
     * Sets the systemInfo value for this PutTicket1ExtraRequest.
     * 
     * @param systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }


    /**
     * Gets the medicalOrganization value for this PutTicket1ExtraRequest.
     * 
     * @return medicalOrganization
     */
    public MedicalOrganizationShort getMedicalOrganization() {
        return medicalOrganization;
    }


    /**
     * Sets the medicalOrganization value for this PutTicket1ExtraRequest.
     * 
     * @param medicalOrganization
     */
    public void setMedicalOrganization(MedicalOrganizationShort medicalOrganization) {
        this.medicalOrganization = medicalOrganization;
    }


    /**
     * Gets the tickets value for this PutTicket1ExtraRequest.
     * 
     * @return tickets
     */
    public Ticket1Extra[] getTickets() {
        return tickets;
    }


    /**
     * Sets the tickets value for this PutTicket1ExtraRequest.
     * 
     * @param tickets
     */
    public void setTickets(Ticket1Extra[] tickets) {
        // Stores the caller's array itself, so later changes to that array show up in this request
        // and in its equals and hashCode.
        this.tickets = tickets;
    }


    /**
     * Gets the confirmFlag value for this PutTicket1ExtraRequest.
     * 
     * @return confirmFlag
     */
    public boolean isConfirmFlag() {
        return confirmFlag;
    }


    /**
     * Sets the confirmFlag value for this PutTicket1ExtraRequest.
     * 
     * @param confirmFlag
     */
    public void setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * Holds the object being compared while equals runs. A nested equals call on this instance
     * during that time answers by identity instead of comparing again, which ends cycles in the
     * object graph.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so null and objects of other types return false here.
        if (!(obj instanceof PutTicket1ExtraRequest)) return false;
        PutTicket1ExtraRequest other = (PutTicket1ExtraRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null, or when this side is non-null and equals the
        // other side; if only this side is null, the result is false. Arrays.equals needs the same
        // length and pairwise equal elements in the same order.
        _equals = true && 
            ((this.systemInfo==null && other.getSystemInfo()==null) || 
             (this.systemInfo!=null &&
              this.systemInfo.equals(other.getSystemInfo()))) &&
            ((this.medicalOrganization==null && other.getMedicalOrganization()==null) || 
             (this.medicalOrganization!=null &&
              this.medicalOrganization.equals(other.getMedicalOrganization()))) &&
            ((this.tickets==null && other.getTickets()==null) || 
             (this.tickets!=null &&
              java.util.Arrays.equals(this.tickets, other.getTickets()))) &&
            this.confirmFlag == other.isConfirmFlag();
        // Cleared before returning, so the next top-level comparison runs in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a nested call on this instance returns 0 rather than recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each part, wrapping on int overflow. For example, with every field
        // null and confirmFlag false, the result is 1 + 1237 = 1238, because Boolean.FALSE hashes
        // to 1237 and Boolean.TRUE to 1231.
        int _hashCode = 1;
        if (getSystemInfo() != null) {
            _hashCode += getSystemInfo().hashCode();
        }
        if (getMedicalOrganization() != null) {
            _hashCode += getMedicalOrganization().hashCode();
        }
        if (getTickets() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getTickets());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getTickets(), i);
                // Null entries add nothing. Because entries are summed, reordering the array
                // leaves the hash the same even though equals then returns false, which the hash
                // contract allows.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        _hashCode += (isConfirmFlag() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PutTicket1ExtraRequest.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket1ExtraRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("systemInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "systemInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo"));
        // minOccurs 0 lets the element be absent; nillable false means it is not sent as an
        // explicit nil.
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
        elemField.setFieldName("tickets");
        elemField.setXmlName(new javax.xml.namespace.QName("", "tickets"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Extra"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array entry is written as its own storage element.
        elemField.setItemQName(new javax.xml.namespace.QName("", "storage"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("confirmFlag");
        elemField.setXmlName(new javax.xml.namespace.QName("", "confirmFlag"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is not used; each call builds a new BeanSerializer bound to the shared static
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
        // Like getSerializer, this builds a fresh BeanDeserializer on the same static typeDesc, so
        // both directions use one field mapping.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
