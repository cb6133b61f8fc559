/*
 * Pairs one ticket2Info value with the person it concerns, plus an Id, as a JavaBean that Apache
 * Axis maps to the ticket2 XML type in the ers namespace. The Id is written as an XML attribute
 * qualified by the WS-Security utility namespace, while the other two values are child elements.
 * equals and hashCode delegate to the nested objects, and each keeps a per-instance flag so that a
 * cycle leading back to this object ends instead of recursing.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * One ticket 2 with its person; the Id is the reference of the doctor's signature.
 */
public class Ticket2  implements java.io.Serializable {
    /**
     * Mapped to an XML attribute rather than a child element, per the AttributeDesc in the static
     * block.
     */
    private org.apache.axis.types.Id id;

    private Ticket2Info ticket2;

    private FullPersonInfo person;

    public Ticket2() {
    }


    /**
     * Gets the id value for this Ticket2.
     * 
     * @return id
     */
    public org.apache.axis.types.Id getId() {
        return id;
    }


    /**
     * Sets the id value for this Ticket2.
     * 
     * @param id
     */
    public void setId(org.apache.axis.types.Id id) {
        this.id = id;
    }


    /**
     * Gets the ticket2 value for this Ticket2.
     * 
     * @return ticket2
     */
    public Ticket2Info getTicket2() {
        return ticket2;
    }


    /**
     * Sets the ticket2 value for this Ticket2.
     * 
     * @param ticket2
     */
    public void setTicket2(Ticket2Info ticket2) {
        this.ticket2 = ticket2;
    }


    /**
     * Gets the person value for this Ticket2.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket2.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Set to the argument while this instance is comparing. A nested call back into this instance,
     * for example through ticket2 or person, answers by identity, which ends such cycles.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test, so it returns false before the cast.
        if (!(obj instanceof Ticket2)) return false;
        Ticket2 other = (Ticket2) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares the id, then ticket2, then person, stopping at the first mismatch. Null matches
        // only null, and otherwise the nested objects' own equals decides.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.ticket2==null && other.getTicket2()==null) || 
             (this.ticket2!=null &&
              this.ticket2.equals(other.getTicket2()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        // Cleared so that the next comparison examines the fields again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Returns 1 plus the hash of each non-null part, so with all three null the result is 1. A
     * re-entrant call on the same instance returns 0, so a cycle adds nothing more to the outer
     * sum.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getTicket2() != null) {
            _hashCode += getTicket2().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket2.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2"));
        // Registered as an attribute. Its name is qualified by the WS-Security utility namespace,
        // unlike the unqualified child elements below, and its xsd:ID type matches the Axis Id
        // class of the field.
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("id");
        attrField.setXmlName(new javax.xml.namespace.QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        // Both child elements may be absent (minOccurs 0) and are never nil. Their XML types,
        // ticket2Info and fullPersonInfo, are named in the same ers namespace as this type.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket2");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2Info"));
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
        // Returns the shared static descriptor, which both factories below also use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a fresh BeanSerializer per call, driven by the same descriptor, so the attribute
        // and the two elements are written as registered.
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
        // The matching BeanDeserializer reads the Id attribute and the two child elements back
        // through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
