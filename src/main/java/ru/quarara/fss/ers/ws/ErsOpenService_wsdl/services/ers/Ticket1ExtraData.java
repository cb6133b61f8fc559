/*
 * Describes the state of an extra ticket on the Fund side as a serializable bean that Apache Axis
 * maps to the ticket1ExtraData XML type. It holds an ERS number as xsd:integer, a status of the
 * basetypes dicTicketStatus type and a creation date as xsd:date, each an optional element. The
 * static block builds the shared TypeDesc once, and the serializer and deserializer factories read
 * it for every message. equals and hashCode work on the values of all three fields and are guarded
 * against re-entry.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Extra ticket 1 of an ERS as the Fund keeps it.
 */
public class Ticket1ExtraData  implements java.io.Serializable {
    /**
     * BigInteger holds any value of the unbounded xsd:integer type without overflow.
     */
    private java.math.BigInteger ersNumber;

    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status;

    /**
     * equals compares the full millisecond value of this Date, so two dates on the same day with
     * different times are unequal.
     */
    private java.util.Date createDate;

    /**
     * Needed by bean deserialization, which creates the object first and then sets each field.
     */
    public Ticket1ExtraData() {
    }


    /**
     * Gets the ersNumber value for this Ticket1ExtraData.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket1ExtraData.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the status value for this Ticket1ExtraData.
     * 
     * @return status
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getStatus() {
        return status;
    }


    /**
     * Sets the status value for this Ticket1ExtraData.
     * 
     * @param status
     */
    public void setStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status) {
        this.status = status;
    }


    /**
     * Gets the createDate value for this Ticket1ExtraData.
     * 
     * @return createDate
     */
    public java.util.Date getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket1ExtraData.
     * 
     * @param createDate
     */
    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Non-null only during a comparison; it records the object being compared so a cycle that
     * re-enters equals on this instance ends at once.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Ticket1ExtraData)) return false;
        Ticket1ExtraData other = (Ticket1ExtraData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // In a nested call, equality holds only against the object the outer call is already
            // comparing.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each pair matches when both are null or when equals on this side's value returns true;
        // BigInteger equality also needs the same sign and magnitude.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) &&
            ((this.createDate==null && other.getCreateDate()==null) || 
             (this.createDate!=null &&
              this.createDate.equals(other.getCreateDate())));
        // Resets the guard; without this, every later call would take the re-entry branch and
        // compare by identity only.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs, so re-entry through a cycle adds 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and each non-null field's hash, e.g. ersNumber 5 (BigInteger hash 5) with null
        // status and date gives 6.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        if (getCreateDate() != null) {
            // A Date hash folds its millisecond value, so it changes with the time of day as well
            // as the date.
            _hashCode += getCreateDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket1ExtraData.class, true);

    static {
        // typeDesc is built in its own initializer, which runs before this block.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1ExtraData"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("", "status"));
        // The status type comes from the basetypes namespace, not the ers namespace of this type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createDate"));
        // This Java Date is declared to Axis as the XML Schema date type.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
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
        // mechType is ignored; the new BeanSerializer writes fields in the order they were added
        // to typeDesc.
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
        // Each call returns a new BeanDeserializer, which reads elements into fields through
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
