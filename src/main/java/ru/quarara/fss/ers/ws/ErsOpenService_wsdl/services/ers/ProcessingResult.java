/*
 * Wraps the outcome of a request as a bean that Apache Axis maps to the processingResult schema
 * type: an array of ProcessingInfo messages and one ExtInfo value. On the wire, the array is
 * written as one results element holding an element named result for each item. equals compares
 * the array element by element in order, while hashCode sums element hashes without regard to
 * order. Both are guarded against recursion by per-instance state.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers;

/**
 * Result of processing a request: messages and operation-specific data.
 */
public class ProcessingResult  implements java.io.Serializable {
    /**
     * The getter returns this same array, not a copy, so changes made through it show in the bean.
     * A null array and an empty one are unequal under equals, yet both add nothing to hashCode.
     */
    private ProcessingInfo[] results;

    /**
     * Optional operation-specific data. Equality and hashing defer to ExtInfo.
     */
    private ExtInfo extInfo;

    public ProcessingResult() {
    }


    /**
     * Gets the results value for this ProcessingResult.
     * 
     * @return results
     */
    public ProcessingInfo[] getResults() {
        return results;
    }


    /**
     * Sets the results value for this ProcessingResult.
     * 
     * @param results
     */
    public void setResults(ProcessingInfo[] results) {
        this.results = results;
    }


    /**
     * Gets the extInfo value for this ProcessingResult.
     * 
     * @return extInfo
     */
    public ExtInfo getExtInfo() {
        return extInfo;
    }


    /**
     * Sets the extInfo value for this ProcessingResult.
     * 
     * @param extInfo
     */
    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Object being compared with during equals, or null when idle. A nested call on the same
     * thread can then end at once.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false.
        if (!(obj instanceof ProcessingResult)) return false;
        ProcessingResult other = (ProcessingResult) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entrant call: true only for the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals needs the same length and equal elements at each position, treating two
        // null elements as equal. If this array is set and the other is null, the result is false.
        _equals = true && 
            ((this.results==null && other.getResults()==null) || 
             (this.results!=null &&
              java.util.Arrays.equals(this.results, other.getResults()))) &&
            ((this.extInfo==null && other.getExtInfo()==null) || 
             (this.extInfo!=null &&
              this.extInfo.equals(other.getExtInfo())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashing runs. A nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1. For two results that each have only code "E1" (hash 2189 each) and a null
        // extInfo, the sum is 1 + 2189 + 2189 = 4379.
        int _hashCode = 1;
        // Each non-null element that is not itself an array adds its hash, whatever its position.
        // So [a, b] and [b, a] hash alike though equals tells them apart, and null elements add
        // nothing.
        if (getResults() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getResults());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getResults(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getExtInfo() != null) {
            _hashCode += getExtInfo().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProcessingResult.class, true);

    static {
        // Describes the two elements, both optional and not nillable, under the processingResult
        // type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingResult"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("results");
        elemField.setXmlName(new javax.xml.namespace.QName("", "results"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        // Each array item is written as a child element named result inside results, rather than
        // repeating the field name.
        elemField.setItemQName(new javax.xml.namespace.QName("", "result"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("extInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "extInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "extInfo"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static metadata used by both the serializer and the deserializer below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. The serializer handles the results array through the item name set
        // in typeDesc.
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
        // The deserializer gathers the result items into a ProcessingInfo array and passes it to
        // setResults.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
