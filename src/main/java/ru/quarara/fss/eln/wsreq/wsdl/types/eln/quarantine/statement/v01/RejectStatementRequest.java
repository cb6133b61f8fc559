/*
 * Holds the four string values of a statement-rejection request as a mutable bean and tells Apache
 * Axis how to map it to and from XML. Callers fill it through the all-fields constructor or the
 * setters. equals and hashCode compare and hash all four fields. The static block builds one
 * TypeDesc shared by every instance, and the serializer and deserializer factories pass that
 * TypeDesc to Axis bean (de)serializers, so XML element names, types and which elements may be
 * absent come only from that block.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01;

/**
 * Отклонение заявления.
 */
public class RejectStatementRequest  implements java.io.Serializable {
    /**
     * lpuOgrn, statementCode and reason get no setMinOccurs(0) in the static block, so the mapping
     * treats them as required elements; comment is the only one that may be left out.
     */
    private String lpuOgrn;

    private String statementCode;

    private String reason;

    private String comment;

    /**
     * Leaves every field null; a bean deserializer can create the object this way and then fill it
     * through the setters.
     */
    public RejectStatementRequest() {
    }

    /**
     * Stores the four references exactly as given, with no checks; a null passed here compares
     * equal only to a null in the same field of another instance.
     */
    public RejectStatementRequest(
           String lpuOgrn,
           String statementCode,
           String reason,
           String comment) {
           this.lpuOgrn = lpuOgrn;
           this.statementCode = statementCode;
           this.reason = reason;
           this.comment = comment;
    }


    /**
     * Gets the lpuOgrn value for this RejectStatementRequest.
     * 
     * @return lpuOgrn
     */
    public String getLpuOgrn() {
        return lpuOgrn;
    }


    /**
     * Sets the lpuOgrn value for this RejectStatementRequest.
     * 
     * @param lpuOgrn
     */
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }


    /**
     * Gets the statementCode value for this RejectStatementRequest.
     * 
     * @return statementCode
     */
    public String getStatementCode() {
        return statementCode;
    }


    /**
     * Sets the statementCode value for this RejectStatementRequest.
     * 
     * @param statementCode
     */
    public void setStatementCode(String statementCode) {
        this.statementCode = statementCode;
    }


    /**
     * Gets the reason value for this RejectStatementRequest.
     * 
     * @return reason
     */
    public String getReason() {
        return reason;
    }


    /**
     * Sets the reason value for this RejectStatementRequest.
     * 
     * @param reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }


    /**
     * Gets the comment value for this RejectStatementRequest.
     * 
     * @return comment
     */
    public String getComment() {
        return comment;
    }


    /**
     * Sets the comment value for this RejectStatementRequest.
     * 
     * @param comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Holds the object being compared while equals is running, so a comparison that comes back to
     * this instance, for example through a cyclic object graph, stops instead of recursing
     * forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RejectStatementRequest)) return false;
        RejectStatementRequest other = (RejectStatementRequest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during an ongoing comparison answers true only for the same object already
        // being compared, without checking the fields again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A field matches when both values are null or when both are non-null and String.equals
        // agrees: reason "A" against "A" passes, reason null against "A" fails. The && chain stops
        // at the first field that does not match.
        _equals = true && 
            ((this.lpuOgrn==null && other.getLpuOgrn()==null) || 
             (this.lpuOgrn!=null &&
              this.lpuOgrn.equals(other.getLpuOgrn()))) && 
            ((this.statementCode==null && other.getStatementCode()==null) || 
             (this.statementCode!=null &&
              this.statementCode.equals(other.getStatementCode()))) && 
            ((this.reason==null && other.getReason()==null) || 
             (this.reason!=null &&
              this.reason.equals(other.getReason()))) && 
            ((this.comment==null && other.getComment()==null) || 
             (this.comment!=null &&
              this.comment.equals(other.getComment())));
        // Cleared before returning so the next, independent call takes the full comparison path
        // again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Synchronized, like equals, because the guard flag is state on the instance, and concurrent
     * calls on one object would otherwise see each other's flag.
     */
    public synchronized int hashCode() {
        // A call that re-enters while this hash is being computed returns 0 rather than recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the String hash of each non-null field. With only statementCode set
        // to "A", the result is 1 + 65 = 66. With every field null, it is 1. The sum wraps on int
        // overflow.
        int _hashCode = 1;
        if (getLpuOgrn() != null) {
            _hashCode += getLpuOgrn().hashCode();
        }
        if (getStatementCode() != null) {
            _hashCode += getStatementCode().hashCode();
        }
        if (getReason() != null) {
            _hashCode += getReason().hashCode();
        }
        if (getComment() != null) {
            _hashCode += getComment().hashCode();
        }
        // Reset so that later calls compute the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RejectStatementRequest.class, true);

    static {
        // Runs after the typeDesc initializer above it, which must stay first so that typeDesc is
        // non-null here. Binds the class to this XML type name in the namespace that every element
        // below also uses.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "RejectStatementRequest"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lpuOgrn");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "lpuOgrn"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statementCode");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "statementCode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("reason");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "reason"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("comment");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "comment"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // comment is the only field given minOccurs 0, so it is the only element this mapping
        // allows to be absent.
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
        // Builds a new BeanSerializer on each call, all driven by the same typeDesc, so the names
        // and types declared in the static block decide how an instance is written to XML.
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
        // Counterpart of getSerializer: the BeanDeserializer reads XML into an instance using the
        // same field descriptions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
