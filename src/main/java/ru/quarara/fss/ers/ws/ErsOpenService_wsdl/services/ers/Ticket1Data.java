/*
 * Holds a ticket record and maps it to and from XML through Apache Axis. The record has an ERS
 * number, a status, two text dates, exchange card data, pregnancy flags and counts, a number, a
 * medical organization and a full person record. The static block adds thirteen optional,
 * non-nillable element descriptors to one TypeDesc. getSerializer and getDeserializer give that
 * descriptor to Axis bean (de)serializers, which move each value through its getter and setter.
 * equals and hashCode compare and hash all thirteen fields, each guarded by a per-instance flag
 * against re-entry.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Ticket 1 of an ERS as the Fund keeps it.
 */
public class Ticket1Data  implements java.io.Serializable {
    /**
     * Arbitrary-size integer mapped to xsd:integer, so long numbers are not truncated; it is null
     * when the element is absent.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Status value of the dicTicketStatus schema type, compared by its own equals.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status;

    /**
     * Kept as a string mapped to xsd:string, unlike exchangeCardDate. No parsing or format check
     * happens here, so the text passes through exactly as received or set.
     */
    private java.lang.String createDate;

    /**
     * Handled as a string like createDate. Its accessors are spelled getregisterMODate and
     * setregisterMODate, and java.beans introspection takes the text after get or set, keeping the
     * lowercase first letter, as the property name registerMODate, which matches the descriptor
     * below.
     */
    private java.lang.String registerMODate;

    /**
     * Text mapped to xsd:string, stored as given with no format check.
     */
    private java.lang.String exchangeCardNumber;

    /**
     * java.util.Date mapped to xsd:date. The object is mutable and held by reference, so changing
     * it after set also changes this record's equals and hashCode.
     */
    private java.util.Date exchangeCardDate;

    /**
     * Boxed Boolean, so it has three states: true, false, or null when the element was absent.
     */
    private java.lang.Boolean isMultiplePregnancy;

    /**
     * Boxed Integer mapped to xsd:int, where null means absent. No range is enforced here, so
     * negative or large values pass through unchanged.
     */
    private java.lang.Integer pregnancyTimeOnCreateDate;

    private java.lang.Integer pregnancyTimeOnPutDate;

    /**
     * Plain text mapped to xsd:string, not checked for format or length.
     */
    private java.lang.String lnNumber;

    /**
     * Three-state like isMultiplePregnancy.
     */
    private java.lang.Boolean isHelpServiceDone;

    /**
     * Nested medicalOrganization bean; equality and hashing of this record depend on its equals
     * and hashCode.
     */
    private MedicalOrganization medOrg;

    /**
     * Full person record, of the same FullPersonInfo type that Ticket1 uses for its person
     * element.
     */
    private FullPersonInfo person;

    public Ticket1Data() {
    }


    /**
     * Gets the ersNumber value for this Ticket1Data.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket1Data.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the status value for this Ticket1Data.
     * 
     * @return status
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getStatus() {
        return status;
    }


    /**
     * Sets the status value for this Ticket1Data.
     * 
     * @param status
     */
    public void setStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status) {
        this.status = status;
    }


    /**
     * Gets the createDate value for this Ticket1Data.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket1Data.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the registerMODate value for this Ticket1Data.
     * 
     * @return registerMODate
     */
    public java.lang.String getregisterMODate() {
        return registerMODate;
    }


    /**
     * Sets the registerMODate value for this Ticket1Data.
     * 
     * @param registerMODate
     */
    public void setregisterMODate(java.lang.String registerMODate) {
        this.registerMODate = registerMODate;
    }


    /**
     * Gets the exchangeCardNumber value for this Ticket1Data.
     * 
     * @return exchangeCardNumber
     */
    public java.lang.String getExchangeCardNumber() {
        return exchangeCardNumber;
    }


    /**
     * Sets the exchangeCardNumber value for this Ticket1Data.
     * 
     * @param exchangeCardNumber
     */
    public void setExchangeCardNumber(java.lang.String exchangeCardNumber) {
        this.exchangeCardNumber = exchangeCardNumber;
    }


    /**
     * Gets the exchangeCardDate value for this Ticket1Data.
     * 
     * @return exchangeCardDate
     */
    public java.util.Date getExchangeCardDate() {
        return exchangeCardDate;
    }


    /**
     * Sets the exchangeCardDate value for this Ticket1Data.
     * 
     * @param exchangeCardDate
     */
    public void setExchangeCardDate(java.util.Date exchangeCardDate) {
        this.exchangeCardDate = exchangeCardDate;
    }


    /**
     * Gets the isMultiplePregnancy value for this Ticket1Data.
     * 
     * @return isMultiplePregnancy
     */
    public java.lang.Boolean getIsMultiplePregnancy() {
        return isMultiplePregnancy;
    }


    /**
     * Sets the isMultiplePregnancy value for this Ticket1Data.
     * 
     * @param isMultiplePregnancy
     */
    public void setIsMultiplePregnancy(java.lang.Boolean isMultiplePregnancy) {
        this.isMultiplePregnancy = isMultiplePregnancy;
    }


    /**
     * Gets the pregnancyTimeOnCreateDate value for this Ticket1Data.
     * 
     * @return pregnancyTimeOnCreateDate
     */
    public java.lang.Integer getPregnancyTimeOnCreateDate() {
        return pregnancyTimeOnCreateDate;
    }


    /**
     * Sets the pregnancyTimeOnCreateDate value for this Ticket1Data.
     * 
     * @param pregnancyTimeOnCreateDate
     */
    public void setPregnancyTimeOnCreateDate(java.lang.Integer pregnancyTimeOnCreateDate) {
        this.pregnancyTimeOnCreateDate = pregnancyTimeOnCreateDate;
    }


    /**
     * Gets the pregnancyTimeOnPutDate value for this Ticket1Data.
     * 
     * @return pregnancyTimeOnPutDate
     */
    public java.lang.Integer getPregnancyTimeOnPutDate() {
        return pregnancyTimeOnPutDate;
    }


    /**
     * Sets the pregnancyTimeOnPutDate value for this Ticket1Data.
     * 
     * @param pregnancyTimeOnPutDate
     */
    public void setPregnancyTimeOnPutDate(java.lang.Integer pregnancyTimeOnPutDate) {
        this.pregnancyTimeOnPutDate = pregnancyTimeOnPutDate;
    }


    /**
     * Gets the lnNumber value for this Ticket1Data.
     * 
     * @return lnNumber
     */
    public java.lang.String getLnNumber() {
        return lnNumber;
    }


    /**
     * Sets the lnNumber value for this Ticket1Data.
     * 
     * @param lnNumber
     */
    public void setLnNumber(java.lang.String lnNumber) {
        this.lnNumber = lnNumber;
    }


    /**
     * Gets the isHelpServiceDone value for this Ticket1Data.
     * 
     * @return isHelpServiceDone
     */
    public java.lang.Boolean getIsHelpServiceDone() {
        return isHelpServiceDone;
    }


    /**
     * Sets the isHelpServiceDone value for this Ticket1Data.
     * 
     * @param isHelpServiceDone
     */
    public void setIsHelpServiceDone(java.lang.Boolean isHelpServiceDone) {
        this.isHelpServiceDone = isHelpServiceDone;
    }


    /**
     * Gets the medOrg value for this Ticket1Data.
     * 
     * @return medOrg
     */
    public MedicalOrganization getMedOrg() {
        return medOrg;
    }


    /**
     * Sets the medOrg value for this Ticket1Data.
     * 
     * @param medOrg
     */
    public void setMedOrg(MedicalOrganization medOrg) {
        this.medOrg = medOrg;
    }


    /**
     * Gets the person value for this Ticket1Data.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket1Data.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Holds the compared object while equals runs, so any cycle back into this instance through a
     * nested bean's equals returns an identity check. It is reset before the method returns.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance because __equalsCalc is shared state for the whole call; the
     * lock stays held while nested beans' equals methods run.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Any argument that is not a Ticket1Data gives false here, null included, since instanceof
        // is false for null.
        if (!(obj instanceof Ticket1Data)) return false;
        Ticket1Data other = (Ticket1Data) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only on re-entry during a comparison in progress; the answer is then whether obj
        // is the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Stops at the first differing field, in declaration order, and both null counts as a
        // match. createDate strings must match character for character, while exchangeCardDate
        // compares Date instants, so two Date objects for the same millisecond are equal.
        _equals = true && 
            ((this.ersNumber==null && other.getErsNumber()==null) || 
             (this.ersNumber!=null &&
              this.ersNumber.equals(other.getErsNumber()))) &&
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) &&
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
              this.isHelpServiceDone.equals(other.getIsHelpServiceDone()))) &&
            ((this.medOrg==null && other.getMedOrg()==null) || 
             (this.medOrg!=null &&
              this.medOrg.equals(other.getMedOrg()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        // Cleared on the normal path so the next equals call compares fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While true, a nested hashCode on this instance returns 0, which ends recursion through a
     * cycle.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1 and every non-null field's hash, with int overflow wrapping silently. Example:
        // pregnancyTimeOnCreateDate 12 (Integer hash 12) and isMultiplePregnancy TRUE (Boolean
        // hash 1231), with all else null, give 1 + 12 + 1231 = 1244.
        int _hashCode = 1;
        if (getErsNumber() != null) {
            _hashCode += getErsNumber().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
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
        if (getMedOrg() != null) {
            _hashCode += getMedOrg().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        // Cleared before returning, so the value is not cached and the next call computes it
        // again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket1Data.class, true);

    static {
        // Thirteen element descriptors follow, one per field, all unqualified, minOccurs 0 and not
        // nillable. The XML types listed here decide how each value is read on input, for example
        // xsd:integer for ersNumber and xsd:date for exchangeCardDate.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Data"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        // minOccurs 0 lets a null ersNumber be left out of the output, and an input without the
        // element leaves the field null.
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("", "status"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // Axis matches this descriptor to the bean property by this field name, which is the name
        // derived from getregisterMODate and setregisterMODate.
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
        // The only xsd:date element in this bean: on input its text becomes a java.util.Date,
        // while createDate and registerMODate stay strings.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("isMultiplePregnancy");
        elemField.setXmlName(new javax.xml.namespace.QName("", "isMultiplePregnancy"));
        // An absent element leaves the Boolean field null, because no setter call is made for it.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("pregnancyTimeOnCreateDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyTimeOnCreateDate"));
        // xsd:int is 32-bit like the Integer field, so values outside that range fit neither the
        // schema type nor the field.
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
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medOrg");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medOrg"));
        // medOrg and person are nested beans in the ers namespace and are (de)serialized through
        // the mappings registered for their own types.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganization"));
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
        // Shared static descriptor that Axis reads to map fields to XML names and types; every
        // instance uses this one object.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer per call over the shared static typeDesc; the mechType argument is
        // not used.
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
        // Builds a new Ticket1Data with the no-argument constructor and fills it through the
        // setters named in typeDesc; elements that are not present leave their fields null.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
