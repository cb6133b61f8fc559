/*
 * Holds a ticket 3 record as an Axis-mapped bean for the ticket3Data XML type: its number, status,
 * creation date, children, medical organization and person. The static description lists all six
 * properties as optional, non-nillable elements, and the children list is written as repeated
 * childInfo items. The bean deserializer from getDeserializer fills values in through the setters,
 * and the bean serializer reads them out through the getters. equals and hashCode cover all six
 * properties and use per-instance flags, under the object's monitor, to end re-entrant calls on
 * the same object.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Ticket 3 (first or second year) of an ERS as the Fund keeps it.
 */
public class Ticket3Data  implements java.io.Serializable {
    /**
     * Mapped to xs:integer and held as a BigInteger, so a number of any length round-trips without
     * loss.
     */
    private java.math.BigInteger ersNumber;

    /**
     * A dictionary value from the basetypes namespace; its equality and hash come from its own
     * class.
     */
    private ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status;

    /**
     * Free text that this class does not parse; equality is an exact string match.
     */
    private java.lang.String createDate;

    /**
     * Entries are written as childInfo items inside childrenList; null and empty arrays are
     * unequal under equals, but both add nothing to hashCode.
     */
    private ChildInfo[] childrenList;

    private MedicalOrganization medOrg;

    private FullPersonInfo person;

    public Ticket3Data() {
    }


    /**
     * Gets the ersNumber value for this Ticket3Data.
     * 
     * @return ersNumber
     */
    public java.math.BigInteger getErsNumber() {
        return ersNumber;
    }


    /**
     * Sets the ersNumber value for this Ticket3Data.
     * 
     * @param ersNumber
     */
    public void setErsNumber(java.math.BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }


    /**
     * Gets the status value for this Ticket3Data.
     * 
     * @return status
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus getStatus() {
        return status;
    }


    /**
     * Sets the status value for this Ticket3Data.
     * 
     * @param status
     */
    public void setStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus status) {
        this.status = status;
    }


    /**
     * Gets the createDate value for this Ticket3Data.
     * 
     * @return createDate
     */
    public java.lang.String getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this Ticket3Data.
     * 
     * @param createDate
     */
    public void setCreateDate(java.lang.String createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the childrenList value for this Ticket3Data.
     * 
     * @return childrenList
     */
    public ChildInfo[] getChildrenList() {
        // Returns the stored array, not a copy, so edits through it change this object's equality
        // and hash.
        return childrenList;
    }


    /**
     * Sets the childrenList value for this Ticket3Data.
     * 
     * @param childrenList
     */
    public void setChildrenList(ChildInfo[] childrenList) {
        // Stores the caller's array by reference.
        this.childrenList = childrenList;
    }


    /**
     * Gets the medOrg value for this Ticket3Data.
     * 
     * @return medOrg
     */
    public MedicalOrganization getMedOrg() {
        return medOrg;
    }


    /**
     * Sets the medOrg value for this Ticket3Data.
     * 
     * @param medOrg
     */
    public void setMedOrg(MedicalOrganization medOrg) {
        this.medOrg = medOrg;
    }


    /**
     * Gets the person value for this Ticket3Data.
     * 
     * @return person
     */
    public FullPersonInfo getPerson() {
        return person;
    }


    /**
     * Sets the person value for this Ticket3Data.
     * 
     * @param person
     */
    public void setPerson(FullPersonInfo person) {
        this.person = person;
    }

    /**
     * Non-null only while equals is running; it lets a re-entrant call on the same object stop at
     * an identity check.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and other types before the cast.
        if (!(obj instanceof Ticket3Data)) return false;
        Ticket3Data other = (Ticket3Data) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call during a comparison already in progress answers true only for the object
        // being compared, which breaks cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All six properties must match: both sides null, or this side non-null and equal to the
        // other's. childrenList uses Arrays.equals, so the entries must match in order and count.
        // Evaluation stops at the first mismatch.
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
            ((this.childrenList==null && other.getChildrenList()==null) || 
             (this.childrenList!=null &&
              java.util.Arrays.equals(this.childrenList, other.getChildrenList()))) &&
            ((this.medOrg==null && other.getMedOrg()==null) || 
             (this.medOrg!=null &&
              this.medOrg.equals(other.getMedOrg()))) &&
            ((this.person==null && other.getPerson()==null) || 
             (this.person!=null &&
              this.person.equals(other.getPerson())));
        // Reset so that later comparisons are not cut short by the marker.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null property: an object with only ersNumber 7
        // set hashes to 1 + 7 = 8, since a small positive BigInteger hashes to its own value.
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
        if (getChildrenList() != null) {
            // Adds each child's hash and skips null entries and nested arrays, so reordering the
            // children keeps the same sum even though equals then reports a difference.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getChildrenList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getChildrenList(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMedOrg() != null) {
            _hashCode += getMedOrg().hashCode();
        }
        if (getPerson() != null) {
            _hashCode += getPerson().hashCode();
        }
        // Resetting the flag lets later calls compute a full hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ticket3Data.class, true);

    static {
        // Names the XML type this bean maps to, in the ers service namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Data"));
        // Every property follows the same pattern: the element is named after the field, in no
        // namespace, is optional and is never nil.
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
        // Status takes its XML type from the basetypes namespace rather than the ers one.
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
        elemField.setFieldName("childrenList");
        elemField.setXmlName(new javax.xml.namespace.QName("", "childrenList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Sets the element name given to each child entry inside childrenList.
        elemField.setItemQName(new javax.xml.namespace.QName("", "childInfo"));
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
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "fullPersonInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single description that the static block fills and that both factories below
        // share.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Returns a new bean serializer per call from the passed types and this description;
        // mechType is unused.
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
        // Returns a new bean deserializer per call that fills an instance through the setters;
        // mechType is unused.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
