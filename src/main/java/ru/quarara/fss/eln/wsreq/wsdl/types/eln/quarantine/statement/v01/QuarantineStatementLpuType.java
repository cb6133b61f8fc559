/*
 * Models a quarantine statement as a serializable bean bound to the QuarantineStatementLpuType
 * schema type. It holds five text fields, a creation date, three nested beans (recipient, insurer,
 * trip info) and an array of document beans. The static block describes all nine elements in one
 * shared TypeDesc, with status the only one not marked optional, and documents written as a
 * wrapper element with one document child per array item. The factory methods give that
 * description to Axis bean (de)serializers, which work through the getters and setters. equals and
 * hashCode go down into the nested beans and the array. Each keeps a per-instance marker under the
 * instance lock so that re-entrant calls stop.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Заявление, переданное в МО.
 */
public class QuarantineStatementLpuType  implements java.io.Serializable {
    /**
     * Optional text element; null leaves it out of the XML.
     */
    private String statementCode;

    private String requestTypeCode;

    /**
     * Has no setMinOccurs(0) in the type description, so it is the one element not marked
     * optional.
     */
    private String status;

    private String lnCode;

    /**
     * Stored by reference. Mutating that Date object afterwards changes this bean's equality and
     * hash.
     */
    private java.util.Date createDate;

    /**
     * Nested bean. Equality and hashing call its own equals and hashCode.
     */
    private RecipientType recipient;

    /**
     * Nested InsurerType, compared by its name and emplFlag and hashed from them.
     */
    private InsurerType insurer;

    private TripInfoType tripInfo;

    /**
     * Array of document beans. Null and an empty array are distinct values for equals, since
     * Arrays.equals of an empty array with null is false.
     */
    private QuarantineStatementLpuTypeDocumentsDocument[] documents;

    /**
     * All fields start null. The bean deserializer uses this constructor before calling the
     * setters.
     */
    public QuarantineStatementLpuType() {
    }

    /**
     * Stores each argument as given. The documents array is kept by reference, so later writes
     * into it show up in this bean.
     */
    public QuarantineStatementLpuType(
           String statementCode,
           String requestTypeCode,
           String status,
           String lnCode,
           java.util.Date createDate,
           RecipientType recipient,
           InsurerType insurer,
           TripInfoType tripInfo,
           QuarantineStatementLpuTypeDocumentsDocument[] documents) {
           this.statementCode = statementCode;
           this.requestTypeCode = requestTypeCode;
           this.status = status;
           this.lnCode = lnCode;
           this.createDate = createDate;
           this.recipient = recipient;
           this.insurer = insurer;
           this.tripInfo = tripInfo;
           this.documents = documents;
    }


    /**
     * Gets the statementCode value for this QuarantineStatementLpuType.
     * 
     * @return statementCode
     */
    public String getStatementCode() {
        return statementCode;
    }


    /**
     * Sets the statementCode value for this QuarantineStatementLpuType.
     * 
     * @param statementCode
     */
    public void setStatementCode(String statementCode) {
        this.statementCode = statementCode;
    }


    /**
     * Gets the requestTypeCode value for this QuarantineStatementLpuType.
     * 
     * @return requestTypeCode
     */
    public String getRequestTypeCode() {
        return requestTypeCode;
    }


    /**
     * Sets the requestTypeCode value for this QuarantineStatementLpuType.
     * 
     * @param requestTypeCode
     */
    public void setRequestTypeCode(String requestTypeCode) {
        this.requestTypeCode = requestTypeCode;
    }


    /**
     * Gets the status value for this QuarantineStatementLpuType.
     * 
     * @return status
     */
    public String getStatus() {
        return status;
    }


    /**
     * Sets the status value for this QuarantineStatementLpuType.
     * 
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Gets the lnCode value for this QuarantineStatementLpuType.
     * 
     * @return lnCode
     */
    public String getLnCode() {
        return lnCode;
    }


    /**
     * Sets the lnCode value for this QuarantineStatementLpuType.
     * 
     * @param lnCode
     */
    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }


    /**
     * Gets the createDate value for this QuarantineStatementLpuType.
     * 
     * @return createDate
     */
    public java.util.Date getCreateDate() {
        return createDate;
    }


    /**
     * Sets the createDate value for this QuarantineStatementLpuType.
     * 
     * @param createDate
     */
    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }


    /**
     * Gets the recipient value for this QuarantineStatementLpuType.
     * 
     * @return recipient
     */
    public RecipientType getRecipient() {
        return recipient;
    }


    /**
     * Sets the recipient value for this QuarantineStatementLpuType.
     * 
     * @param recipient
     */
    public void setRecipient(RecipientType recipient) {
        this.recipient = recipient;
    }


    /**
     * Gets the insurer value for this QuarantineStatementLpuType.
     * 
     * @return insurer
     */
    public InsurerType getInsurer() {
        return insurer;
    }


    /**
     * Sets the insurer value for this QuarantineStatementLpuType.
     * 
     * @param insurer
     */
    public void setInsurer(InsurerType insurer) {
        this.insurer = insurer;
    }


    /**
     * Gets the tripInfo value for this QuarantineStatementLpuType.
     * 
     * @return tripInfo
     */
    public TripInfoType getTripInfo() {
        return tripInfo;
    }


    /**
     * Sets the tripInfo value for this QuarantineStatementLpuType.
     * 
     * @param tripInfo
     */
    public void setTripInfo(TripInfoType tripInfo) {
        this.tripInfo = tripInfo;
    }


    /**
     * Gets the documents value for this QuarantineStatementLpuType.
     * 
     * @return documents
     */
    public QuarantineStatementLpuTypeDocumentsDocument[] getDocuments() {
        return documents;
    }


    /**
     * Sets the documents value for this QuarantineStatementLpuType.
     * 
     * @param documents
     */
    public void setDocuments(QuarantineStatementLpuTypeDocumentsDocument[] documents) {
        // Keeps the caller's array itself. Later changes to its elements change equality and
        // hashing.
        this.documents = documents;
    }

    /**
     * While equals runs, this holds the object being compared. A re-entrant call, for example
     * through a nested bean that refers back here, returns true only for that same object and does
     * not recurse.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof QuarantineStatementLpuType)) return false;
        QuarantineStatementLpuType other = (QuarantineStatementLpuType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Nested beans are compared through their own equals, and documents through Arrays.equals,
        // which needs the same length and pairwise-equal elements, treating two null slots as
        // equal. For example, [d1, null] matches [d1, null] but not [d1]. A null field matches
        // only null.
        _equals = true && 
            ((this.statementCode==null && other.getStatementCode()==null) || 
             (this.statementCode!=null &&
              this.statementCode.equals(other.getStatementCode()))) && 
            ((this.requestTypeCode==null && other.getRequestTypeCode()==null) || 
             (this.requestTypeCode!=null &&
              this.requestTypeCode.equals(other.getRequestTypeCode()))) && 
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) && 
            ((this.lnCode==null && other.getLnCode()==null) || 
             (this.lnCode!=null &&
              this.lnCode.equals(other.getLnCode()))) && 
            ((this.createDate==null && other.getCreateDate()==null) || 
             (this.createDate!=null &&
              this.createDate.equals(other.getCreateDate()))) && 
            ((this.recipient==null && other.getRecipient()==null) || 
             (this.recipient!=null &&
              this.recipient.equals(other.getRecipient()))) && 
            ((this.insurer==null && other.getInsurer()==null) || 
             (this.insurer!=null &&
              this.insurer.equals(other.getInsurer()))) && 
            ((this.tripInfo==null && other.getTripInfo()==null) || 
             (this.tripInfo!=null &&
              this.tripInfo.equals(other.getTripInfo()))) && 
            ((this.documents==null && other.getDocuments()==null) || 
             (this.documents!=null &&
              java.util.Arrays.equals(this.documents, other.getDocuments())));
        // Cleared so the next independent comparison is not cut short.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Raised during the calculation so a nested call on this instance, such as one from a child
     * bean that leads back here, returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null scalar and nested field, so a nested
        // bean's hash feeds directly into this one.
        int _hashCode = 1;
        if (getStatementCode() != null) {
            _hashCode += getStatementCode().hashCode();
        }
        if (getRequestTypeCode() != null) {
            _hashCode += getRequestTypeCode().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        if (getLnCode() != null) {
            _hashCode += getLnCode().hashCode();
        }
        if (getCreateDate() != null) {
            _hashCode += getCreateDate().hashCode();
        }
        if (getRecipient() != null) {
            _hashCode += getRecipient().hashCode();
        }
        if (getInsurer() != null) {
            _hashCode += getInsurer().hashCode();
        }
        if (getTripInfo() != null) {
            _hashCode += getTripInfo().hashCode();
        }
        // Adds the hash of every non-null document that is not itself an array; null slots add
        // nothing. For example, documents [d1, null, d2] add d1.hashCode() + d2.hashCode(). This
        // keeps the sum in line with Arrays.equals, which already treats matching null slots as
        // equal.
        if (getDocuments() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDocuments());
                 i++) {
                // Array.get works on the array as an Object, so the loop reads each slot without
                // the element type.
                java.lang.Object obj = java.lang.reflect.Array.get(getDocuments(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset so later independent calls compute the full hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(QuarantineStatementLpuType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "QuarantineStatementLpuType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statementCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "statementCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("requestTypeCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "requestTypeCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "status"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Only status lacks the minOccurs 0 setting, so it is the required element of this type.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lnCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lnCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("createDate");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "createDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "date"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recipient");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "recipient"));
        // Nested types are referenced by schema QName. Their own TypeDesc objects describe their
        // inner elements.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "RecipientType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("insurer");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "insurer"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InsurerType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("tripInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "tripInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "TripInfoType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("documents");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "documents"));
        // The array's schema type is the anonymous document type inside the documents element.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">>QuarantineStatementLpuType>documents>document"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // The item QName makes each array element appear as a document child inside one documents
        // wrapper. For example, two entries produce one documents element holding two document
        // elements.
        elemField.setItemQName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "document"));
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
        // mechType is ignored. Each call builds a new serializer around the shared typeDesc, which
        // includes the array item name.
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
        // Each call builds a new deserializer. Through typeDesc it rebuilds the nested beans and
        // collects the document children into the array.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
