/*
 * Wraps a ticket1Info record and a full person record together with an identifier that Apache Axis
 * writes as an XML attribute rather than an element. The static block registers the identifier as
 * an AttributeDesc and the two records as optional elements in one TypeDesc. getSerializer and
 * getDeserializer give that descriptor to Axis bean (de)serializers. equals and hashCode compare
 * and hash the three values, guarded per instance against re-entry.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * One ticket 1 with its person; the Id is the reference of the doctor's signature.
 */
public class Ticket1  implements java.io.Serializable {
    /**
     * An Axis Id value, that is, xsd:ID text. XML Schema requires ID values to be unique within a
     * document, and this class does not check that.
     */
    private org.apache.axis.types.Id id;

    private Ticket1Info ticket1;

    private FullPersonInfo person;

    public Ticket1() {
    }


    /**
     * Gets the id value for this Ticket1.
     * 
     * @return id
     */
    public org.apache.axis.types.Id getId() {
        return id;
    }


    /**
     * Sets the id value for this Ticket1.
     * 
     * @param id
     */
    public void setId(org.apache.axis.types.Id id) {
        this.id = id;
    }


    /**
     * Gets the ticket1 value for this Ticket1.
     * 
     * @return ticket1
     */
    public Ticket1Info getTicket1() {
        return ticket1;
    }


    /**
     * Sets the ticket1 value for this Ticket1.
     * 
     * @param ticket1
     */
    public void setTicket1(Ticket1Info ticket1) {
        this.ticket1 = ticket1;
    }


    /**
     * Gets the person value for this Ticket1.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket1.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Set to the compared object during equals. ticket1 and person are beans with their own
     * equals, so a cycle that returns to this instance is answered by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Ticket1)) return false;
        Ticket1 other = (Ticket1) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // id, ticket1 and person must each match by equals or both be null; nested records are
        // compared through their own equals methods.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.ticket1==null && other.getTicket1()==null) || 
             (this.ticket1!=null &&
              this.ticket1.equals(other.getTicket1()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry flag: a nested hashCode on this instance returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Result is 1 plus the hashes of the non-null fields, so with all three fields null it is
        // 1.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getTicket1() != null) {
            _hashCode += getTicket1().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket1.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1"));
        // The id is mapped as an attribute named Id in the WS-Security utility namespace with type
        // xsd:ID, so it appears on the ticket1 element itself. Attributes get no minOccurs or
        // nillable settings.
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("id");
        attrField.setXmlName(new javax.xml.namespace.QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        // ticket1 and person are child elements with an empty namespace, optional and
        // non-nillable, so null values are omitted.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket1");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Info"));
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
        // Bean serializer over the shared descriptor; it writes the attribute from getId and the
        // elements from the other getters.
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
