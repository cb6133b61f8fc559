/*
 * Pairs one ticket 3's details with the person's data and an identifier that Axis writes as an
 * attribute rather than an element. Getters and setters hold the three values. The static
 * description maps the identifier to the Id attribute in the WS-Security utility namespace and
 * maps the other two values to optional child elements. equals and hashCode delegate to the nested
 * objects and are guarded against re-entry on the same object, in the same way as the ticket 2
 * data class.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * One ticket 3 with its person; the Id is the reference of the doctor's signature.
 */
public class Ticket3  implements java.io.Serializable {
    /**
     * Typed as an Axis xs:ID value; it may be null, and then equals requires the other side's id
     * to be null too.
     */
    private org.apache.axis.types.Id id;

    private Ticket3Info ticket3;

    private FullPersonInfo person;

    public Ticket3() {
    }


    /**
     * Gets the id value for this Ticket3.
     * 
     * @return id
     */
    public org.apache.axis.types.Id getId() {
        return id;
    }


    /**
     * Sets the id value for this Ticket3.
     * 
     * @param id
     */
    public void setId(org.apache.axis.types.Id id) {
        this.id = id;
    }


    /**
     * Gets the ticket3 value for this Ticket3.
     * 
     * @return ticket3
     */
    public Ticket3Info getTicket3() {
        return ticket3;
    }


    /**
     * Sets the ticket3 value for this Ticket3.
     * 
     * @param ticket3
     */
    public void setTicket3(Ticket3Info ticket3) {
        this.ticket3 = ticket3;
    }


    /**
     * Gets the person value for this Ticket3.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket3.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Non-null only while a comparison is in progress; a nested call on the same object then
     * answers by identity, which ends cycles such as a nested object that refers back here.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and objects of other types before the cast.
        if (!(obj instanceof Ticket3)) return false;
        Ticket3 other = (Ticket3) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares id, ticket3 and person in that order; each pair is equal when both sides are
        // null or when this side's value equals the other's. The ticket and person comparisons
        // rely on those classes' own equals, and the first mismatch stops evaluation.
        _equals = true && 
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.ticket3==null && other.getTicket3()==null) || 
             (this.ticket3!=null &&
              this.ticket3.equals(other.getTicket3()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        // Clearing the marker keeps later, unrelated comparisons from short-circuiting on
        // identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashing runs, so a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and the hashes of the non-null parts; with all three parts null the result is
        // 1.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getTicket3() != null) {
            _hashCode += getTicket3().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket3.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3"));
        // The id is declared with an attribute description, unlike the element descriptions below,
        // so it is written on the ticket3 element itself; its XML name sits in the WS-Security
        // utility namespace and its type is xs:ID.
        org.apache.axis.description.AttributeDesc attrField = new org.apache.axis.description.AttributeDesc();
        attrField.setFieldName("id");
        attrField.setXmlName(new javax.xml.namespace.QName("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id"));
        attrField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "ID"));
        typeDesc.addFieldDesc(attrField);
        // Both child elements are named after their fields in no namespace, are optional and are
        // never sent as nil.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket3");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket3"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Info"));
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
        // Creates a new Axis bean serializer per call from the passed types and this class's
        // description; mechType is unused.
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
        // Creates a new bean deserializer per call that fills an instance through the setters;
        // mechType is unused.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
