/*
 * Carries the common header of a registry document as an Axis bean: batch numbers, a type code and
 * an optional recalculation reason. Setters and getters hold the four fields. equals and hashCode
 * compare and hash them null-safely, with per-instance guards against re-entrant calls. A static
 * TypeDesc, filled at class load, supplies the element names and schema types that the bean
 * serializer and deserializer factories use. CovidWorkerDoc repeats the same four fields at its
 * top instead of containing this type.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Общие сведения о документе реестра.
 */
public class CommonDocInfoType  implements java.io.Serializable {
    /**
     * Required string element; equals compares it exactly, character by character and
     * case-sensitively.
     */
    private String batchNo;

    /**
     * Optional and non-nillable, so a null value leaves the element out of the XML.
     */
    private String primeBatchNo;

    /**
     * Required xsd:integer code held as a BigInteger, so equality is numeric: the texts 1 and 01
     * both parse to the same value and compare equal.
     */
    private java.math.BigInteger typeInfo;

    /**
     * Optional nested value of the schema type RecalcReasonType; comparing it relies on that
     * class's equals.
     */
    private RecalcReasonType recalcReason;

    public CommonDocInfoType() {
    }

    /**
     * Stores the arguments unchecked, so required fields may still be null until they are set.
     */
    public CommonDocInfoType(
           String batchNo,
           String primeBatchNo,
           java.math.BigInteger typeInfo,
           RecalcReasonType recalcReason) {
           this.batchNo = batchNo;
           this.primeBatchNo = primeBatchNo;
           this.typeInfo = typeInfo;
           this.recalcReason = recalcReason;
    }


    /**
     * Gets the batchNo value for this CommonDocInfoType.
     * 
     * @return batchNo
     */
    public String getBatchNo() {
        return batchNo;
    }


    /**
     * Sets the batchNo value for this CommonDocInfoType.
     * 
     * @param batchNo
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }


    /**
     * Gets the primeBatchNo value for this CommonDocInfoType.
     * 
     * @return primeBatchNo
     */
    public String getPrimeBatchNo() {
        return primeBatchNo;
    }


    /**
     * Sets the primeBatchNo value for this CommonDocInfoType.
     * 
     * @param primeBatchNo
     */
    public void setPrimeBatchNo(String primeBatchNo) {
        this.primeBatchNo = primeBatchNo;
    }


    /**
     * Gets the typeInfo value for this CommonDocInfoType.
     * 
     * @return typeInfo
     */
    public java.math.BigInteger getTypeInfo() {
        return typeInfo;
    }


    /**
     * Sets the typeInfo value for this CommonDocInfoType.
     * 
     * @param typeInfo
     */
    public void setTypeInfo(java.math.BigInteger typeInfo) {
        this.typeInfo = typeInfo;
    }


    /**
     * Gets the recalcReason value for this CommonDocInfoType.
     * 
     * @return recalcReason
     */
    public RecalcReasonType getRecalcReason() {
        return recalcReason;
    }


    /**
     * Sets the recalcReason value for this CommonDocInfoType.
     * 
     * @param recalcReason
     */
    public void setRecalcReason(RecalcReasonType recalcReason) {
        this.recalcReason = recalcReason;
    }

    /**
     * Guard holding the object under comparison, used only while equals is running on this
     * instance.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Compares field by field, null-safely, and the short-circuiting && stops at the first
     * mismatch. For example, batchNo null on both sides matches, but null against any string does
     * not.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CommonDocInfoType)) return false;
        CommonDocInfoType other = (CommonDocInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entrant call from a nested comparison: identity with the object already under
        // comparison stands in for the full check.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the nested equals calls and cleared right after them.
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.batchNo==null && other.getBatchNo()==null) || 
             (this.batchNo!=null &&
              this.batchNo.equals(other.getBatchNo()))) && 
            ((this.primeBatchNo==null && other.getPrimeBatchNo()==null) || 
             (this.primeBatchNo!=null &&
              this.primeBatchNo.equals(other.getPrimeBatchNo()))) && 
            ((this.typeInfo==null && other.getTypeInfo()==null) || 
             (this.typeInfo!=null &&
              this.typeInfo.equals(other.getTypeInfo()))) && 
            ((this.recalcReason==null && other.getRecalcReason()==null) || 
             (this.recalcReason!=null &&
              this.recalcReason.equals(other.getRecalcReason())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the field hashes from a base of 1. With only batchNo set to "A", the result is 1 + 65 =
     * 66.
     */
    public synchronized int hashCode() {
        // Guard hit during a nested hashCode on this instance: contribute 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getBatchNo() != null) {
            _hashCode += getBatchNo().hashCode();
        }
        if (getPrimeBatchNo() != null) {
            _hashCode += getPrimeBatchNo().hashCode();
        }
        if (getTypeInfo() != null) {
            _hashCode += getTypeInfo().hashCode();
        }
        if (getRecalcReason() != null) {
            _hashCode += getRecalcReason().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CommonDocInfoType.class, true);

    static {
        // Built once at class load, adding the ElementDescs in the same order as the fields
        // declared above.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CommonDocInfoType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("batchNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "batchNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Required: there is no minOccurs override, unlike primeBatchNo and recalcReason.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("primeBatchNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "primeBatchNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("typeInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "typeInfo"));
        // typeInfo is required too.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "integer"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("recalcReason");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "recalcReason"));
        // Type QName in this document's namespace, resolved through the mapping for
        // RecalcReasonType.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "RecalcReasonType"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Same static descriptor that the two factories below pass to Axis.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Ignores mechType and returns a new BeanSerializer on each call.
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
        // Returns a new BeanDeserializer on each call; it fills the bean through the setters
        // described in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
