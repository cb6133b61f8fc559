/*
 * Carries one ticket2 record: its number and status, dates kept as text, childbirth outcome
 * fields, a list of newborns, the medical organization and the person. Apache Axis maps it to and
 * from the ticket2Data XML type through the BeanSerializer and BeanDeserializer from the static
 * factories. Both are driven by a TypeDesc built once at class load. equals and hashCode cover all
 * eleven fields, with the newborn array handled item by item. Each method carries a per-instance
 * flag that stops re-entry, so cycles through nested objects end instead of recursing.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Ticket 2 of an ERS as the Fund keeps it.
 */
public class Ticket2Data  implements java.io.Serializable {
    /**
     * Mapped to xsd:integer, so BigInteger holds a number of any length. A null value means the
     * element is absent.
     */
    private java.math.BigInteger ersNumber;

    /**
     * Its XML type lives in the basetypes namespace, not ers. Equality and hashing rely on
     * DicTicketStatus's own methods.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status;

    /**
     * createDate, arrivalDate and birthDateTime are all xsd:string. The text is carried as given,
     * with no date parsing or format check in this class.
     */
    private java.lang.String createDate;

    private java.lang.String arrivalDate;

    private java.lang.String birthDateTime;

    /**
     * Plain text mapped to xsd:string. This class does not check the form of the code it holds.
     */
    private java.lang.String childbirthResultMKB10;

    private java.lang.String deathReason;

    /**
     * A boxed Integer mapped to xsd:int. Nothing in this class ties it to the length of
     * newbornList, so the two values can differ.
     */
    private java.lang.Integer totalChildrenCount;

    /**
     * Serialized as a newbornList element that holds one newbornInfo element per array item. The
     * setter stores the caller's array reference, so later edits to that array show up here.
     */
    private NewbornInfo[] newbornList;

    private MedicalOrganization medOrg;

    private FullPersonInfo person;

    /**
     * Leaves every field null, including newbornList. A JavaBean deserializer creates the instance
     * this way before calling the setters.
     */
    public Ticket2Data() {
    }


    /**
     * Gets the ersNumber value for this Ticket2Data.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket2Data.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the status value for this Ticket2Data.
     * 
     * @return status
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getStatus() {
        return status;
    }


    /**
     * Sets the status value for this Ticket2Data.
     * 
     * @param status
     */
    public void setStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status) {
        this.status = status;
    }


    /**
     * Gets the createDate value for this Ticket2Data.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket2Data.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the arrivalDate value for this Ticket2Data.
     * 
     * @return arrivalDate
     */
    public java.lang.String getArrivalDate() {
        return arrivalDate;
    }


    /**
     * Sets the arrivalDate value for this Ticket2Data.
     * 
     * @param arrivalDate
     */
    public void setArrivalDate(java.lang.String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }


    /**
     * Gets the birthDateTime value for this Ticket2Data.
     * 
     * @return birthDateTime
     */
    public java.lang.String getBirthDateTime() {
        return birthDateTime;
    }


    /**
     * Sets the birthDateTime value for this Ticket2Data.
     * 
     * @param birthDateTime
     */
    public void setBirthDateTime(java.lang.String birthDateTime) {
        this.birthDateTime = birthDateTime;
    }


    /**
     * Gets the childbirthResultMKB10 value for this Ticket2Data.
     * 
     * @return childbirthResultMKB10
     */
    public java.lang.String getChildbirthResultMKB10() {
        return childbirthResultMKB10;
    }


    /**
     * Sets the childbirthResultMKB10 value for this Ticket2Data.
     * 
     * @param childbirthResultMKB10
     */
    public void setChildbirthResultMKB10(java.lang.String childbirthResultMKB10) {
        this.childbirthResultMKB10 = childbirthResultMKB10;
    }


    /**
     * Gets the deathReason value for this Ticket2Data.
     * 
     * @return deathReason
     */
    public java.lang.String getDeathReason() {
        return deathReason;
    }


    /**
     * Sets the deathReason value for this Ticket2Data.
     * 
     * @param deathReason
     */
    public void setDeathReason(java.lang.String deathReason) {
        this.deathReason = deathReason;
    }


    /**
     * Gets the totalChildrenCount value for this Ticket2Data.
     * 
     * @return totalChildrenCount
     */
    public java.lang.Integer getTotalChildrenCount() {
        return totalChildrenCount;
    }


    /**
     * Sets the totalChildrenCount value for this Ticket2Data.
     * 
     * @param totalChildrenCount
     */
    public void setTotalChildrenCount(java.lang.Integer totalChildrenCount) {
        this.totalChildrenCount = totalChildrenCount;
    }


    /**
     * Gets the newbornList value for this Ticket2Data.
     * 
     * @return newbornList
     */
    public NewbornInfo[] getNewbornList() {
        return newbornList;
    }


    /**
     * Sets the newbornList value for this Ticket2Data.
     * 
     * @param newbornList
     */
    public void setNewbornList(NewbornInfo[] newbornList) {
        this.newbornList = newbornList;
    }


    /**
     * Gets the medOrg value for this Ticket2Data.
     * 
     * @return medOrg
     */
    public MedicalOrganization getMedOrg() {
        return medOrg;
    }


    /**
     * Sets the medOrg value for this Ticket2Data.
     * 
     * @param medOrg
     */
    public void setMedOrg(MedicalOrganization medOrg) {
        this.medOrg = medOrg;
    }


    /**
     * Gets the person value for this Ticket2Data.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket2Data.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Non-null only while this instance is comparing. It records the argument so that a re-entrant
     * call can answer by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance only. The other object's fields are read through its getters
     * without its lock.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test and returns false here.
        if (!(obj instanceof Ticket2Data)) return false;
        Ticket2Data other = (Ticket2Data) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // Reached when the method is re-entered mid-comparison. It returns true only for the
            // object already being compared.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Most fields follow the usual rule: null matches only null, and otherwise this side's
        // equals decides. newbornList uses Arrays.equals instead, which needs the same length and
        // pairwise equal items in the same order, with null items matching null items. Two
        // distinct arrays holding equal items therefore compare equal. A null list never equals an
        // empty one.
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
            ((this.arrivalDate==null && other.getArrivalDate()==null) || 
             (this.arrivalDate!=null &&
              this.arrivalDate.equals(other.getArrivalDate()))) &&
            ((this.birthDateTime==null && other.getBirthDateTime()==null) || 
             (this.birthDateTime!=null &&
              this.birthDateTime.equals(other.getBirthDateTime()))) &&
            ((this.childbirthResultMKB10==null && other.getChildbirthResultMKB10()==null) || 
             (this.childbirthResultMKB10!=null &&
              this.childbirthResultMKB10.equals(other.getChildbirthResultMKB10()))) &&
            ((this.deathReason==null && other.getDeathReason()==null) || 
             (this.deathReason!=null &&
              this.deathReason.equals(other.getDeathReason()))) &&
            ((this.totalChildrenCount==null && other.getTotalChildrenCount()==null) || 
             (this.totalChildrenCount!=null &&
              this.totalChildrenCount.equals(other.getTotalChildrenCount()))) &&
            ((this.newbornList==null && other.getNewbornList()==null) || 
             (this.newbornList!=null &&
              java.util.Arrays.equals(this.newbornList, other.getNewbornList()))) &&
            ((this.medOrg==null && other.getMedOrg()==null) || 
             (this.medOrg!=null &&
              this.medOrg.equals(other.getMedOrg()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        // Clears the marker so that later comparisons check the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs, so a nested call on the same instance returns 0 and adds nothing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds each non-null field's hash, wrapping on int overflow. With everything
     * null the result is 1.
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
        if (getArrivalDate() != null) {
            _hashCode += getArrivalDate().hashCode();
        }
        if (getBirthDateTime() != null) {
            _hashCode += getBirthDateTime().hashCode();
        }
        if (getChildbirthResultMKB10() != null) {
            _hashCode += getChildbirthResultMKB10().hashCode();
        }
        if (getDeathReason() != null) {
            _hashCode += getDeathReason().hashCode();
        }
        if (getTotalChildrenCount() != null) {
            _hashCode += getTotalChildrenCount().hashCode();
        }
        // The items are added one by one instead of using the array's own identity-based hashCode,
        // so arrays that are equal under Arrays.equals also hash alike. Null items are skipped.
        // For example, two items with hashes 5 and 7 and all other fields null give 1 + 5 + 7 =
        // 13. Because addition ignores order, [a, b] and [b, a] hash the same even though equals
        // rejects them. An empty array adds 0, the same as a null one.
        if (getNewbornList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getNewbornList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getNewbornList(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // medOrg and person contribute through their own hashCode methods, which may in turn
        // recurse into nested data.
        if (getMedOrg() != null) {
            _hashCode += getMedOrg().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket2Data.class, true);

    static {
        // Runs once at class load. Child element names are unqualified (empty namespace), while
        // their types come from the ers namespace, from the basetypes namespace for status, or
        // from XML Schema.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2Data"));
        // Each ElementDesc names the bean property, its element and its XML type. minOccurs 0
        // allows the element to be absent and nillable false forbids an explicit nil.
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
        // Points at the dicTicketStatus type in the basetypes namespace, which matches the package
        // of the status field's Java type.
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
        elemField.setFieldName("arrivalDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "arrivalDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("birthDateTime");
        elemField.setXmlName(new javax.xml.namespace.QName("", "birthDateTime"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("childbirthResultMKB10");
        elemField.setXmlName(new javax.xml.namespace.QName("", "childbirthResultMKB10"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deathReason");
        elemField.setXmlName(new javax.xml.namespace.QName("", "deathReason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("totalChildrenCount");
        elemField.setXmlName(new javax.xml.namespace.QName("", "totalChildrenCount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("newbornList");
        elemField.setXmlName(new javax.xml.namespace.QName("", "newbornList"));
        // For the array, the XML type names the item type newbornInfo. setItemQName sets the
        // element name used for each item inside the newbornList element.
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "newbornInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setItemQName(new javax.xml.namespace.QName("", "newbornInfo"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("medOrg");
        elemField.setXmlName(new javax.xml.namespace.QName("", "medOrg"));
        // The medicalOrganization and fullPersonInfo types are named in the ers namespace, like
        // ticket2Data itself.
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
        // Returns the single static descriptor built above, shared with both factories.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer per call. The Java class and XML type are passed through
        // from the caller, and the field layout comes from typeDesc.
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
        // Builds the matching BeanDeserializer, which uses the same descriptor to fill a new
        // instance, including the wrapped newborn array.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
