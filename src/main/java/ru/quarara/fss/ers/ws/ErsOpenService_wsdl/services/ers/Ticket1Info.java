/*
 * Holds ten optional values of a ticket as a JavaBean that Apache Axis maps to and from the XML
 * type ticket1Info in the ers namespace. Callers fill it through the setters. The BeanSerializer
 * and BeanDeserializer returned by the static factories read and write it through the same
 * accessors, guided by the TypeDesc that is built once when the class loads. equals and hashCode
 * both cover all ten fields, and each uses a per-instance flag so that a re-entrant call on the
 * same object returns at once instead of recursing.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Data of ticket 1.
 */
public class Ticket1Info  implements java.io.Serializable {
    /**
     * Mapped to xsd:integer, so BigInteger can hold a number of any length. A null value means the
     * element is absent.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Kept as text mapped to xsd:string. No date parsing or format check happens in this class, so
     * whatever text arrives is stored and sent back unchanged.
     */
    private java.lang.String createDate;

    /**
     * Also xsd:string text. Its accessors are spelled getregisterMODate and setregisterMODate, yet
     * the bean property name derived from them is still registerMODate. That is the name the type
     * descriptor uses, so any rename of the accessors must keep that derived name.
     */
    private java.lang.String registerMODate;

    private java.lang.String exchangeCardNumber;

    /**
     * Unlike the text dates, this one is xsd:date and arrives as a java.util.Date. The setter
     * stores the reference as given, so a caller that later mutates that Date object also changes
     * this bean.
     */
    private java.util.Date exchangeCardDate;

    /**
     * A boxed Boolean, so it has three states: true, false, and null for an absent element. The
     * same holds for isHelpServiceDone.
     */
    private java.lang.Boolean isMultiplePregnancy;

    /**
     * A boxed Integer mapped to xsd:int. A null value means absent, and values outside the int
     * range cannot be held.
     */
    private java.lang.Integer pregnancyTimeOnCreateDate;

    /**
     * Uses the same int mapping as pregnancyTimeOnCreateDate. hashCode adds both raw values, so
     * swapping 10 and 20 between these two fields gives the same hash, while equals still tells
     * the two objects apart.
     */
    private java.lang.Integer pregnancyTimeOnPutDate;

    private java.lang.String lnNumber;

    private java.lang.Boolean isHelpServiceDone;

    /**
     * Leaves every field null. A JavaBean deserializer creates the instance this way before
     * filling it through the setters.
     */
    public Ticket1Info() {
    }


    /**
     * Gets the ersNumber value for this Ticket1Info.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket1Info.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the createDate value for this Ticket1Info.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket1Info.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the registerMODate value for this Ticket1Info.
     * 
     * @return registerMODate
     */
    public java.lang.String getregisterMODate() {
        return registerMODate;
    }


    /**
     * Sets the registerMODate value for this Ticket1Info.
     * 
     * @param registerMODate
     */
    public void setregisterMODate(java.lang.String registerMODate) {
        this.registerMODate = registerMODate;
    }


    /**
     * Gets the exchangeCardNumber value for this Ticket1Info.
     * 
     * @return exchangeCardNumber
     */
    public java.lang.String getExchangeCardNumber() {
        return exchangeCardNumber;
    }


    /**
     * Sets the exchangeCardNumber value for this Ticket1Info.
     * 
     * @param exchangeCardNumber
     */
    public void setExchangeCardNumber(java.lang.String exchangeCardNumber) {
        this.exchangeCardNumber = exchangeCardNumber;
    }


    /**
     * Gets the exchangeCardDate value for this Ticket1Info.
     * 
     * @return exchangeCardDate
     */
    public java.util.Date getExchangeCardDate() {
        return exchangeCardDate;
    }


    /**
     * Sets the exchangeCardDate value for this Ticket1Info.
     * 
     * @param exchangeCardDate
     */
    public void setExchangeCardDate(java.util.Date exchangeCardDate) {
        this.exchangeCardDate = exchangeCardDate;
    }


    /**
     * Gets the isMultiplePregnancy value for this Ticket1Info.
     * 
     * @return isMultiplePregnancy
     */
    public java.lang.Boolean getIsMultiplePregnancy() {
        return isMultiplePregnancy;
    }


    /**
     * Sets the isMultiplePregnancy value for this Ticket1Info.
     * 
     * @param isMultiplePregnancy
     */
    public void setIsMultiplePregnancy(java.lang.Boolean isMultiplePregnancy) {
        this.isMultiplePregnancy = isMultiplePregnancy;
    }


    /**
     * Gets the pregnancyTimeOnCreateDate value for this Ticket1Info.
     * 
     * @return pregnancyTimeOnCreateDate
     */
    public java.lang.Integer getPregnancyTimeOnCreateDate() {
        return pregnancyTimeOnCreateDate;
    }


    /**
     * Sets the pregnancyTimeOnCreateDate value for this Ticket1Info.
     * 
     * @param pregnancyTimeOnCreateDate
     */
    public void setPregnancyTimeOnCreateDate(java.lang.Integer pregnancyTimeOnCreateDate) {
        this.pregnancyTimeOnCreateDate = pregnancyTimeOnCreateDate;
    }


    /**
     * Gets the pregnancyTimeOnPutDate value for this Ticket1Info.
     * 
     * @return pregnancyTimeOnPutDate
     */
    public java.lang.Integer getPregnancyTimeOnPutDate() {
        return pregnancyTimeOnPutDate;
    }


    /**
     * Sets the pregnancyTimeOnPutDate value for this Ticket1Info.
     * 
     * @param pregnancyTimeOnPutDate
     */
    public void setPregnancyTimeOnPutDate(java.lang.Integer pregnancyTimeOnPutDate) {
        this.pregnancyTimeOnPutDate = pregnancyTimeOnPutDate;
    }


    /**
     * Gets the lnNumber value for this Ticket1Info.
     * 
     * @return lnNumber
     */
    public java.lang.String getLnNumber() {
        return lnNumber;
    }


    /**
     * Sets the lnNumber value for this Ticket1Info.
     * 
     * @param lnNumber
     */
    public void setLnNumber(java.lang.String lnNumber) {
        this.lnNumber = lnNumber;
    }


    /**
     * Gets the isHelpServiceDone value for this Ticket1Info.
     * 
     * @return isHelpServiceDone
     */
    public java.lang.Boolean getIsHelpServiceDone() {
        return isHelpServiceDone;
    }


    /**
     * Sets the isHelpServiceDone value for this Ticket1Info.
     * 
     * @param isHelpServiceDone
     */
    public void setIsHelpServiceDone(java.lang.Boolean isHelpServiceDone) {
        this.isHelpServiceDone = isHelpServiceDone;
    }

    /**
     * Holds the object being compared while a comparison runs on this instance, and is null when
     * idle. During that time, a nested equals call on this instance answers by identity against it
     * instead of comparing the fields again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance only. The other object is read through its getters without
     * taking its lock.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test already rejects null, so a null argument returns false here before
        // the cast.
        if (!(obj instanceof Ticket1Info)) return false;
        Ticket1Info other = (Ticket1Info) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached when the method is re-entered during a comparison. It returns true only when
        // asked about the same object already in progress, which ends recursion over cyclic data.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marks the comparison as in progress before any field is read.
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null, or when this side is non-null and its
        // equals accepts the other side's value. A null here against a non-null there therefore
        // fails. && stops at the first field that differs. Date compares milliseconds, BigInteger
        // compares numeric value, and String compares text.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.createDate==null && other.getCreateDate()==null) || 
             (this.createDate!=null &&
              this.createDate.equals(other.getCreateDate()))) &&
            ((this.registerMODate==null && other.getregisterMODate()==null) || 
             (this.registerMODate!=null &&
              this.registerMODate.equals(other.getregisterMODate()))) &&
            ((this.exchangeCardNumber==null && other.getExchangeCardNumber()==null) || 
             (this.exchangeCardNumber!=null &&
              this.exchangeCardNumber.equals(other.getExchangeCardNumber()))) &&
            ((this.exchangeCardDate==null && other.getExchangeCardDate()==null) || 
             (this.exchangeCardDate!=null &&
              this.exchangeCardDate.equals(other.getExchangeCardDate()))) &&
            ((this.isMultiplePregnancy==null && other.getIsMultiplePregnancy()==null) || 
             (this.isMultiplePregnancy!=null &&
              this.isMultiplePregnancy.equals(other.getIsMultiplePregnancy()))) &&
            ((this.pregnancyTimeOnCreateDate==null && other.getPregnancyTimeOnCreateDate()==null) || 
             (this.pregnancyTimeOnCreateDate!=null &&
              this.pregnancyTimeOnCreateDate.equals(other.getPregnancyTimeOnCreateDate()))) &&
            ((this.pregnancyTimeOnPutDate==null && other.getPregnancyTimeOnPutDate()==null) || 
             (this.pregnancyTimeOnPutDate!=null &&
              this.pregnancyTimeOnPutDate.equals(other.getPregnancyTimeOnPutDate()))) &&
            ((this.lnNumber==null && other.getLnNumber()==null) || 
             (this.lnNumber!=null &&
              this.lnNumber.equals(other.getLnNumber()))) &&
            ((this.isHelpServiceDone==null && other.getIsHelpServiceDone()==null) || 
             (this.isHelpServiceDone!=null &&
              this.isHelpServiceDone.equals(other.getIsHelpServiceDone())));
        // Clears the marker so that later, unrelated comparisons check the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs on this instance, so a re-entrant call returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds the hash of each non-null field, wrapping on int overflow. With all
     * fields null the result is 1. With only isMultiplePregnancy set to TRUE (Boolean hash 1231)
     * and pregnancyTimeOnPutDate set to 30, it gives 1 + 1231 + 30 = 1262. Objects that are equal
     * under equals read the same ten values, so they get the same sum.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getCreateDate() != null) {
            _hashCode += getCreateDate().hashCode();
        }
        if (getregisterMODate() != null) {
            _hashCode += getregisterMODate().hashCode();
        }
        if (getExchangeCardNumber() != null) {
            _hashCode += getExchangeCardNumber().hashCode();
        }
        if (getExchangeCardDate() != null) {
            _hashCode += getExchangeCardDate().hashCode();
        }
        if (getIsMultiplePregnancy() != null) {
            _hashCode += getIsMultiplePregnancy().hashCode();
        }
        if (getPregnancyTimeOnCreateDate() != null) {
            _hashCode += getPregnancyTimeOnCreateDate().hashCode();
        }
        if (getPregnancyTimeOnPutDate() != null) {
            _hashCode += getPregnancyTimeOnPutDate().hashCode();
        }
        if (getLnNumber() != null) {
            _hashCode += getLnNumber().hashCode();
        }
        if (getIsHelpServiceDone() != null) {
            _hashCode += getIsHelpServiceDone().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket1Info.class, true);

    static {
        // Runs once at class load, before getTypeDesc or either factory can hand out the
        // descriptor. The type is qualified by the ers namespace, while every child element name
        // uses the empty namespace and so is unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Info"));
        // Each field gets one ElementDesc. The field name must match the bean property, the XML
        // type selects the value conversion, minOccurs 0 lets the element be absent, and nillable
        // false rules out an explicit nil.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        // The one elemField variable is reused for each new descriptor. The addFieldDesc calls
        // register the fields in the same order in which they are declared above.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerMODate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerMODate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("exchangeCardNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "exchangeCardNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("exchangeCardDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "exchangeCardDate"));
        // xsd:date is what lets Axis convert between the XML date and the java.util.Date held in
        // exchangeCardDate.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isMultiplePregnancy");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isMultiplePregnancy"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyTimeOnCreateDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyTimeOnCreateDate"));
        // xsd:int pairs with the boxed Integer fields. Mapping xsd:integer here instead would call
        // for BigInteger, as used for ersNumber.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyTimeOnPutDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyTimeOnPutDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "lnNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isHelpServiceDone");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isHelpServiceDone"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, not a copy. Any change made through it
        // therefore affects every user of this class's mapping.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call, driven by the static typeDesc. The Java class
        // and XML type are passed through from the caller.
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
        // The matching BeanDeserializer, which fills a new instance through the setters named by
        // the same descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
