/*
 * Carries one ERS record as a bean that Apache Axis serializes to and from the ersData type in the
 * ers namespace. The record holds its number, status, two dates as text, medical organization,
 * person, pregnancy data, a list of visits and five ticket parts. The static block registers
 * thirteen element mappings in one TypeDesc, and the serializer and deserializer factories build
 * bean codecs from it. Equality and hashing cover all thirteen properties and compare the visit
 * array by its elements. Both use instance flags that end recursion in cyclic object graphs.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * An ERS as the Fund keeps it, with its tickets and consultations.
 */
public class ErsData  implements java.io.Serializable {
    /**
     * Mapped to xsd:integer, so it is held as a BigInteger with no fixed size limit.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Its type comes from the basetypes package and XML namespace, unlike the other parts of the
     * record.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsStatus status;

    /**
     * Kept as text (xsd:string) with no parsing here, so equality compares the strings exactly,
     * and two spellings of the same date count as different.
     */
    private java.lang.String createDate;

    /**
     * Treated as plain text in the same way as createDate.
     */
    private java.lang.String registerDate;

    private MedicalOrganization medOrg;

    private PersonInfo person;

    private PregnancyInfoType pregnancyInfo;

    /**
     * When written, each element becomes its own visit item inside the visitInfo element.
     */
    private ErsVisitInfo[] visitInfo;

    /**
     * Every ticket part is optional and may be null, and a null part is left out of the XML.
     */
    private Ticket1Data ticket1;

    private Ticket1ExtraData ticket1Extra;

    private Ticket2Data ticket2;

    /**
     * ticket31 and ticket32 share the Ticket3Data class and the ticket3Data XML type, so only the
     * property and element name tells them apart.
     */
    private Ticket3Data ticket31;

    private Ticket3Data ticket32;

    /**
     * The bean deserializer uses this empty constructor and then fills properties through the
     * setters, so every property starts null.
     */
    public ErsData() {
    }


    /**
     * Gets the ersNumber value for this ErsData.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this ErsData.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the status value for this ErsData.
     * 
     * @return status
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsStatus getStatus() {
        return status;
    }


    /**
     * Sets the status value for this ErsData.
     * 
     * @param status
     */
    public void setStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsStatus status) {
        this.status = status;
    }


    /**
     * Gets the createDate value for this ErsData.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this ErsData.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the registerDate value for this ErsData.
     * 
     * @return registerDate
     */
    public java.lang.String getRegisterDate() {
        return registerDate;
    }


    /**
     * Sets the registerDate value for this ErsData.
     * 
     * @param registerDate
     */
    public void setRegisterDate(java.lang.String registerDate) {
        this.registerDate = registerDate;
    }


    /**
     * Gets the medOrg value for this ErsData.
     * 
     * @return medOrg
     */
    public MedicalOrganization getMedOrg() {
        return medOrg;
    }


    /**
     * Sets the medOrg value for this ErsData.
     * 
     * @param medOrg
     */
    public void setMedOrg(MedicalOrganization medOrg) {
        this.medOrg = medOrg;
    }


    /**
     * Gets the person value for this ErsData.
     * 
     * @return person
     */
    public PersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this ErsData.
     * 
     * @param person
     */
    public void setPerson(PersonInfo person) {
        this.person = person;
    }


    /**
     * Gets the pregnancyInfo value for this ErsData.
     * 
     * @return pregnancyInfo
     */
    public PregnancyInfoType getPregnancyInfo() {
        return pregnancyInfo;
    }


    /**
     * Sets the pregnancyInfo value for this ErsData.
     * 
     * @param pregnancyInfo
     */
    public void setPregnancyInfo(PregnancyInfoType pregnancyInfo) {
        this.pregnancyInfo = pregnancyInfo;
    }


    /**
     * Gets the visitInfo value for this ErsData.
     * 
     * @return visitInfo
     */
    public ErsVisitInfo[] getVisitInfo() {
        // Returns the stored array itself, so changes a caller makes to its elements are seen by
        // this record.
        return visitInfo;
    }


    /**
     * Sets the visitInfo value for this ErsData.
     * 
     * @param visitInfo
     */
    public void setVisitInfo(ErsVisitInfo[] visitInfo) {
        // Keeps the caller's array reference, so later changes to that array affect this bean's
        // equals and hashCode results.
        this.visitInfo = visitInfo;
    }


    /**
     * Gets the ticket1 value for this ErsData.
     * 
     * @return ticket1
     */
    public Ticket1Data getTicket1() {
        return ticket1;
    }


    /**
     * Sets the ticket1 value for this ErsData.
     * 
     * @param ticket1
     */
    public void setTicket1(Ticket1Data ticket1) {
        this.ticket1 = ticket1;
    }


    /**
     * Gets the ticket1Extra value for this ErsData.
     * 
     * @return ticket1Extra
     */
    public Ticket1ExtraData getTicket1Extra() {
        return ticket1Extra;
    }


    /**
     * Sets the ticket1Extra value for this ErsData.
     * 
     * @param ticket1Extra
     */
    public void setTicket1Extra(Ticket1ExtraData ticket1Extra) {
        this.ticket1Extra = ticket1Extra;
    }


    /**
     * Gets the ticket2 value for this ErsData.
     * 
     * @return ticket2
     */
    public Ticket2Data getTicket2() {
        return ticket2;
    }


    /**
     * Sets the ticket2 value for this ErsData.
     * 
     * @param ticket2
     */
    public void setTicket2(Ticket2Data ticket2) {
        this.ticket2 = ticket2;
    }


    /**
     * Gets the ticket31 value for this ErsData.
     * 
     * @return ticket31
     */
    public Ticket3Data getTicket31() {
        return ticket31;
    }


    /**
     * Sets the ticket31 value for this ErsData.
     * 
     * @param ticket31
     */
    public void setTicket31(Ticket3Data ticket31) {
        this.ticket31 = ticket31;
    }


    /**
     * Gets the ticket32 value for this ErsData.
     * 
     * @return ticket32
     */
    public Ticket3Data getTicket32() {
        return ticket32;
    }


    /**
     * Sets the ticket32 value for this ErsData.
     * 
     * @param ticket32
     */
    public void setTicket32(Ticket3Data ticket32) {
        this.ticket32 = ticket32;
    }

    /**
     * Guard for equals: holds the object being compared while a comparison runs, and null
     * otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Two records are equal when all thirteen properties match. Two nulls match, and a non-null
     * value is tested with its own equals against the other record's getter. The method is
     * synchronized on this instance.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Anything that is not an ErsData, null included, is unequal at this first check.
        if (!(obj instanceof ErsData)) return false;
        ErsData other = (ErsData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry through a reference cycle, the answer is true only when the nested call
        // compares against the same object as the outer call, which ends the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the parts are compared, since their own equals may lead back here, and reset
        // once the result is known.
        __equalsCalc = obj;
        boolean _equals;
        // The chain stops at the first mismatch, so two records that differ only in ersNumber
        // never reach the later properties. The visit arrays are equal when both are null, or when
        // they have the same length and each pair of elements is equal by equals, with null
        // matching null.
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
            ((this.registerDate==null && other.getRegisterDate()==null) || 
             (this.registerDate!=null &&
              this.registerDate.equals(other.getRegisterDate()))) &&
            ((this.medOrg==null && other.getMedOrg()==null) || 
             (this.medOrg!=null &&
              this.medOrg.equals(other.getMedOrg()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson()))) &&
            ((this.pregnancyInfo==null && other.getPregnancyInfo()==null) || 
             (this.pregnancyInfo!=null &&
              this.pregnancyInfo.equals(other.getPregnancyInfo()))) &&
            ((this.visitInfo==null && other.getVisitInfo()==null) || 
             (this.visitInfo!=null &&
              java.util.Arrays.equals(this.visitInfo, other.getVisitInfo()))) &&
            ((this.ticket1==null && other.getTicket1()==null) || 
             (this.ticket1!=null &&
              this.ticket1.equals(other.getTicket1()))) &&
            ((this.ticket1Extra==null && other.getTicket1Extra()==null) || 
             (this.ticket1Extra!=null &&
              this.ticket1Extra.equals(other.getTicket1Extra()))) &&
            ((this.ticket2==null && other.getTicket2()==null) || 
             (this.ticket2!=null &&
              this.ticket2.equals(other.getTicket2()))) &&
            ((this.ticket31==null && other.getTicket31()==null) || 
             (this.ticket31!=null &&
              this.ticket31.equals(other.getTicket31()))) &&
            ((this.ticket32==null && other.getTicket32()==null) || 
             (this.ticket32!=null &&
              this.ticket32.equals(other.getTicket32())));
        // Cleared so the next comparison of this record starts without a guard.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs on this record, so a call that cycles back returns 0.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Sums the hashes of the non-null properties onto a start of 1, and int addition wraps on
     * overflow. Because it is a plain sum, order has no effect, so swapping the values of ticket31
     * and ticket32 gives the same hash.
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
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        if (getCreateDate() != null) {
            _hashCode += getCreateDate().hashCode();
        }
        if (getRegisterDate() != null) {
            _hashCode += getRegisterDate().hashCode();
        }
        if (getMedOrg() != null) {
            _hashCode += getMedOrg().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        if (getPregnancyInfo() != null) {
            _hashCode += getPregnancyInfo().hashCode();
        }
        // Adds the hash of each non-null visit element that is not itself an array. Visits hashing
        // to 3 and 4 add 7, and an empty array adds nothing, so a null array and an empty one hash
        // alike even though equals tells them apart.
        if (getVisitInfo() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getVisitInfo());
                 i++) {
                // Reads the element reflectively as an Object, so the element's own hashCode is
                // what runs.
                java.lang.Object obj = java.lang.reflect.Array.get(getVisitInfo(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTicket1() != null) {
            _hashCode += getTicket1().hashCode();
        }
        if (getTicket1Extra() != null) {
            _hashCode += getTicket1Extra().hashCode();
        }
        if (getTicket2() != null) {
            _hashCode += getTicket2().hashCode();
        }
        if (getTicket31() != null) {
            _hashCode += getTicket31().hashCode();
        }
        if (getTicket32() != null) {
            _hashCode += getTicket32().hashCode();
        }
        // Cleared before returning, so the next call computes the hash afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ErsData.class, true);

    static {
        // Binds the bean to the ersData type in the ers namespace. Each element below has no
        // namespace and a minOccurs of 0, so any of them may be absent from the XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersData"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ersNumber");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ersNumber"));
        // The schema integer type pairs with the BigInteger field.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("", "status"));
        // Status content is typed in the basetypes namespace rather than the ers one.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicErsStatus"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "createDate"));
        // Dates travel as plain xsd:string, matching the String fields.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("registerDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "registerDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medOrg");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medOrg"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganization"));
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
        elemField.setFieldName("pregnancyInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "pregnancyInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "pregnancyInfoType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("visitInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "visitInfo"));
        // For the array property this XML type names the item type, ersVisitInfo, and the item
        // QName set below wraps each element in its own unqualified visit element.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersVisitInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setItemQName(new javax.xml.namespace.QName("", "visit"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket1");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket1"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Data"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket1Extra");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket1Extra"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1ExtraData"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket2");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket2"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2Data"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket31");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket31"));
        // ticket31 and ticket32 both use ticket3Data, so one XML type serves both properties.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Data"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("ticket32");
        elemField.setXmlName(new javax.xml.namespace.QName("", "ticket32"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Data"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static metadata, the same instance that every serializer and
        // deserializer made below uses.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Makes a new serializer on each call. mechType is not read, and the Java class and XML
        // type come from the caller.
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
        // The deserializer matches child elements by the names registered in typeDesc and hands
        // their values to the matching setters, including the visit items for setVisitInfo.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
