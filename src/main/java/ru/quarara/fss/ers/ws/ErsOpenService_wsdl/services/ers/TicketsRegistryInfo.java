/*
 * A serializable bean that carries a register's number, date, accounting period, ticket count and
 * array of tickets, and that Apache Axis maps to and from the ticketsRegistryInfo XML type. The
 * static typeDesc is filled once in the static block with each field's element name and schema
 * type. getSerializer and getDeserializer hand that same descriptor to Axis's BeanSerializer and
 * BeanDeserializer, which map the bean properties to and from XML. equals and hashCode cover every
 * field and use per-instance flags, so a chain of objects that leads back to this one does not
 * recurse without end.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Register of the tickets paid by a bill.
 */
public class TicketsRegistryInfo  implements java.io.Serializable {
    private java.lang.String registerNumber;

    private java.util.Date registerDate;

    private BillInfoAccPeriod accPeriod;

    /**
     * A primitive int, so it is 0 until set and is never null. Nothing in this class ties it to
     * the length of ersTickets.
     */
    private int ticketsCount;

    /**
     * getErsTickets returns this stored array itself, so a change made through the returned array
     * changes this object.
     */
    private TicketToPay[] ersTickets;

    public TicketsRegistryInfo() {
    }


    /**
     * Gets the registerNumber value for this TicketsRegistryInfo.
     * 
     * @return registerNumber
     */
    public java.lang.String getRegisterNumber() {
        return registerNumber;
    }


    /**
     * Sets the registerNumber value for this TicketsRegistryInfo.
     * 
     * @param registerNumber
     */
    public void setRegisterNumber(java.lang.String registerNumber) {
        this.registerNumber = registerNumber;
    }


    /**
     * Gets the registerDate value for this TicketsRegistryInfo.
     * 
     * @return registerDate
     */
    public java.util.Date getRegisterDate() {
        return registerDate;
    }


    /**
     * Sets the registerDate value for this TicketsRegistryInfo.
     * 
     * @param registerDate
     */
    public void setRegisterDate(java.util.Date registerDate) {
        this.registerDate = registerDate;
    }


    /**
     * Gets the accPeriod value for this TicketsRegistryInfo.
     * 
     * @return accPeriod
     */
    public BillInfoAccPeriod getAccPeriod() {
        return accPeriod;
    }


    /**
     * Sets the accPeriod value for this TicketsRegistryInfo.
     * 
     * @param accPeriod
     */
    public void setAccPeriod(BillInfoAccPeriod accPeriod) {
        this.accPeriod = accPeriod;
    }


    /**
     * Gets the ticketsCount value for this TicketsRegistryInfo.
     * 
     * @return ticketsCount
     */
    public int getTicketsCount() {
        return ticketsCount;
    }


    /**
     * Sets the ticketsCount value for this TicketsRegistryInfo.
     * 
     * @param ticketsCount
     */
    public void setTicketsCount(int ticketsCount) {
        this.ticketsCount = ticketsCount;
    }


    /**
     * Gets the ersTickets value for this TicketsRegistryInfo.
     * 
     * @return ersTickets
     */
    public TicketToPay[] getErsTickets() {
        return ersTickets;
    }


    /**
     * Sets the ersTickets value for this TicketsRegistryInfo.
     * 
     * @param ersTickets
     */
    public void setErsTickets(TicketToPay[] ersTickets) {
        this.ersTickets = ersTickets;
    }

    /**
     * Holds the object being compared while equals runs, and is null at other times. It lets a
     * nested equals that reaches back here stop without recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null and for any other type, so only a TicketsRegistryInfo gets
        // past this line to the cast.
        if (!(obj instanceof TicketsRegistryInfo)) return false;
        TicketsRegistryInfo other = (TicketsRegistryInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // If a comparison is already running, a re-entrant call answers by identity. For example,
        // if a.equals(b) reaches a.equals(b) again, that inner call returns true, but a.equals(c)
        // during it returns false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each nullable field matches when both sides are null or when this side's equals accepts
        // the other's value. A null on one side only fails the match. The tickets are compared
        // element by element with Arrays.equals, which calls each TicketToPay's equals.
        _equals = true && 
            ((this.registerNumber==null && other.getRegisterNumber()==null) || 
             (this.registerNumber!=null &&
              this.registerNumber.equals(other.getRegisterNumber()))) &&
            ((this.registerDate==null && other.getRegisterDate()==null) || 
             (this.registerDate!=null &&
              this.registerDate.equals(other.getRegisterDate()))) &&
            ((this.accPeriod==null && other.getAccPeriod()==null) || 
             (this.accPeriod!=null &&
              this.accPeriod.equals(other.getAccPeriod()))) &&
            this.ticketsCount == other.getTicketsCount() &&
            ((this.ersTickets==null && other.getErsTickets()==null) || 
             (this.ersTickets!=null &&
              java.util.Arrays.equals(this.ersTickets, other.getErsTickets())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Is true while hashCode runs, so a re-entrant call through a nested field returns 0 instead
     * of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the sum of each non-null field's hash and ticketsCount. Because it is
        // a sum, order does not matter. For example, all fields null with ticketsCount 3 gives 4.
        int _hashCode = 1;
        if (getRegisterNumber() != null) {
            _hashCode += getRegisterNumber().hashCode();
        }
        if (getRegisterDate() != null) {
            _hashCode += getRegisterDate().hashCode();
        }
        if (getAccPeriod() != null) {
            _hashCode += getAccPeriod().hashCode();
        }
        _hashCode += getTicketsCount();
        if (getErsTickets() != null) {
            // Each array element adds its own hash. Null elements and elements that are themselves
            // arrays add nothing.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getErsTickets());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getErsTickets(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TicketsRegistryInfo.class, true);

    static {
        // The type name is in the service namespace, while each element below is named with an
        // empty namespace, so its child elements are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketsRegistryInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 lets the element be left out of the XML, and nillable false means it is not
        // written as an explicit nil.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("accPeriod");
        elemField.setXmlName(new javax.xml.namespace.QName("", "accPeriod"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfoAccPeriod"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticketsCount");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticketsCount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersTickets");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersTickets"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketToPay"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // The array is written inside the ersTickets element, with each entry as a ticketToPay
        // item element.
        elemField.setItemQName(new javax.xml.namespace.QName("", "ticketToPay"));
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
        // Each call builds a new serializer, and every serializer shares the one static typeDesc.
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
