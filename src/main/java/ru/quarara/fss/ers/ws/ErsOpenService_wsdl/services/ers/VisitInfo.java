/*
 * A serializable bean for a visit: the actual and scheduled dates as text, an optional number, the
 * person, and a nullable flag, mapped by Apache Axis to the visitInfo XML type. The static
 * typeDesc gives each field's element name and schema type, and getSerializer and getDeserializer
 * pass it to Axis's bean serializer and deserializer. equals and hashCode combine all five fields
 * and use per-instance flags to stop recursion through nested objects that refer back here.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * A consultation visit.
 */
public class VisitInfo  implements java.io.Serializable {
    /**
     * The dates are kept as plain strings, with no parsing. equals compares them as text, so two
     * spellings of the same day do not match.
     */
    private java.lang.String visitDate;

    private java.lang.String scheduledVisitDate;

    /**
     * A wrapper Integer, so an absent value stays null instead of becoming 0, and equals tells the
     * two apart.
     */
    private java.lang.Integer pregnancyTimeOnVisitDate;

    private PersonInfo person;

    /**
     * A wrapper Boolean with three states: null (not given), true or false.
     */
    private java.lang.Boolean isNotActual;

    public VisitInfo() {
    }


    /**
     * Gets the visitDate value for this VisitInfo.
     * 
     * @return visitDate
     */
    public java.lang.String getVisitDate() {
        return visitDate;
    }


    /**
     * Sets the visitDate value for this VisitInfo.
     * 
     * @param visitDate
     */
    public void setVisitDate(java.lang.String visitDate) {
        this.visitDate = visitDate;
    }


    /**
     * Gets the scheduledVisitDate value for this VisitInfo.
     * 
     * @return scheduledVisitDate
     */
    public java.lang.String getScheduledVisitDate() {
        return scheduledVisitDate;
    }


    /**
     * Sets the scheduledVisitDate value for this VisitInfo.
     * 
     * @param scheduledVisitDate
     */
    public void setScheduledVisitDate(java.lang.String scheduledVisitDate) {
        this.scheduledVisitDate = scheduledVisitDate;
    }


    /**
     * Gets the pregnancyTimeOnVisitDate value for this VisitInfo.
     * 
     * @return pregnancyTimeOnVisitDate
     */
    public java.lang.Integer getPregnancyTimeOnVisitDate() {
        return pregnancyTimeOnVisitDate;
    }


    /**
     * Sets the pregnancyTimeOnVisitDate value for this VisitInfo.
     * 
     * @param pregnancyTimeOnVisitDate
     */
    public void setPregnancyTimeOnVisitDate(java.lang.Integer pregnancyTimeOnVisitDate) {
        this.pregnancyTimeOnVisitDate = pregnancyTimeOnVisitDate;
    }


    /**
     * Gets the person value for this VisitInfo.
     * 
     * @return person
     */
    public PersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this VisitInfo.
     * 
     * @param person
     */
    public void setPerson(PersonInfo person) {
        this.person = person;
    }


    /**
     * Gets the isNotActual value for this VisitInfo.
     * 
     * @return isNotActual
     */
    public java.lang.Boolean getIsNotActual() {
        return isNotActual;
    }


    /**
     * Sets the isNotActual value for this VisitInfo.
     * 
     * @param isNotActual
     */
    public void setIsNotActual(java.lang.Boolean isNotActual) {
        this.isNotActual = isNotActual;
    }

    /**
     * Is set to the other object only while equals runs, and is null at other times.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof VisitInfo)) return false;
        VisitInfo other = (VisitInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call during a running comparison returns true only for the very object
        // under comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each of the five fields must match. Both sides null counts as a match, and only one side
        // null is a mismatch. person is compared through PersonInfo's own equals.
        _equals = true && 
            ((this.visitDate==null && other.getVisitDate()==null) || 
             (this.visitDate!=null &&
              this.visitDate.equals(other.getVisitDate()))) &&
            ((this.scheduledVisitDate==null && other.getScheduledVisitDate()==null) || 
             (this.scheduledVisitDate!=null &&
              this.scheduledVisitDate.equals(other.getScheduledVisitDate()))) &&
            ((this.pregnancyTimeOnVisitDate==null && other.getPregnancyTimeOnVisitDate()==null) || 
             (this.pregnancyTimeOnVisitDate!=null &&
              this.pregnancyTimeOnVisitDate.equals(other.getPregnancyTimeOnVisitDate()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson()))) &&
            ((this.isNotActual==null && other.getIsNotActual()==null) || 
             (this.isNotActual!=null &&
              this.isNotActual.equals(other.getIsNotActual())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Is true while hashCode runs, so a nested call that comes back here returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each non-null field's hash. For example,
        // pregnancyTimeOnVisitDate 20 and isNotActual TRUE, with the rest null, give 1 + 20 + 1231
        // = 1252.
        int _hashCode = 1;
        if (getVisitDate() != null) {
            _hashCode += getVisitDate().hashCode();
        }
        if (getScheduledVisitDate() != null) {
            _hashCode += getScheduledVisitDate().hashCode();
        }
        if (getPregnancyTimeOnVisitDate() != null) {
            _hashCode += getPregnancyTimeOnVisitDate().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        if (getIsNotActual() != null) {
            _hashCode += getIsNotActual().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(VisitInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "visitDate"));
        // The visit dates are declared as xsd:string, not xsd:date, which matches the String
        // fields.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("scheduledVisitDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "scheduledVisitDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyTimeOnVisitDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyTimeOnVisitDate"));
        // xsd:int maps to the Integer field. When the element is left out, the field stays null.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("person");
        elemField.setXmlName(new javax.xml.namespace.QName("", "person"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "personInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isNotActual");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isNotActual"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Every element here has minOccurs 0 and nillable false, so a null field is omitted from
        // the XML.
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
