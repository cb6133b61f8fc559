/*
 * Holds one extra ticket record as a serializable bean that Apache Axis maps to and from the
 * ticket1Extra XML type, with id as an attribute and ticket1ExtraInfo and person as optional child
 * elements. The static block fills one shared TypeDesc when the class loads. getSerializer and
 * getDeserializer pass that TypeDesc to Axis bean serializers, so it alone fixes the wire shape.
 * equals and hashCode compare by the values of all three fields and stop re-entry when object
 * graphs loop back.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * One extra ticket 1 with its person; the Id is the reference of the doctor's signature.
 */
public class Ticket1Extra  implements java.io.Serializable {
    /**
     * Sent as an XML attribute, not a child element, as the type metadata below declares.
     */
    private org.apache.axis.types.Id id;

    private Ticket1ExtraInfo ticket1ExtraInfo;

    private FullPersonInfo person;

    /**
     * Bean deserialization uses this public no-argument constructor to create the object before it
     * fills the fields through the setters.
     */
    public Ticket1Extra() {
    }


    /**
     * Gets the id value for this Ticket1Extra.
     * 
     * @return id
     */
    public org.apache.axis.types.Id getId() {
        return id;
    }


    /**
     * Sets the id value for this Ticket1Extra.
     * 
     * @param id
     */
    public void setId(org.apache.axis.types.Id id) {
        this.id = id;
    }


    /**
     * Gets the ticket1ExtraInfo value for this Ticket1Extra.
     * 
     * @return ticket1ExtraInfo
     */
    public Ticket1ExtraInfo getTicket1ExtraInfo() {
        return ticket1ExtraInfo;
    }


    /**
     * Sets the ticket1ExtraInfo value for this Ticket1Extra.
     * 
     * @param ticket1ExtraInfo
     */
    public void setTicket1ExtraInfo(Ticket1ExtraInfo ticket1ExtraInfo) {
        this.ticket1ExtraInfo = ticket1ExtraInfo;
    }


    /**
     * Gets the person value for this Ticket1Extra.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket1Extra.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Holds the object being compared while equals runs on this instance, so a nested call back
     * into equals through a cycle in the field objects ends at once instead of recursing without
     * end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Ticket1Extra)) return false;
        Ticket1Extra other = (Ticket1Extra) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry the answer is true only when the nested call compares against the same
        // object as the outer call, so a cycle counts as equal and does not overflow the stack.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both sides are null or this side's value equals the other's, so
        // null on one side and non-null on the other is unequal.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.ticket1ExtraInfo==null && other.getTicket1ExtraInfo()==null) || 
             (this.ticket1ExtraInfo!=null &&
              this.ticket1ExtraInfo.equals(other.getTicket1ExtraInfo()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        // Clears the guard so later, unrelated comparisons run in full; synchronized keeps other
        // threads from seeing it set partway through.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a cyclic graph that reaches this object again adds 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null field, e.g. null id, info hash 10 and
        // person hash 5 give 16; int addition wraps on overflow.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getTicket1ExtraInfo() != null) {
            _hashCode += getTicket1ExtraInfo().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket1Extra.class, true);

    static {
        // Static initializers run in textual order, so typeDesc already exists when this block
        // runs.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Extra"));
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("id");
        // The attribute is Id in the WS-Security utility namespace, with XML Schema type ID.
        attrField.setXmlName(new javax.xml.namespace.QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket1ExtraInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket1ExtraInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1ExtraInfo"));
        // Both child elements have unqualified names, may be absent (minOccurs 0) and are not
        // nillable.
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
        // mechType is not used, and every call builds a new serializer from the shared typeDesc.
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
