/*
 * Holds one failed registry document as a batch number plus an array of error entries, and
 * describes to Apache Axis how to map it to and from XML. Callers fill it through the constructor
 * or the setters. equals and hashCode compare both fields by value, and errorList is compared
 * entry by entry. The static block builds one shared type descriptor when the class loads.
 * getSerializer and getDeserializer pass that descriptor to the Axis bean serializer and
 * deserializer, so each descriptor's field name has to match a bean property of this class.
 */
package ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01;

/**
 * Документ реестра, не прошедший проверку, с его ошибками.
 */
public class FailedDocType  implements java.io.Serializable {
    private String batchNo;

    /**
     * Stored as given with no copy, so later writes to the caller's array show up here; it may be
     * null or empty.
     */
    private ErrorType[] errorList;

    public FailedDocType() {
    }

    public FailedDocType(
           String batchNo,
           ErrorType[] errorList) {
           this.batchNo = batchNo;
           this.errorList = errorList;
    }


    /**
     * Gets the batchNo value for this FailedDocType.
     * 
     * @return batchNo
     */
    public String getBatchNo() {
        return batchNo;
    }


    /**
     * Sets the batchNo value for this FailedDocType.
     * 
     * @param batchNo
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }


    /**
     * Gets the errorList value for this FailedDocType.
     * 
     * @return errorList
     */
    public ErrorType[] getErrorList() {
        return errorList;
    }


    /**
     * Sets the errorList value for this FailedDocType.
     * 
     * @param errorList
     */
    public void setErrorList(ErrorType[] errorList) {
        this.errorList = errorList;
    }

    /**
     * Reads one entry in place. An index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException, and an unset array throws NullPointerException.
     */
    public ErrorType getErrorList(int i) {
        return this.errorList[i];
    }

    /**
     * Writes into the existing array and never grows it, so the array must already be set and long
     * enough; with a two-element array only indexes 0 and 1 work.
     */
    public void setErrorList(int i, ErrorType _value) {
        this.errorList[i] = _value;
    }

    /**
     * Reentry guard for equals. It holds the object under comparison while fields are compared, so
     * a nested call back into this instance returns an identity check instead of recursing without
     * end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null, so the cast below cannot fail.
        if (!(obj instanceof FailedDocType)) return false;
        FailedDocType other = (FailedDocType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null fields count as equal. errorList goes through Arrays.equals, so both arrays
        // need the same length and pairwise equal entries in the same order.
        _equals = true && 
            ((this.batchNo==null && other.getBatchNo()==null) || 
             (this.batchNo!=null &&
              this.batchNo.equals(other.getBatchNo()))) && 
            ((this.errorList==null && other.getErrorList()==null) || 
             (this.errorList!=null &&
              java.util.Arrays.equals(this.errorList, other.getErrorList())));
        // Cleared so the next top-level call compares the fields again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry guard for hashCode; a nested call during the computation returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the field hashes onto 1 with int wraparound. With batchNo null and two errors
        // hashing to 5 and 7 the result is 1 + 5 + 7 = 13; the order of entries does not change
        // the sum.
        int _hashCode = 1;
        if (getBatchNo() != null) {
            _hashCode += getBatchNo().hashCode();
        }
        if (getErrorList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getErrorList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getErrorList(), i);
                // Null entries and nested arrays add nothing.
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
        new org.apache.axis.description.TypeDesc(FailedDocType.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "FailedDocType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("batchNo");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "batchNo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("errorList");
        elemField.setXmlName(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "errorList"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ErrorType"));
        elemField.setNillable(false);
        // Lets errorList repeat as one XML element per array entry.
        elemField.setMaxOccursUnbounded(true);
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
        // Builds a new serializer on each call, and all of them share the static descriptor.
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
